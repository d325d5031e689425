package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when a FOF file is incomplete or above a tolerance, so of questionable quality.
 **/
public class ToleranceExceededException extends Exception{

  public ToleranceExceededException(){
    super();
  }
}
