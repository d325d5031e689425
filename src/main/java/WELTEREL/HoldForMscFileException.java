package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when the MSC file of a FOF file has not arrived yet, so that the FOF file is held.
 **/
public class HoldForMscFileException extends Exception{

  public HoldForMscFileException(String emsg){
    super(emsg);
  }
}
