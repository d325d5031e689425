/*
 * Extends the shared settings with two switches that choose which of the Save and Breathing files
 * to produce, and with the paths of the two relations that define their elements.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   The settings of a Save and Breathing file conversion (SAVENG).
 **/
public class SavResFileVal extends ResFileVal{

  private boolean generateSaveFile;
  private boolean generateBreathingFile;
  private String savTlmRelation;
  private String breathCoeffRelation;

  /**
   *  A constructor; ExitSuccessException when neither file is to be generated.
   */
  public SavResFileVal(String process, String doFlags[])
    throws InvalidValueException, ExitSuccessException{
    super(process, doFlags);
    generateSaveFile = getSwitch("GENERATE_SAVE_FILE");
    generateBreathingFile = getSwitch("GENERATE_BREATHING_FILE");
    // This check comes before the relation keys are read, so a resource file that turns both
    // outputs off needs neither SAV_TLM_RELATION nor BREATH_COEFF_RELATION.
    if(!generateSaveFile && !generateBreathingFile){
      JMsg.getInstance().printMessage(JMsg.Severity.I, JMsg.Type.INFO,
                                      "Neither a Save File nor a Breathing File is to be generated");
      throw new ExitSuccessException();
    }
    savTlmRelation = getValue("SAV_TLM_RELATION");
    breathCoeffRelation = getValue("BREATH_COEFF_RELATION");
  }

  public boolean generateSaveFile(){
    return generateSaveFile;
  }

  public boolean generateBreathingFile(){
    return generateBreathingFile;
  }

  public String getSavTlmRelation(){
    return savTlmRelation;
  }

  public String getBreathCoeffRelation(){
    return breathCoeffRelation;
  }
}
