package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when a file, a setting or a value read from them is not valid.
 **/
public class InvalidValueException extends Exception{

  public InvalidValueException(String emsg){
    super(emsg);
  }
}
