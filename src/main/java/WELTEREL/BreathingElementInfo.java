package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   An element of a breathing group and its coefficient.
 **/
public class BreathingElementInfo{

  private int numericId;
  private double coefficient;

  public BreathingElementInfo(int numericId, double coefficient){
    this.numericId = numericId;
    this.coefficient = coefficient;
  }

  public int getNumericId(){
    return numericId;
  }

  public double getCoefficient(){
    return coefficient;
  }
}
