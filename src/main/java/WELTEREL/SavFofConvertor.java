/*
 * Reads a FOF file frame by frame and turns its elements of interest into two outputs: a Save
 * file, written one entry at a time as elements arrive, and a Breathing file, built up in memory
 * from periodic group values and written once at end of file. The constructor takes options and
 * paths from SavResFileVal and opens the FOF input, and convert() then runs the whole conversion.
 * convert() never returns normally: it ends with ExitSuccessException on success,
 * ToleranceExceededException when quality limits fail, or InvalidValueException on error. Good,
 * bad and dropped counts kept during the read feed checkTolerances(). The latest element values
 * stored in elemInfoTbl feed the breathing computation.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Converts a FOF file into a Save file and/or a Breathing file.
 **/

public class SavFofConvertor extends FofConvertor{

  final static String SAV_FILE_NAME_PREFIX = "eng_save_____";
  final static String BRE_FILE_NAME_PREFIX = "breathing____";
  final static String FILE_NAME_EXTENSION = "fof";

  /**
   * Half of this interval, about 0.0017 days, is the minimum gap that earns one final breathing
   * entry at end of file.
   */
  final static double BREATHING_INTERVAL = 0.00347222222; // one breathing sample every 5 minutes (in days)

  private ETFile savFile = null;
  private String savFileName = null;
  private ETFile breFile = null;
  private String breFileName = null;

  /**
   * Holds the table entry for the element currently being handled in convert().
   */
  private SavElementInfo savElemInfo = null;

  private SavResFileVal savResFileVal = null;

  private SavTlmRelation savTlmRel = null;

  /**
   * Turns the latest element values held in elemInfoTbl into one BreathingFileEntry per interval.
   */
  private BreathingGroupTable breGrpTbl = null;
  private BreathingGroup breGrp = null;

  private BreathingElementInfo breElemInfo = null;
  private BreathCoeffRelation breCoeffRel = null;


  /**
   * Input and output directories come from SavResFileVal, and the FOF is opened as inFileSpec +
   * fofFileSpec. savFile always exists, so that convert() may close or delete it, and is opened
   * only when the Save file is generated. The breathing objects exist only when their option is
   * on; otherwise they stay null.
   */
  public SavFofConvertor(String fofFileSpec, String process, String args[]) throws InvalidValueException, ExitSuccessException{
    super(fofFileSpec);
    try{
      savResFileVal = new SavResFileVal(process, args);
      outFileSpec = savResFileVal.getOutpath();
      inFileSpec = savResFileVal.getInpath();
      createDataStreams(inFileSpec + fofFileSpec);

      savTlmRel = new SavTlmRelation(savResFileVal, elemInfoTbl);
      savFile = new ETFile();
      if(savResFileVal.generateSaveFile()){
        // Takes the ten characters at indices 3 to 12 of fofFileSpec, so a spec shorter than 13
        // characters throws StringIndexOutOfBoundsException. The extension is appended with no
        // dot, giving a name of 13 + 10 + 3 = 26 characters.
        savFileName = SAV_FILE_NAME_PREFIX + fofFileSpec.substring(3, 13) + FILE_NAME_EXTENSION;
      }
      if(savResFileVal.generateBreathingFile()){
        breFileName = BRE_FILE_NAME_PREFIX + fofFileSpec.substring(3, 13) + FILE_NAME_EXTENSION;
        breFile = new ETFile();
        breGrpTbl = new BreathingGroupTable();
        breCoeffRel = new BreathCoeffRelation(savResFileVal, breGrpTbl);
      }
    } catch(InvalidValueException ive){
      // Releases any FOF stream that createDataStreams opened, because convert() will not be
      // called to close it.
      closeDataStreams();
      throw ive;
    } catch(ExitSuccessException esetv){
      // Passes through unchanged, with no stream closing.
      throw esetv;
    }
  }

  public String getSaveFileName(){
    return savFileName;
  }

  public String getBreathingFileName(){
    return breFileName;
  }

  public String getOutFileLocation(){
    return outFileSpec;
  }

  public String getInFileLocation(){
    return inFileSpec;
  }

