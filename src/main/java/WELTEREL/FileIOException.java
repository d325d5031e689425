package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Thrown when a Save or Breathing file cannot be opened, written, renamed or deleted.
 **/
public class FileIOException extends Exception{

  public FileIOException(String emsg){
    super(emsg);
  }
}
