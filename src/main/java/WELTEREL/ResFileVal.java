/*
 * Loads a Java properties file named after the process and turns its entries into typed settings,
 * which the constructor reads once and the getters then return. Every key is required: getValue
 * throws InvalidValueException naming the key and the file when one is absent. getSwitch,
 * getTolerance and getDirectory build on getValue to check and convert its trimmed text.
 * Subclasses read their own keys after this constructor, through the same helpers.
 */
package WELTEREL;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Reads the settings every conversion shares from the resource file of a process,
 **   "process.resource" (in lower case) in the working directory. Switches are Y or N and
 **   tolerances are percentages.
 **/
public class ResFileVal{

  protected String resFileName = null;
  private Properties resProps = new Properties();

  private String inpath;
  private String outpath;
  private String questionableDataDangle;
  private boolean dropLastValBeforeGap;
  private boolean printFofConversionSummary;
  private boolean printFofQualitySummary;
  private boolean checkTolerances;
  private float badElemTolerance;
  private float droppedElemTolerance;
  private float discardedElemTolerance;

  /**
   *  A constructor.
   *  @param process the process name, which names the resource file
   *  @param doFlags the command line arguments
   */
  public ResFileVal(String process, String doFlags[]) throws InvalidValueException{
    // A process named SAVENG gives the relative name saveng.resource, so FileInputStream looks for
    // it in the working directory.
    resFileName = process.toLowerCase() + ".resource";
    try(FileInputStream fis = new FileInputStream(resFileName)){
      resProps.load(fis);
    } catch(IOException ioex){
      throw new InvalidValueException("Cannot read Resource File: " + resFileName);
    }
    // Keys are read in this order, so the first one missing or malformed is the one reported, and
    // nothing after it is read.
    inpath = getDirectory("INPATH");
    outpath = getDirectory("OUTPATH");
    questionableDataDangle = getValue("QUESTIONABLE_DATA_DANGLE");
    dropLastValBeforeGap = getSwitch("DROP_LAST_VAL_BEFORE_GAP");
    printFofConversionSummary = getSwitch("PRINT_FOF_CONVERSION_SUMMARY");
    printFofQualitySummary = getSwitch("PRINT_FOF_QUALITY_SUMMARY");
    checkTolerances = getSwitch("CHECK_TOLERANCES");
    badElemTolerance = getTolerance("BAD_ELEM_TOLERANCE");
    droppedElemTolerance = getTolerance("DROPPED_ELEM_TOLERANCE");
    discardedElemTolerance = getTolerance("DISCARDED_ELEM_TOLERANCE");
  }

  /**
   * Values are trimmed, so trailing blanks in the file do not make a switch fail its Y or N test.
   */
  protected String getValue(String key) throws InvalidValueException{
    String val = resProps.getProperty(key);
    if(val == null){
      throw new InvalidValueException("Missing " + key + " in Resource File: " + resFileName);
    }
    return val.trim();
  }

  protected boolean getSwitch(String key) throws InvalidValueException{
    String val = getValue(key);
    // Only upper-case Y and N pass; y, yes or an empty value throw.
    if(!val.equals("Y") && !val.equals("N")){
      throw new InvalidValueException("Invalid " + key + " (not Y or N) in Resource File: "
                                    + resFileName + ": " + val);
    }
    return val.equals("Y");
  }

  protected float getTolerance(String key) throws InvalidValueException{
    String val = getValue(key);
    try{
      // Any text Float.parseFloat accepts is taken; for example 2.5 means 2.5 percent.
      return Float.parseFloat(val);
    } catch(NumberFormatException nfex){
      throw new InvalidValueException("Invalid " + key + " in Resource File: "
                                    + resFileName + ": " + val);
    }
  }

  private String getDirectory(String key) throws InvalidValueException{
    String val = getValue(key);
    // A separator is added only when it is missing, so both /data/in and /data/in/ give /data/in/.
    // Callers join this straight onto a file name, as ETFile.openOutFile does.
    return val.endsWith(File.separator) ? val : val + File.separator;
  }

  public String getInpath(){
    return inpath;
  }

  public String getOutpath(){
    return outpath;
  }

  public String getQuestionableDataDangle(){
    return questionableDataDangle;
  }

  public boolean dropLastValBeforeGap(){
    return dropLastValBeforeGap;
  }

  public boolean printFofConversionSummary(){
    return printFofConversionSummary;
  }

  public boolean printFofQualitySummary(){
    return printFofQualitySummary;
  }

  public boolean checkTolerances(){
    return checkTolerances;
  }

  public float getBadElemTolerance(){
    return badElemTolerance;
  }

  public float getDroppedElemTolerance(){
    return droppedElemTolerance;
  }

  public float getDiscardedElemTolerance(){
    return discardedElemTolerance;
  }
}
