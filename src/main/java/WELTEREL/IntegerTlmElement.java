package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A Subset file element whose value is of type int.
 **/
public class IntegerTlmElement extends TlmElement{

  private int value;

  public IntegerTlmElement(int value, int engNum, int numericId){
    super(engNum, numericId);
    this.value = value;
  }

  @Override
  protected String getValueStr(){
    return Integer.toString(value);
  }
}
