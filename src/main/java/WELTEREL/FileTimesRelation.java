package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads FILE_TIMES_RELATION (FOF_FILE_NAME START_MJD STOP_MJD), which lists the FOF files
 **   whose MSC file has arrived. A FOF file it doesn't list is held.
 **/
public class FileTimesRelation extends Relation{

  public FileTimesRelation(SubResFileVal subResFileVal, String fofFileName)
    throws InvalidValueException, HoldForMscFileException{
    super(subResFileVal.getFileTimesRelation(), 3);
    boolean listed = false;
    for(String row[] : rows){
      // the times must be numbers, though only the FOF file name is looked at
      toDouble(row[1]);
      toDouble(row[2]);
      listed = listed || row[0].equals(fofFileName);
    }
    if(!listed){
      String emsg = "MSC File for FOF File " + fofFileName + " has not arrived;"
                  + " FOF File is held";
      JMsg.getInstance().printMessage(JMsg.Severity.I, JMsg.Type.INFO, emsg);
      throw new HoldForMscFileException(emsg);
    }
  }
}
