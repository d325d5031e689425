package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An element of a Subset file packet, laid out as engNum:numericId:value.
 **/
public abstract class TlmElement{

  protected int engNum;
  protected int numericId;

  public TlmElement(int engNum, int numericId){
    this.engNum = engNum;
    this.numericId = numericId;
  }

  protected abstract String getValueStr();

  @Override
  public String toString(){
    return engNum + ":" + numericId + ":" + getValueStr();
  }
}
