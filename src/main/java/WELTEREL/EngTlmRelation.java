package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads ENG_TLM_RELATION (NUMERIC_ID ENG_NUMBER RAW_FLAG): the elements of interest of a
 **   Subset file.
 **/
public class EngTlmRelation extends Relation{

  public EngTlmRelation(SubResFileVal subResFileVal, ElementInfoTable elemInfoTbl)
    throws InvalidValueException{
    super(subResFileVal.getEngTlmRelation(), 3);
    for(String row[] : rows){
      elemInfoTbl.add(new SubElementInfo(toInt(row[0]), toInt(row[1]), row[2].charAt(0)));
    }
  }
}
