package WELTEREL;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 **   <p>
 **   Description:
 **   <p>
 **   The header of a FOF packet: its MJD time, telemetry format and number of elements.
 **/
public class FofHeader{

  // lays the telemetry format out in three digits
  public DecimalFormat tlmFmtObj = new DecimalFormat("000");

  private double packetTime;
  private int tlmFormat;
  private int numElements;

  /**
   *  This method reads the next header; EOFException ends the FOF file.
   */
  public void read(DataInputStream dis) throws IOException{
    packetTime = dis.readDouble();
    tlmFormat = dis.readInt();
    numElements = dis.readInt();
  }

  public double getPacketTime(){
    return packetTime;
  }

  public int getTlmFormat(){
    return tlmFormat;
  }

  public int getNumElements(){
    return numElements;
  }
}
