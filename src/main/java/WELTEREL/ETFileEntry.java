package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Base of the entries of the Save and Breathing files: one line of text.
 **/
public class ETFileEntry{

  // a real number: optional sign, digits and an optional decimal point
  final static String REAL_PATTERN = "[+-]?(\\d+\\.?\\d*|\\.\\d+)";

  protected StringBuffer entry;
  protected JMsg msgObj = JMsg.getInstance();

  public ETFileEntry(String initValue){
    entry = new StringBuffer(initValue);
  }

  protected void validateRealStr(String val) throws InvalidFieldException{
    if(!val.matches(REAL_PATTERN)){
      throw new InvalidFieldException("Invalid real number: " + val);
    }
  }
}
