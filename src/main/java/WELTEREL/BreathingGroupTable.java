package WELTEREL;

import java.util.LinkedHashMap;

/**
 **   <p>
 **   Description:
 **   <p>
 **   The breathing groups by name, in the order they first appear in the relation.
 **/
public class BreathingGroupTable{

  private LinkedHashMap<String, BreathingGroup> breGrpMap = new LinkedHashMap<>();

  public void add(String groupName, BreathingElementInfo breElemInfo){
    breGrpMap.computeIfAbsent(groupName, name -> new BreathingGroup()).add(breElemInfo);
  }

  /**
   *  @param time MJD time of the entry
   *  @return the Breathing file entry of every group's value at this time, or null while one of
   *          the groups has an element not kept yet
   */
  public BreathingFileEntry computeGroupValues(ElementInfoTable elemInfoTbl, String time)
    throws InvalidFieldException{
    double groupValues[] = new double[breGrpMap.size()];
    int i = 0;
    for(BreathingGroup breGrp : breGrpMap.values()){
      Double groupValue = breGrp.computeValue(elemInfoTbl);
      if(groupValue == null){
        return null;
      }
      groupValues[i++] = groupValue;
    }
    return new BreathingFileEntry(time, groupValues);
  }
}
