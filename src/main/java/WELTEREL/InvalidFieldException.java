package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when a field of a Save or Breathing file entry is refused.
 **/
public class InvalidFieldException extends Exception{

  public InvalidFieldException(String emsg){
    super(emsg);
  }
}
