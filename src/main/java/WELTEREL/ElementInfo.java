package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   What is known of an element of interest: its numeric id and raw flag from the relation, and
 **   the last EU value and raw value kept of it.
 **/
public class ElementInfo{

  // FOF element quality flags
  final static int BAD_QUALITY_FLAG = 1;
  final static int STATIC_FLAG      = 2;

  protected int numericId;
  protected char rawFlg;
  protected Object euValue = null;
  // last raw value kept; null until the element is first kept
  protected Integer rawValue = null;

  public ElementInfo(int numericId, char rawFlg){
    this.numericId = numericId;
    this.rawFlg = rawFlg;
  }

  /**
   *  This method tells whether an element is kept.
   *  @return 0 to keep it, 1 for bad quality, 2 when it is the last value held over before a gap
   *          (a static value equal to the last one kept) and such values are dropped; the MF
   *          counters are never dropped that way
   */
  public int keepElement(int raw, int flags, int mfCntr1, int mfCntr2, int numId,
                         boolean dropLastValBeforeGap){
    if((flags & BAD_QUALITY_FLAG) != 0){
      return 1;
    }
    if(dropLastValBeforeGap && numId != mfCntr1 && numId != mfCntr2 &&
       (flags & STATIC_FLAG) != 0 && rawValue != null && rawValue == raw){
      return 2;
    }
    return 0;
  }

  public int getNumericId(){
    return numericId;
  }

  public char getRawFlg(){
    return rawFlg;
  }

  public Object getEuValue(){
    return euValue;
  }

  public void setEuValue(Object euValue){
    this.euValue = euValue;
  }

  public Integer getRawValue(){
    return rawValue;
  }

  public void setRawValue(int rawValue){
    this.rawValue = rawValue;
  }
}
