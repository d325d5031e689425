package WELTEREL;

import java.util.ArrayList;
import java.util.List;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A breathing group: its value is the sum of coefficient times value of its elements.
 **/
public class BreathingGroup{

  private List<BreathingElementInfo> breElemInfos = new ArrayList<>();

  public void add(BreathingElementInfo breElemInfo){
    breElemInfos.add(breElemInfo);
  }

  /**
   *  @return the group's value, or null while one of its elements has not been kept yet. An
   *          element's value is its EU value when that is a number, else its raw value.
   */
  public Double computeValue(ElementInfoTable elemInfoTbl){
    double groupValue = 0.0d;
    for(BreathingElementInfo breElemInfo : breElemInfos){
      ElementInfo elemInfo = elemInfoTbl.getObj(breElemInfo.getNumericId());
      if(elemInfo == null || elemInfo.getRawValue() == null){
        return null;
      }
      Object euVal = elemInfo.getEuValue();
      double elemValue = (euVal instanceof Number) ? ((Number) euVal).doubleValue()
                                                   : elemInfo.getRawValue();
      groupValue += breElemInfo.getCoefficient() * elemValue;
    }
    return groupValue;
  }
}
