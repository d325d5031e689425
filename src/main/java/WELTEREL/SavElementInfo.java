package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An element of interest of a Save file, with its short mnemonic and save type.
 **/
public class SavElementInfo extends ElementInfo{

  private String shortMnem;
  private String saveType;

  public SavElementInfo(int numericId, String shortMnem, String saveType, char rawFlg){
    super(numericId, rawFlg);
    this.shortMnem = shortMnem;
    this.saveType = saveType;
  }

  public String getShortMnem(){
    return shortMnem;
  }

  public String getSaveType(){
    return saveType;
  }
}
