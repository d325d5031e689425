package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when a conversion ends well, or has nothing to do.
 **/
public class ExitSuccessException extends Exception{

  public ExitSuccessException(){
    super();
  }
}
