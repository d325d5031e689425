package WELTEREL;

import java.io.DataInputStream;
import java.io.IOException;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An element of a FOF packet: numeric id, raw value, quality flags, EU type and EU value.
 **/
public class FofElement{

  // the stream the element was last read from
  private DataInputStream dis = null;

  private int numericId;
  private int rawValue;
  private int flags;
  private char euType;
  private Object euValue;

  /**
   *  This method reads the next element. The EU value is a Double for type 'D', a Float for 'F'
   *  and a String for 'C'; type 'N' carries none, and the convertors refuse any other type.
   */
  public void read(DataInputStream dis) throws IOException{
    this.dis = dis;
    numericId = dis.readInt();
    rawValue = dis.readInt();
    flags = dis.readInt();
    euType = dis.readChar();
    switch(euType){
      case 'D':
        euValue = dis.readDouble();
        break;
      case 'F':
        euValue = dis.readFloat();
        break;
      case 'C':
        euValue = dis.readUTF();
        break;
      default:
        euValue = null;
        break;
    }
  }

  public int getNumericId(){
    return numericId;
  }

  public int getRawValue(){
    return rawValue;
  }

  public int getFlags(){
    return flags;
  }

  public char getEuType(){
    return euType;
  }

  public Object getEuValue(){
    return euValue;
  }

  /**
   *  This method closes the stream the elements were read from.
   */
  public void closeStream() throws IOException{
    if(dis != null){
      dis.close();
      dis = null;
    }
  }
}
