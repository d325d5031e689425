package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An entry of a Breathing file: the MJD time, laid out as in the Save file, then each
 **   group's value, one space between.
 **/
public class BreathingFileEntry extends ETFileEntry{

  public BreathingFileEntry(String time, double groupValues[]) throws InvalidFieldException{
    super("");
    SaveFileEntry timeEntry = new SaveFileEntry();
    timeEntry.setField(SaveFileEntry.MJD_TIME_ID, time);
    entry.append(timeEntry.getMjdTime());
    for(double groupValue : groupValues){
      entry.append(' ').append(Double.toString(groupValue));
    }
  }
}
