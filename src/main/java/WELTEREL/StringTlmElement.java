package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A Subset file element whose value is of type String.
 **/
public class StringTlmElement extends TlmElement{

  private String value;

  public StringTlmElement(String value, int engNum, int numericId){
    super(engNum, numericId);
    this.value = value;
  }

  @Override
  protected String getValueStr(){
    return value;
  }
}
