package WELTEREL;

import java.util.HashMap;

/**
 **   <p>
 **   Description:
 **   <p>
 **   The elements of interest, by numeric id.
 **/
public class ElementInfoTable{

  private HashMap<Integer, ElementInfo> elemInfoMap = new HashMap<>();

  /**
   *  @return the element of interest with this numeric id, or null when there is none
   */
  public ElementInfo getObj(int numericId){
    return elemInfoMap.get(numericId);
  }

  /**
   *  This method adds an element, or replaces the one with the same numeric id.
   */
  public void add(ElementInfo elemInfo){
    elemInfoMap.put(elemInfo.getNumericId(), elemInfo);
  }
}
