/*
 * Extends the shared settings with those of a Subset file conversion: the telemetry product type,
 * three file-name dangles, two switches, four packet tolerances in percent and the paths of three
 * relations. The base constructor runs first, so its keys are checked before any of these. Every
 * key read here is required as well.
 */
package WELTEREL;

/**
 **   <p>
 **   Description:
 **   <p>
 **   The settings of a Subset file conversion (FGSENG, ASTENG).
 **/
public class SubResFileVal extends ResFileVal{

  private String tlmType;
  private String processDataDangle;
  private String indexDataDangle;
  private String goodDataDangle;
  private boolean retainSupercommData;
  private boolean printFofGapSummary;
  private float dupPktTolerance;
  private float badPktTolerance;
  private float gapPktTolerance;
  private float discardedPktTolerance;
  private String engTlmRelation;
  private String prodEngMapRelation;
  private String fileTimesRelation;

  public SubResFileVal(String process, String doFlags[]) throws InvalidValueException{
    super(process, doFlags);
    // ProdEngMapRelation compares this trimmed value exactly with the first column of each row, so
    // its case and spelling must match the relation.
    tlmType = getValue("TLM_TYPE");
    processDataDangle = getValue("PROCESS_DATA_DANGLE");
    indexDataDangle = getValue("INDEX_DATA_DANGLE");
    goodDataDangle = getValue("GOOD_DATA_DANGLE");
    retainSupercommData = getSwitch("RETAIN_SUPERCOMM_DATA");
    printFofGapSummary = getSwitch("PRINT_FOF_GAP_SUMMARY");
    dupPktTolerance = getTolerance("DUP_PKT_TOLERANCE");
    badPktTolerance = getTolerance("BAD_PKT_TOLERANCE");
    gapPktTolerance = getTolerance("GAP_PKT_TOLERANCE");
    discardedPktTolerance = getTolerance("DISCARDED_PKT_TOLERANCE");
    // These are relation file paths that EngTlmRelation, ProdEngMapRelation and FileTimesRelation
    // open later; here only their presence is checked.
    engTlmRelation = getValue("ENG_TLM_RELATION");
    prodEngMapRelation = getValue("PROD_ENG_MAP_RELATION");
    fileTimesRelation = getValue("FILE_TIMES_RELATION");
  }

  public String getTlmType(){
    return tlmType;
  }

  public String getProcessDataDangle(){
    return processDataDangle;
  }

  public String getIndexDataDangle(){
    return indexDataDangle;
  }

  public String getGoodDataDangle(){
    return goodDataDangle;
  }

  public boolean retainSupercommData(){
    return retainSupercommData;
  }

  public boolean printFofGapSummary(){
    return printFofGapSummary;
  }

  public float getDupPktTolerance(){
    return dupPktTolerance;
  }

  public float getBadPktTolerance(){
    return badPktTolerance;
  }

  public float getGapPktTolerance(){
    return gapPktTolerance;
  }

  public float getDiscardedPktTolerance(){
    return discardedPktTolerance;
  }

  public String getEngTlmRelation(){
    return engTlmRelation;
  }

  public String getProdEngMapRelation(){
    return prodEngMapRelation;
  }

  public String getFileTimesRelation(){
    return fileTimesRelation;
  }
}
