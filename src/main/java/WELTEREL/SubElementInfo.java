package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An element of interest of a Subset file, with the engineering number it is written under.
 **/
public class SubElementInfo extends ElementInfo{

  private int engNumber;

  public SubElementInfo(int numericId, int engNumber, char rawFlg){
    super(numericId, rawFlg);
    this.engNumber = engNumber;
  }

  public int getEngNumber(){
    return engNumber;
  }
}
