package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads SAV_TLM_RELATION (NUMERIC_ID SHORT_MNEM SAVE_TYPE RAW_FLAG): the elements of interest
 **   of the Save and Breathing files.
 **/
public class SavTlmRelation extends Relation{

  public SavTlmRelation(SavResFileVal savResFileVal, ElementInfoTable elemInfoTbl)
    throws InvalidValueException{
    super(savResFileVal.getSavTlmRelation(), 4);
    for(String row[] : rows){
      elemInfoTbl.add(new SavElementInfo(toInt(row[0]), row[1], row[2], row[3].charAt(0)));
    }
  }
}
