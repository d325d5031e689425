package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A gap of a FOF file: its number and its start and end MJD times.
 **/
public class GapInfo{

  private int gapNumber;
  private double startTime;
  private double endTime;

  public GapInfo(int gapNumber, double startTime, double endTime){
    this.gapNumber = gapNumber;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public void printInfo() throws InvalidValueException{
    TimeConversion timeConv = new TimeConversion();
    String outputMsg = "   Gap " + gapNumber + " from "
                     + timeConv.julSecsToSogsChar(timeConv.mjdToJulSecs(startTime)) + " to "
                     + timeConv.julSecsToSogsChar(timeConv.mjdToJulSecs(endTime));
    JMsg.getInstance().printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
  }
}
