package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads PROD_ENG_MAP_RELATION (PRODUCT MNEMONIC), which must map mnemonics to the Subset
 **   file product of this process.
 **/
public class ProdEngMapRelation extends Relation{

  public ProdEngMapRelation(SubResFileVal subResFileVal, String fofFileName)
    throws InvalidValueException{
    super(subResFileVal.getProdEngMapRelation(), 2);
    boolean mapped = false;
    for(String row[] : rows){
      mapped = mapped || row[0].equals(subResFileVal.getTlmType());
    }
    if(!mapped){
      throw new InvalidValueException("No product " + subResFileVal.getTlmType()
                                    + " for FOF File " + fofFileName
                                    + " in Relation File: " + relFileName);
    }
  }
}
