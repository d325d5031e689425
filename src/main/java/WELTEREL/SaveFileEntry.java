/*
 * Builds one fixed-column Save file line in the inherited entry buffer, starting from a blank
 * template. setField places a four-character mnemonic at index 1, a fourteen-character MJD time at
 * index 6, and a variable-length EU value from index 21 to the end of the line. Each call
 * validates its value and throws InvalidFieldException when the value is rejected or cannot be
 * placed.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A single fixed-column entry of a Save file.
 **/
public class SaveFileEntry extends ETFileEntry{

  final static String INIT_VALUE = "                     ";

  /**
   * Locations are zero-based buffer indices. The mnemonic occupies indices 1 to 4, and index 5
   * keeps its template character.
   */
  final static int SHUTL_MNEM_ID      = 1;
  final static int SHUTL_MNEM_LOC     = 1;
  final static int SHUTL_MNEM_LEN     = 4;

  final static int MJD_TIME_ID        = 2;
  final static int MJD_TIME_LOC       = 6;
  final static int MJD_TIME_LEN       = 14;

  final static int EU_VAL_ID          = 3;
  final static int EU_VAL_LOC         = 21;
  final static int EU_VAL_MAX_LEN     = 55;


  /**
   *  A constructor.
   */
  public SaveFileEntry(){
    super(INIT_VALUE);
  }

  // Field setters

  public void setField(int fieldId, String val) throws InvalidFieldException{
    String emsg = null;
    switch (fieldId){
      case SHUTL_MNEM_ID:
        emsg = "Invalid Save File Shuttle Mnemonic: " + val;
        // Accepts exactly four characters whose first is an uppercase letter; the other three are
        // not checked.
        if((val.length() == SHUTL_MNEM_LEN) && Character.isLetter(val.charAt(0)) &&
           (Character.isUpperCase(val.charAt(0)))){
          try{
            entry.replace(SHUTL_MNEM_LOC, SHUTL_MNEM_LOC+SHUTL_MNEM_LEN, val);
            emsg = null;
          } catch(Exception ex){
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, ex.toString());
          }
        }
        break;
      case MJD_TIME_ID:
        emsg = "Invalid Save File MJD Time: " + val;
        if(val.indexOf('-') == -1){
          try{
            validateRealStr(val);
            // The point must sit at index 5, meaning five integer digits: 51234.5 is padded to
            // 51234.50000000, while 1234.5 is rejected. A value longer than 14 characters is cut,
            // e.g. 51234.123456789 becomes 51234.12345678.
            if(val.indexOf('.') == MJD_TIME_LOC-1){
              if((val.length() < MJD_TIME_LEN)){
                int len = val.length();
                // pad with trailing zeros to the full field width
                for(int i = 0; i < MJD_TIME_LEN-len; i++){
                  val = val.concat("0");
                }
              }
              entry.replace(MJD_TIME_LOC, MJD_TIME_LOC+MJD_TIME_LEN, val.substring(0, MJD_TIME_LEN));
              emsg = null;
            }
          } catch(Exception nfex){
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, nfex.toString());
          }
        }
        break;
      case EU_VAL_ID:
        emsg = "Invalid Save File EU Value: " + val;
        if(val.length() <= EU_VAL_MAX_LEN){
          try{
            // Replaces from index 21 to the current end, so the line ends right after the value.
            entry.replace(EU_VAL_LOC, entry.length(), val);
            emsg = null;
          } catch(Exception eex){
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, eex.toString());
          }
        }
        break;
      default:
        emsg = "Invalid Save File Field Id: " + fieldId;
        break;
    }
    // Any rejection, including a caught replace failure, leaves emsg set and ends in
    // InvalidFieldException.
    if(emsg != null){
      throw new InvalidFieldException(emsg);
    }
  }

  /**
   *  This method gets the MJD Time from the Save file
   *  @return a String representing the MJD Time from the Save file
   */
  public String getMjdTime(){
    // Returns the padded or truncated time exactly as stored, e.g. 51234.50000000.
    return entry.substring(MJD_TIME_LOC, MJD_TIME_LOC+MJD_TIME_LEN);
  }
}