  /**
   *  This method reads the FOF and creates the Save/Bre File.
   */
  public void convert() throws InvalidValueException, ExitSuccessException, ToleranceExceededException{

    // Holds the result of keepElement: 0 keeps the element, 1 counts it as bad and 2 counts it as
    // dropped. Any other value is neither kept nor counted.
    int keepIt = 0;
    double mjd = 0.0;
    // Holds the previous frame time, used to detect a backward jump between consecutive headers.
    double prevMjd = 0.0;
    // Holds the frame time of the last breathing entry produced, which is the base for the next
    // interval.
    double lastBreathingTime = 0.0;

    String euValStr = null;
    String tmStr = null;
    String saveType = null;
    String emsg = null;
    boolean firstTime = true;

    SaveFileEntry savFileEntry = null;
    BreathingFileEntry breEnt = null;

    boolean genSaveFile = savResFileVal.generateSaveFile();
    boolean genBreFile = savResFileVal.generateBreathingFile();
    String errFileName = null;
    String opMsg = null;

    TimeConversion tc = new TimeConversion();

    String tolMsg = null;

    // A Save file to generate is opened before any frame is read. Its entries are written one at
    // a time as elements arrive.
    try{
      if(genSaveFile){
        savFile.openOutFile(outFileSpec, savFileName);
      }
    } catch(Exception faex){
      // the loop's finally is not reached, so the FOF file is closed here
      closeDataStreams();
      throw new InvalidValueException("Error in generation of Save File: "
                                    + outFileSpec + savFileName);
    }
    try{
      // The loop has no normal exit. It ends when a read hits end of file and throws EOFException,
      // which is the successful path, or when any other exception is thrown.
      while(true){
        // Each frame is a header followed by getNumElements() element records. All of them are
        // read, even for elements not of interest, so that the next header read starts at the
        // right place in the stream.
        fofHdr.read(dis);
        mjd = fofHdr.getPacketTime();
        tmStr = String.valueOf(mjd);
        int numElemsInFrame = fofHdr.getNumElements();
        // The first frame seeds both times, so the first in-loop breathing entry comes no sooner
        // than one interval after it.
        if(firstTime){
          prevMjd = mjd;
          lastBreathingTime = mjd;
          String timeStamp = tc.julSecsToSogsChar(tc.mjdToJulSecs(mjd));
          emsg = "First FOF TS: " + timeStamp + " = " + mjd;
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          firstTime = false;
        } else{
          // Equal consecutive times pass; only a decrease fails, e.g. 51234.5 after 51234.6. The
          // InvalidValueException thrown here is caught by the generic handler below, which
          // deletes the Save file and replaces the message.
          if((mjd - prevMjd) < 0.0){
            emsg = "FOF File contains backward time jumps;" +
                    " File will not be converted";
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  emsg);
            throw new InvalidValueException("Backward time jump is from "
                                          + prevMjd + " to " + mjd);
          }
          prevMjd = mjd;
        }
        // Indices run from 1 to the count, so a frame with zero elements reads no element records.
        for(int i = 1; i <= numElemsInFrame; i++){
          fofElem.read(dis);
          int fofNumId = fofElem.getNumericId();
          savElemInfo = (SavElementInfo)elemInfoTbl.getObj(fofNumId); // If not an element of interest, obj = null
          if(savElemInfo != null){
            int val = fofElem.getRawValue();
            int flags = fofElem.getFlags();
            // Besides the raw value and flags, the element id and the drop-last-value-before-gap
            // option are passed in to decide the outcome.
            keepIt = savElemInfo.keepElement(val, flags, 955, 582, fofNumId,
                                              savResFileVal.dropLastValBeforeGap());
            if(keepIt == 0){
              numGoodElem++;
              // A raw flag of 'Y' writes the integer raw value and leaves the stored EU value
              // untouched.
              if(savElemInfo.getRawFlg() == 'Y'){
                euValStr = String.valueOf(val);
              } else{
                euValObj = fofElem.getEuValue();
                char euType = fofElem.getEuType();
                // The EU type picks how the object is rendered: 'C' as a String, 'D' as a Double,
                // 'F' as a Float, and 'N' falls back to the raw integer. Any other type aborts,
                // and the generic handler then deletes the Save file.
                switch(euType){
                  case 'C':
                    euValStr = String.valueOf((String) euValObj);
                    break;
                  case 'D':
                    euValDblObj = (Double) euValObj;
                    euValStr = String.valueOf(euValDblObj);
                    break;
                  case 'F':
                    euValFltObj = (Float) euValObj;
                    euValStr = String.valueOf(euValFltObj);
                    break;
                  case 'N':
                    euValStr = String.valueOf(val);
                    break;
                  default:
                    throw new InvalidValueException("Invalid FOF EU Type: "
                                                  + fofElem.getEuType());
                }
                // The EU object is stored even for type 'N', where the written text came from the
                // raw value instead.
                savElemInfo.setEuValue(euValObj);
              }
              if(genSaveFile){
                saveType = savElemInfo.getSaveType();
                // Only Save type ENG, compared case-insensitively, produces a Save entry. Other
                // kept elements still update the table for breathing.
                if(saveType.compareToIgnoreCase("ENG") == 0){
                  savFileEntry = new SaveFileEntry();
                  try{
                    savFileEntry.setField(savFileEntry.SHUTL_MNEM_ID,
                                          savElemInfo.getShortMnem());
                    savFileEntry.setField(savFileEntry.MJD_TIME_ID,
                                          tmStr);
                    savFileEntry.setField(savFileEntry.EU_VAL_ID,
                                          euValStr);
                    // Each entry is written immediately, so the Save file grows as the FOF is read
                    // and has to be deleted when conversion fails.
                    savFile.writeEntry(savFileEntry);
                    savFileEntry = null;
                  } catch(InvalidFieldException ifex){
                    // This exception and the one below are caught in turn by the generic handler
                    // at the end of convert(), so the caller sees that handler's message instead.
                    throw new InvalidValueException(
                      "Error setting field in new entry for Save File: "
                      + savFile.getOutFileName());
                  } catch(FileIOException fioex){
                    throw new InvalidValueException(
                      "Error writing entry to Save File: "
                      + savFile.getOutFileName());
                  }
                }
              }
              // The value and element info are stored back after every kept element, so the table
              // holds the latest values that the breathing groups are computed from.
              savElemInfo.setRawValue(val);
              elemInfoTbl.add(savElemInfo);
            } else{
              if(keepIt == 1){
                numBadElem++;
              } else if(keepIt == 2){
                numDroppedElem++;
              }
            }
          }
        }
        // Generate a Breathing File entry once per breathing interval
        if(genBreFile && ((mjd - lastBreathingTime) >= BREATHING_INTERVAL)){
          breEnt = breGrpTbl.computeGroupValues(elemInfoTbl, tmStr);
          // lastBreathingTime only advances when an entry is produced, so a null result is retried
          // on the next frame.
          if(breEnt != null){
            breFile.add(breEnt);
            lastBreathingTime = mjd;
          }
        }
      }
    } catch(EOFException eofex){ //End-Of-File (normal processing end -reading FOF)
      // mjd still holds the time of the last header read, or 0.0 if the file ended before any
      // header.
      emsg = tc.julSecsToSogsChar(tc.mjdToJulSecs(mjd));
      emsg = "Last FOF TS : " + emsg + " = " + mjd;
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
      if(savResFileVal.printFofConversionSummary()){
        printFofConversionSummary();
      }
      // Exceptions thrown inside this handler are not caught by the sibling catch clauses below,
      // so they leave convert() directly once the finally block has run.
      try{
        checkTolerances();
      } catch(ToleranceExceededException ttex){
        // When tolerances fail, processing continues. The questionable-data suffix is appended to
        // both output names and to the FOF input file, and ToleranceExceededException is raised
        // only after the outputs are finished.
        tolMsg = savResFileVal.getQuestionableDataDangle();
        savFileName += tolMsg;
        breFileName += tolMsg;
        try{
          savFile.renameOutFile(tolMsg);
          fofFile = new File(inFileSpec + fofFileName);
          badFofFile = new File(inFileSpec + fofFileName + tolMsg);
          // File.renameTo reports failure by returning false, so that case is turned into an
          // IOException for the handler below.
          if(!fofFile.renameTo(badFofFile)){
            throw new IOException("Cannot rename " + fofFile + " to " + badFofFile);
          }
        } catch(FileIOException fioex){
          throw new InvalidValueException("Error in generation of Save File: "
                                        + savFile.getOutFileName());
        } catch(Exception eex){
          emsg = eex.toString();
          msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO,  emsg);
          throw new InvalidValueException("Error renaming FOF file to indicate bad quality");
        }
      } catch(InvalidValueException ivex){
        throw ivex;
      }
      errFileName = null;
      try{
        // The Save file was opened and written before its quality was known, so it is removed when
        // no element was kept.
        if(genSaveFile && (numGoodElem < 1)){// delete Save file
          errFileName = savFileName;
          opMsg = "Save File: ";
          savFile.deleteOutFile();
          emsg = "   No elements of interest of sufficient quality were encountered in FOF File";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          emsg = "   Save File will  NOT  be produced";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
        }
        if(genBreFile){
          if(numGoodElem > 0){ // Create Breathing File
            errFileName = breFileName;
            opMsg = "Breathing File: ";
            // One final entry is added only if more than half an interval has passed since the
            // last one. For example, a last entry 0.001 days before the end yields none, because
            // 0.001 is below about 0.0017.
            if((mjd - lastBreathingTime) > (BREATHING_INTERVAL/2.0)){
              try{
                breEnt = breGrpTbl.computeGroupValues(elemInfoTbl, tmStr);
                if(breEnt != null){
                  breFile.add(breEnt);
                  lastBreathingTime = mjd;
                }
              } catch(Exception bcvex){
                emsg = bcvex.toString();
                msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  emsg);
                throw new InvalidValueException("Error computing Breathing Group values");
              }
            }
            // All breathing entries accumulated in memory are written out at once here.
            breFile.writeFile(outFileSpec, breFileName);
          } else{
            emsg = "   No elements of interest of sufficient quality were encountered in FOF File";
            msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
            emsg = "   Breathing Files will  NOT  be produced";
            msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          }
        }
        // This is reached only after the outputs are written. The flag set by checkTolerances
        // turns the outcome into ToleranceExceededException instead of success.
        if(tolerancesExceeded){
          throw new ToleranceExceededException();
        }
        throw new ExitSuccessException();
      } catch(FileIOException fioex){
        throw new InvalidValueException("Error writing to "
                                      + opMsg + outFileSpec + errFileName);
      }
    } catch(InvalidFieldException ifex){
      try{
        // Any partly written Save file is deleted. A failure to delete replaces the original
        // error.
        savFile.deleteOutFile();
      } catch(Exception ificex){
        throw new InvalidValueException("Error deleting Save File");
      }
      emsg = ifex.toString();
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  emsg);
      throw new InvalidValueException("Error setting Save/Breathing File Entry field");
    } catch(Exception ex){
      ex.printStackTrace();
      try{
        savFile.deleteOutFile();
      } catch(Exception ificex){
        throw new InvalidValueException("Error deleting Save File");
      }
      emsg = ex.toString();
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  emsg);
      throw new InvalidValueException("Error in SAVENG Process");
    } finally{
      try{
        // Runs on every exit, including the success exception. A close failure here replaces
        // whatever exception was leaving convert().
        savFile.closeOutFile();
        dis.close();
        fofElem.closeStream();
      } catch(Exception explfex){
        throw new InvalidValueException("Error closing FOF/Save file");
      }
    }
  }

  /**
   *  This method prints a conversion summary for information only.
   */
  private void printFofConversionSummary(){
    String emsg = null;
    // Totals the three counters, e.g. 184 good + 10 bad + 6 dropped = 200 elements of interest, of
    // which 16 are discarded.
    numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;
    numDiscardedElem = numBadElem + numDroppedElem;
    emsg = "CONVERSION SUMMARY:";
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    emsg = "   Number of elements of interest is: " + numTotalElemOfInterest;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    emsg = "   Number of good elements is: " + numGoodElem;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    emsg = "   Number of bad elements is: " + numBadElem;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    emsg = "   Number of dropped elements is: " + numDroppedElem;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    emsg = "   *** Total Number of elements of interest discarded is: " + numDiscardedElem;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
  }


  /**
   * This method determines whether the most recent FOF file was of sufficient
   * quality to be converted to Save and/or Breathing files.
   *
   * The percentages of bad, dropped and discarded elements in the FOF file
   * are compared to the configured tolerances.
   *
   * @throws ToleranceExceededException if any tolerance is exceeded
   */
  public void checkTolerances() throws ToleranceExceededException, InvalidValueException{
    String emsg = null;
    // The total is recomputed here, so this method does not depend on the summary having been
    // printed. A zero total skips every check and never throws.
    numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;
    if(numTotalElemOfInterest > 0){
      if(savResFileVal.checkTolerances()){
        badElemTolerance = savResFileVal.getBadElemTolerance();
        droppedElemTolerance = savResFileVal.getDroppedElemTolerance();
        discardedElemTolerance = savResFileVal.getDiscardedElemTolerance();
        numDiscardedElem = numBadElem + numDroppedElem;
        // Float division gives percentages, e.g. 10 bad of 200 is 5.0 %. Each test below is
        // strictly greater, so a tolerance of exactly 5 is not exceeded.
        percentBadElem = (((float)numBadElem / numTotalElemOfInterest) * 100);
        percentDroppedElem = (((float)numDroppedElem / numTotalElemOfInterest) * 100);
        percentDiscardedElem = (((float)numDiscardedElem / numTotalElemOfInterest) * 100);
        String ctxt;
        if(savResFileVal.printFofQualitySummary()){
          emsg = "QUALITY SUMMARY:";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          emsg = "   Elements of interest dropped due to bad quality is: "
                       + decFmt.format(percentBadElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          emsg = "   Elements of interest dropped due to last value before gap is: "
                       + decFmt.format(percentDroppedElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          emsg = "   *** Total Percentage of Elements of interest discarded is: "
                       + decFmt.format(percentDiscardedElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
        }
        emsg = "DISPOSITION:";
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
        if(percentBadElem > badElemTolerance){
          tolerancesExceeded = true;
          ctxt = "   Bad Element Tolerance of " +
                    decFmt.format(badElemTolerance) + " % exceeded. " +
                  "Percentage is: " +
                    decFmt.format(percentBadElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
        }
        // The dropped check applies only when dropping the last value before a gap is enabled,
        // while the discarded percentage below still includes dropped elements.
        if(savResFileVal.dropLastValBeforeGap() && (percentDroppedElem > droppedElemTolerance)){
          tolerancesExceeded = true;
          ctxt = "   Dropped Element Tolerance of " +
                    decFmt.format(droppedElemTolerance) + " % exceeded. " +
                  "Percentage is: " +
                    decFmt.format(percentDroppedElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
         }
        if(percentDiscardedElem > discardedElemTolerance){
          tolerancesExceeded = true;
          ctxt = "   Discarded Element Tolerance of " +
                    decFmt.format(discardedElemTolerance) + " % exceeded. " +
                  "Percentage is: " +
                    decFmt.format(percentDiscardedElem) + " %";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
        }
        // All three limits are tested and reported before this point, so every exceeded limit is
        // logged before the exception is thrown.
        if(tolerancesExceeded){
          emsg = "   *** FOF File is of questionable quality; Consult with CCS ***";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
          throw new ToleranceExceededException();
        } else{
          emsg= "   *** FOF File is of quality desired to produce Save/Breathing files ***";
          msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
        }
      } else{
        emsg = "DISPOSITION:";
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
        emsg = " *** FOF File Tolerances not desired to be checked; file assumed to be OK ***";
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
      }
    } else{
      emsg = "DISPOSITION:";
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
      emsg = "   *** FOF File contains no elements of interest to generate Save/Breathing Files ***";
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  emsg);
    }
  }

  /**
   *  This method enables memory management
   */
  public void destroyObject(){
    // Drops the references so the objects can be collected. Call this only after convert() has
    // finished, because convert() dereferences these fields.
    savFile = null;
    savFileName = null;
    breFile = null;
    breFileName = null;
    savElemInfo = null;
    savResFileVal = null;
    savTlmRel = null;
    breGrpTbl = null;
    breGrp = null;
    breElemInfo = null;
    breCoeffRel = null;
    super.destroyObject();
  }
}
