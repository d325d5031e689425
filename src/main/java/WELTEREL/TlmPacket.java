package WELTEREL;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A packet of a Subset file: its time, telemetry format, type (0 data, 1 gap start, 2 gap
 **   end) and elements.
 **/
public class TlmPacket{

  double pktTime;
  private String pktTlmFmt;
  private int pktType;
  private ArrayList<TlmElement> pktElements = new ArrayList<>();

  public void setPktTime(double pktTime){
    this.pktTime = pktTime;
  }

  public void setPktTlmFmt(int tlmFmt, DecimalFormat tlmFmtObj){
    pktTlmFmt = tlmFmtObj.format(tlmFmt);
  }

  public void setPktType(int pktType){
    this.pktType = pktType;
  }

  public void add(TlmElement tlmElement){
    pktElements.add(tlmElement);
  }

  public int getNumElements(){
    return pktElements.size();
  }

  public void trimPktElementContainer(){
    pktElements.trimToSize();
  }

  /**
   *  @return the packet as a line of the Subset packets file, fields one space apart
   */
  @Override
  public String toString(){
    StringBuilder line = new StringBuilder(pktTime + " " + pktTlmFmt + " " + pktType);
    for(TlmElement tlmElement : pktElements){
      line.append(' ').append(tlmElement);
    }
    return line.toString();
  }
}
