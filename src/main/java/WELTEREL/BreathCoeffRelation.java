package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads BREATH_COEFF_RELATION (GROUP_NAME NUMERIC_ID COEFFICIENT): the breathing groups and
 **   the coefficient of each of their elements.
 **/
public class BreathCoeffRelation extends Relation{

  public BreathCoeffRelation(SavResFileVal savResFileVal, BreathingGroupTable breGrpTbl)
    throws InvalidValueException{
    super(savResFileVal.getBreathCoeffRelation(), 3);
    for(String row[] : rows){
      breGrpTbl.add(row[0], new BreathingElementInfo(toInt(row[1]), toDouble(row[2])));
    }
  }
}
