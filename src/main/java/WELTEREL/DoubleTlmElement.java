package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A Subset file element whose value is of type double.
 **/
public class DoubleTlmElement extends TlmElement{

  private double value;

  public DoubleTlmElement(double value, int engNum, int numericId){
    super(engNum, numericId);
    this.value = value;
  }

  @Override
  protected String getValueStr(){
    return Double.toString(value);
  }
}
