package WELTEREL;

import OPUS.JOPUS.JMsg.Severity;
import OPUS.JOPUS.JMsg.Type;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * <p>
 * Convertor file which handles converting a single FOF file to HST Subset file
 * types using information contained in the property file.
 * </p>
 *
 */
public class SubFofConvertor extends FofConvertor{

	/*=====================================================================
	 * PUBLIC METHODS
	 *=====================================================================*/

  // Constructor
      /**
     * 
     * @param filename - FOF file to convert
     * @param fName -     Name of Property File containing info to control conversion
     * @param doFlags -   flags passed on to the property file reader
     * @throws WELTEREL.InvalidValueException
     * @throws WELTEREL.ExitSuccessException
     * @throws WELTEREL.HoldForMscFileException
     */

  public SubFofConvertor (String filename, String fName, String doFlags[])
					      throws InvalidValueException, ExitSuccessException, HoldForMscFileException {
    // call the super-class constructor
    super(filename);
    // If any step below throws InvalidValueException, a subset file that was already opened is
    // deleted and the FOF file closed before the exception is rethrown.
    try {
    // create subResFileVal object
    subResFileVal = new SubResFileVal(fName, doFlags);
    // set up object attributes
    inFileSpec  = subResFileVal.getInpath();
    outFileSpec = subResFileVal.getOutpath();

    // open input streams
    createDataStreams(inFileSpec + filename);

    // create fileTimesRel object
    fileTimesRel = new FileTimesRelation(subResFileVal, filename);

    prodEngMapRel = new ProdEngMapRelation(subResFileVal, filename);

    // Get type of Subset file
    subType      = subResFileVal.getTlmType();
    // The FOF name must have at least 13 characters. The subset base name is its first 13
    // characters plus the lowercased subset type, and the index and process file names add their
    // suffixes to that base.
    subFileName = filename.substring(0,13) + subType.toLowerCase();
    idxFileName = subFileName + subResFileVal.getIndexDataDangle();
    procFileName = subFileName + subResFileVal.getProcessDataDangle();

    // create engTlmRel object
    engTlmRel = new EngTlmRelation(subResFileVal, this.elemInfoTbl);
    // create instance of subset file stream object

    fileDescrip = "HST engineering telemetry of type " + subType;
    subFile = new TlmIdxStream(outFileSpec, procFileName, idxFileName, fileDescrip);

    // initialize counter
    subFileEmpty = true;
    numFofPkts = 0;
    numFofMf = 0;
    numSubPkts = 0;
    numDupPkts = 0;
    numBadPkts = 0;
    numGoodPkts = 0;
    numGapPkts = 0;
    numDiscardedPkts = 0;
    numGaps = 0;
    numMissingMfCntrs = 0;
    } 
    catch (InvalidValueException e) {
        // delete the subset file if one exists
        if (subFile != null) {
            subFile.delete();
            subFile = null;
        }
        closeDataStreams();
        // rethrow exception
        throw e;
    }
    catch (IOException ioe) {
      closeDataStreams();
      // Only IOException is turned into this message. InvalidValueException goes through the
      // handler above, and anything else propagates unchanged.
      throw new InvalidValueException("Error creating output files: Subset File: "
				      + outFileSpec
				      + subFileName);
    }
  }

      /**
     * 
     * @return name of the Subset file
     */
      public String getSubFileName()
      {
          return subFileName;
      }
      /**
     * 
     * @return output directory of the Subset file
     */
      public String getSubFileLocation()
      {
          return outFileSpec;
      }
      /**
     * 
     * @return input directory of the FOF file
     */
      public String getInFileLocation()
      {
          return inFileSpec;
      }

  /**
      * 
      * @throws WELTEREL.InvalidValueException
      * @throws WELTEREL.ExitSuccessException
      * @throws WELTEREL.ToleranceExceededException
      */
  // calling method for doing conversions
  @Override
  public void convert()
    throws InvalidValueException, ExitSuccessException, ToleranceExceededException {

    // initialize local variables
    double                    prevPktTime = 0.0d;
    // Every prev* variable holds the last header that was not skipped as a duplicate. Gap packets
    // count, so both the backward-jump check and the duplicate check compare against gap packets
    // too. The loop only ends when a read throws EOFException.
    int                       prevTlmFormat = -1;
    double                    pktTime = 0.0d;
    int                       tlmFormat = -1;
    double                    gapStartTime = 0.0d;
    int                       gapStartFormat = 0;
    boolean                   inGap = false;
    // flag indicating an MF counter was seen in previous packet
    boolean                   prevMFflag = false;
    // flag indicating an MF counter with bad quality was seen in previous packet
    boolean                   prevBadMFflag = false;
    // flag indicating an MF counter was seen in current packet
    boolean                   MFflag = false;
    // flag indicating we are on a first packet
    boolean                   firstPkt = true;

    // create array for gap information-only need this if we have to print later
    gapInfoArray = new ArrayList<>(MAX_GAPS);

    TlmPacket                 tlmPkt = null;
    // easy way to get current time in all forms
    TimeConversion            timeConv = new TimeConversion();
    double                    currentTimeJulSecs = 0.0d;
    String                    firstTsJulChar = null;
    String                    timeLimitJulChar = null;
    String                    currentTimeJulChar = null;
    String                    errMsg = null;
    try {

      // setup loop for extracting packets from FOF file
      while (true) {

        fofHdr.read(dis);    // get the header

        // extract header parameter
        pktTime    = fofHdr.getPacketTime();
        int numElements = fofHdr.getNumElements();
        tlmFormat  = fofHdr.getTlmFormat();

        // increment FOF packet count
        numFofPkts++;

        // The first header seeds the prev* values with its own time and format, so it is never
        // tested as a backward jump or a duplicate. If it is a gap packet, the gap starts at its
        // own time.
        if (firstPkt) {
          prevPktTime = pktTime;
          prevTlmFormat = tlmFormat;
          // indicate we have seen the first packet
          firstPkt = false;


          //get first time for starting packet, and 00 seconds comparison
          firstTsJulChar = timeConv.julSecsToSogsChar(timeConv.mjdToJulSecs(pktTime));
          msgObj.printMessage(Severity.I, Type.INFO, "First FOF TS: " + firstTsJulChar + " = " + pktTime);

          // This is the end-of-file time limit: the first 11 characters of the first timestamp
          // followed by ":59:55". It is later compared as a string, so it relies on both
          // timestamps having the same fixed-width layout.
          timeLimitJulChar = firstTsJulChar.substring(0,11) + ":59:55"; 

        }

        else {

          // check for time backward jump. If it occurs we reject the file and stop processing
          if (pktTime - prevPktTime < 0) {
       
            msgObj.printMessage(Severity.F, Type.SEVERE,
				"FOF File contains backward time jumps; " +  "File will not be converted");
            errMsg = "Backward time jump is from " + prevPktTime + " to " + pktTime;
            throw new InvalidValueException(errMsg);
          }

          // if it is a duplicate packet, read and throw it away
          if (pktTime - prevPktTime < MJD_FOR_24_MILSECS) {
            // The elements are still read so the stream stays aligned on the next header. The
            // threshold is 24 ms in days, 0.024 / 86400 ≈ 2.78e-7. The prev* values are not
            // updated, so the next packet is compared with the last accepted one.
            for (int i = 1; i <= numElements; i++) {
              fofElem.read(dis);
            }
            numDupPkts++;
            continue;
          }

        }

        // Gap packet - just drop it on the floor
        if (numElements == 1) {
          // A header with exactly one element is a gap packet. Its element is read only to advance
          // the stream.
          fofElem.read(dis);    // get the gap element
          numGapPkts++;

          // if we are in a gap we do nothing but set variables
          if (inGap) {
            // For consecutive gap packets, gapStartTime stays fixed, so one run of gap packets
            // counts as a single gap in numGaps.
            inGap = true;

            prevPktTime = pktTime;
            prevTlmFormat = tlmFormat;

          }

          // else this gap is preceded by a non-gap packet;
          // remember the last non-gap packet as the gap start
          else {

            // save gap start information
            gapStartTime = prevPktTime;
            // The gap starts at the last packet before the run. That is normally the last non-gap
            // packet, or the gap packet itself when it is the first in the file.
            gapStartFormat = prevTlmFormat;

            // set gap flag
            inGap = true;

            // increment gap counter
            numGaps++;

            prevPktTime = pktTime;
            prevTlmFormat = tlmFormat;

          }

          continue;    // get next packet
        }

        // NON-GAP PACKET below this line ************************************************************************

        else {

          // check if there is a gap
          if (inGap) {

            // Create tlm packet for gap packet
            tlmPkt = new TlmPacket();

            // set gap packet start time
            tlmPkt.setPktTime(gapStartTime);
            // A pending gap is written only when the next non-gap packet arrives. It becomes a
            // type 1 packet at the gap start and a type 2 packet at the current packet, and
            // neither carries any elements.
            tlmPkt.setPktTlmFmt(gapStartFormat, fofHdr.tlmFmtObj);
            tlmPkt.setPktType(1);    // gap packet
            tlmPkt.trimPktElementContainer();

            // write out
            subFile.writePacket(tlmPkt);

            // Create tlm packet for gap end packet
            tlmPkt = new TlmPacket();

            // set gap end packet start time
            tlmPkt.setPktTime(pktTime);
            tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
            tlmPkt.setPktType(2);    // gap end packet
            tlmPkt.trimPktElementContainer();

            // write out
            subFile.writePacket(tlmPkt);

            // set flag indicating Subset File is not empty
            subFileEmpty = false;

            // add gap obj to gapInfo array
            GapInfo gapInfo = new GapInfo(numGaps,gapStartTime, pktTime);
            // gapInfoArray can grow past MAX_GAPS, because that value is only the list's initial
            // capacity.
            gapInfoArray.add(gapInfo);

          }

          // finished with gap processing, reset flag
          inGap = false;

          prevPktTime = pktTime;
          prevTlmFormat = tlmFormat;
          // Create tlm packet for this packet
          tlmPkt = new TlmPacket();

          // initialize MFflag for this packet
          MFflag = false;

          // assume this MF counter is of good quality
          // unless we prove otherwise
          // initialize badMFflag for this packet
          boolean badMFflag = false;

          // set current packet "flag status"
          tlmPkt.setPktTime(pktTime);
          tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
          tlmPkt.setPktType(0);    // non-gap packet

          // extract elements from packet
          for (int i = 1; i <= numElements; i++) {

            // Every element is read even after a bad MF counter, so the stream stays aligned.
            // After that, the remaining elements of the packet are just skipped.
            fofElem.read(dis);
            int fofNumId = fofElem.getNumericId();

            // processing for non-gap packet
            if(!badMFflag) {

              // Elements whose numeric id has no entry in elemInfoTbl are not of interest and are
              // neither counted nor kept.
              subElemInfo = (SubElementInfo) elemInfoTbl.getObj(fofNumId);


              // this is an element of interest
              if (subElemInfo != null) {

                // keepElement returns 0 to keep the element, 1 for bad quality, or 2 for a dropped
                // element. Ids 955 and 582 are the ones this loop treats as MF counters.
                int rawValue = fofElem.getRawValue();
                int rawFlg = fofElem.getFlags();

                // check if this element is to be kept depending on other parameters (apid and val quality)
                int keepIt = subElemInfo.keepElement(rawValue,rawFlg,955,582,fofNumId, subResFileVal.dropLastValBeforeGap());

                // we are keeping this element
                if (keepIt == 0) {

                  // get Subset engineering number to use for this element
                  int subEngNum = subElemInfo.getEngNumber();

                  // increment good element count
                  numGoodElem++;

                  // this is the mf counter, which we need
                  // to know for packet disposition
                  if (fofNumId == 955 || fofNumId == 582) {
                    // Only a kept MF counter leaves badMFflag false. Any other return code for ids
                    // 955 or 582 marks the whole packet bad.
                    MFflag = true;

                    //  increment MF count
                    numFofMf++;
                  }

                  TlmElement tlmElement;
                  // process integer
                  if (subElemInfo.getRawFlg() == 'Y') {

                    // When the raw flag is 'Y', the raw value is used whatever the EU type.
                    tlmElement = new IntegerTlmElement(rawValue, subEngNum, fofNumId);

                  }

                  // process other data types
                  else {

                    // create element according to the FOF EU type
                    euValObj = fofElem.getEuValue();
                    // A 'F' value is widened to double. A 'N' value uses the raw integer. Any
                    // other type code aborts the conversion.
                    switch (fofElem.getEuType()) {
                      case 'D':
                        euValDblObj = (Double) euValObj;
                        euValDbl = euValDblObj.doubleValue();
                        tlmElement = new DoubleTlmElement(euValDbl, subEngNum, fofNumId);

                        break;
                      case 'F':
                        euValFltObj = (Float) euValObj;
                        euValFlt = euValFltObj.floatValue();
                        tlmElement = new DoubleTlmElement(euValFlt, subEngNum, fofNumId);
                        break;
                      case 'N':
                        tlmElement = new IntegerTlmElement(rawValue, subEngNum, fofNumId);
                        break;
                      case 'C':
                        String strVal = (String) euValObj;
                        tlmElement = new StringTlmElement(strVal, subEngNum, fofNumId);
                        break;
                      default:
                        throw new InvalidValueException("Invalid FOF EU Type: " +
		        fofElem.getEuType());
                    }

                    // The last EU value and the last kept raw value are stored on the element
                    // info. The entry is then put back into elemInfoTbl so later packets see them.
                    subElemInfo.setEuValue(euValObj);
                  }

                  // add element to this packet
		  tlmPkt.add(tlmElement);

                  tlmElement = null;

                  //  set good quality element to be used in the dropped element processing
                  subElemInfo.setRawValue(rawValue);

                  // put Subset table back into the table
                  elemInfoTbl.add(subElemInfo);
                }

                // we are dropping this element
                else if (fofNumId == 955 || fofNumId == 582) {
                  // A bad MF counter counts as one bad packet and as one minor frame.
                  MFflag = true;
                  numFofMf++;
                  // this is an MF counter and, by itself, indicates a bad packet
                  // we can just stop processing at this point
                  badMFflag=true;
                  numBadPkts++;
                }

                // we are discarding a non-MF element of bad quality
                else if (keepIt == 1) {
                  numBadElem++;
                }

                // we are discarding a non-MF element because it is a dropped element
                else if (keepIt == 2) {
                  numDroppedElem++;
                }
              }
            }

          }

          // a packet without MF counter right after a bad one, taken before the flags move on
          boolean followsBadMF = !MFflag && prevBadMFflag;

          // determine disposition of this packet
          if (MFflag) {

            // The MF state of this packet is carried to the next one. A packet with no MF counter
            // resets it, so only the first packet without a counter after a bad one is counted as
            // bad.
            prevMFflag = true;

            // this MF flag and the previous MF flag show this was a bad packet
            if (badMFflag){
              prevBadMFflag = true;
            }
            else {
              prevBadMFflag = false;
            }
          }
          else {

            // previous packet had no MF counter either
            if (!prevMFflag) {
              // Two packets in a row without an MF counter count as a missing counter, not as a
              // bad packet.
              numMissingMfCntrs++;
            }

            // previous packet had MF counter but current one doesn't
            // this indicates this packet is possibly bad
            // we assume yes
            else if (prevBadMFflag){
              numBadPkts++;
            }

            prevMFflag = false;
            prevBadMFflag = false;
          }

          // write packet unless its MF counter was bad; if supercomm data is not
          // retained, only packets with an MF counter are written, otherwise
          // packets without MF counter following a bad MF counter are dropped
          boolean keepPkt = true;

          // Packets with no kept elements, or with a bad MF counter, are never written. They still
          // count in numFofPkts but not in numSubPkts.
          if (tlmPkt.getNumElements() > 0 && !badMFflag ) {

            // supercomm is used
            if (subResFileVal.retainSupercommData()) {
              // We do not have MF counter but previous packet had a bad MF counter
              if (followsBadMF) {
                keepPkt = false;
              }
            }
            // supercomm NOT used
            // packet has no MF counter -- don't want it
            // in subset file
            else if (!MFflag) {
              // When supercomm data is not retained, only packets that carry a kept MF counter
              // reach the subset file.
              keepPkt = false;
            }

            // see if we kept this packet
            if (keepPkt){
              // remove excess memory from tlmPkt(d) elem container
              tlmPkt.trimPktElementContainer();

              // write out packet
              subFile.writePacket(tlmPkt);

              //   increment number of subset packets
              numSubPkts++;

              // set flag indicating Subset File is not empty
              subFileEmpty = false;
            }

          }

          tlmPkt = null;

        }

      }
    }
    catch(EOFException eofe) {
      // record the final time of the fof packet
      currentTimeJulSecs = timeConv.mjdToJulSecs(pktTime);
      // pktTime is the last header read, which may be a duplicate or a gap packet.
      currentTimeJulChar = timeConv.julSecsToSogsChar(currentTimeJulSecs);

      // print it to the screen
      msgObj.printMessage(Severity.I, Type.INFO, "Last FOF TS : " + currentTimeJulChar + " = " + pktTime);

      // timeLimitJulChar is set only on the first packet, so a file without packets is
      // incomplete too.
      if (firstPkt || currentTimeJulChar.compareTo(timeLimitJulChar) < 0) {
        msgObj.printMessage(Severity.F, Type.SEVERE, "Actual Last FOF Packet Time   : " + currentTimeJulChar );
        msgObj.printMessage(Severity.F, Type.SEVERE, " is earlier than expected time: " + timeLimitJulChar);
        msgObj.printMessage(Severity.F, Type.SEVERE, "FOF File seems to be incomplete and will NOT be processed");

        // we define this Subset file as the outFileName
        // so that it will be available as a
        // product on disk
        outFileName = subFileName + subResFileVal.getQuestionableDataDangle();

        // The FOF file gets the questionable suffix, and conversion stops here, before any final
        // gap packet is written or tolerances are checked.
        fofFile = new File(inFileSpec + fofFileName);


        // we indicate that we call this quality questionable
        // make it known this was an issue when processed
        badFofFile = new File(inFileSpec + fofFileName
                  + subResFileVal.getQuestionableDataDangle());

        // rename the bad fof
        try {
          // File.renameTo reports failure through its return value rather than an exception.
          if (!fofFile.renameTo(badFofFile)) {
            throw new IOException("Cannot rename " + fofFile + " to " + badFofFile);
          }
        }
	catch(Exception e) {
	  msgObj.printMessage(Severity.F, Type.FIO, e.toString());
          throw new InvalidValueException("Error renaming FOF or Subset files to indicate bad quality");
        }

        throw new ToleranceExceededException();
      }


      // if get here the file is OK

      // dump last packets if there is one being currently written
      try {
        // If the file ends inside a gap, the gap pair is written here. The gap end uses the time
        // and format of the last header read.
        if (inGap) {

          // Create tlm packet for gap packet
          tlmPkt = new TlmPacket();

          // set gap packet start time
          tlmPkt.setPktTime(gapStartTime);
          tlmPkt.setPktTlmFmt(gapStartFormat, fofHdr.tlmFmtObj);
          tlmPkt.setPktType(1);    // gap packet
          tlmPkt.trimPktElementContainer();

          // write out
          subFile.writePacket(tlmPkt);

          // Create tlm packet for gap end packet
          tlmPkt = new TlmPacket();

          // set gap end packet start time
          tlmPkt.setPktTime(pktTime);
          tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
          tlmPkt.setPktType(2);    // gap end packet
          tlmPkt.trimPktElementContainer();

          // write out
          subFile.writePacket(tlmPkt);

          // set flag indicating Subset File is not empty
          subFileEmpty = false;

          // add gap obj to gapInfo array
          GapInfo gapInfo = new GapInfo(numGaps,gapStartTime, pktTime);
          gapInfoArray.add(gapInfo);

        }
      }catch(Exception e) {
	  msgObj.printMessage(Severity.F, Type.FIO, e.toString());
          throw new InvalidValueException("Error writing last gap packet to Subset File: " +
          outFileSpec + subFileName);
      }

      // print summary if specified
      if (subResFileVal.printFofGapSummary() == true) {
        printGapInfo();
      }

      if (subResFileVal.printFofConversionSummary() == true) {
        printFofConversionSummary();
      }

      // check tolerances after processing subfof
      try {
        // The tolerance exception is caught here so the subset file is still closed and renamed
        // with the questionable suffix. It is raised again afterwards through tolerancesExceeded.
        checkTolerances();
        // indicate this file is good
        outFileName = subFileName + subResFileVal.getGoodDataDangle();

      } catch(ToleranceExceededException tee) {

        outFileName = subFileName + subResFileVal.getQuestionableDataDangle();

        fofFile = new File(inFileSpec + fofFileName);

	badFofFile = new File(inFileSpec + fofFileName
        	+ subResFileVal.getQuestionableDataDangle());

        // rename the bad fof
        try {
	  if (!fofFile.renameTo(badFofFile)) {
	    throw new IOException("Cannot rename " + fofFile + " to " + badFofFile);
	  }
	}
	catch(Exception e) {
	  msgObj.printMessage(Severity.F, Type.FIO, e.toString());
          throw new InvalidValueException("Error renaming FOF and Subset files to indicate bad quality");
        }

      }

      // close data streams
      try {
        dis.close();
        fofElem.closeStream();
      }
      catch(IOException ioe) {
	msgObj.printMessage(Severity.F, Type.FIO, ioe.toString());
        throw new InvalidValueException("Error closing data streams for FOF File: "
        + inFileSpec + fofFileName);
      }

      // close Subset Stream
      try {
        // After the rename, subFile is set to null so destroyObject does not delete the finished
        // output. When nothing was written, the file is deleted instead.
        if (!subFileEmpty) {
          // close the stream and rename SUbset File
          subFile.rename(outFileName);
          // set reference pointer to null
          subFile = null;
        }

        // there were no elements of interest in file
        // delete empty Subset File
        else {
          subFile.delete();
          subFile = null;
          // print warning to screen
          msgObj.printMessage(Severity.I, Type.INFO,
          "   No elements of interest of sufficient quality were encountered in FOF File");
          msgObj.printMessage(Severity.I, Type.INFO,
          "   Subset Files will  NOT  be produced");
        }
      }
      catch (Exception e) {
          throw new InvalidValueException("Error renaming Subset file: " + outFileSpec +
                                          subFileName);
      }

      // if tolerance is exceeded throw an exception to indicate it
      if (tolerancesExceeded) {
          // Exceptions thrown in this EOF handler are not caught by the catch below. Callers
          // receive ToleranceExceededException or ExitSuccessException directly.
          throw new ToleranceExceededException();
        }

      // throw ExitSuccess exception
      else
          throw new ExitSuccessException();
      }
    catch(Exception e){
      // Any other failure in the packet loop, including a backward time jump or an invalid EU
      // type, is logged and reported as this InvalidValueException.
      msgObj.printMessage(Severity.F, Type.FIO, e.toString());
      throw new InvalidValueException("Error writing packets to Subset File: "
      + outFileSpec
      + subFileName);
    }
  }

  // this method prints an FOF Conversion Summary
  private void printFofConversionSummary()
          throws InvalidValueException {

    // Example totals: 1000 FOF packets with 10 gap, 5 bad and 3 duplicate packets give 982 good
    // and 18 discarded. The good count includes packets that were never written.
    String outputMsg = null;

    // calculate all the totals

    // number of  total elements of interest
    numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;

    // total number of dropped
    numDiscardedElem = numBadElem + numDroppedElem;

    // Number of good packets -NOTE: We calculate this at end of file
    numGoodPkts = numFofPkts - numGapPkts - numBadPkts - numDupPkts;

    // total number of discarded packets - NOTE: We calculate this at end of file
    numDiscardedPkts = numGapPkts + numBadPkts + numDupPkts;


    // print summary info to screen
	  msgObj.printMessage(Severity.I, Type.INFO, "CONVERSION SUMMARY:");

	  // print element of interest counter
	  outputMsg = "   Number of elements of interest is: " + numTotalElemOfInterest;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print good element counter
          outputMsg = "   Number of good elements is: " + numGoodElem;
          msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print bad element counter
          outputMsg = "   Number of bad elements is: " + numBadElem;
          msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

          // print dropped element counter
          outputMsg = "   Number of dropped elements is: " + numDroppedElem;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

	  // print discarded element counter
          outputMsg = "   *** Total Number of Elements of interest discarded is: " +
                                numDiscardedElem;
 	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

	  // print blank line
	  msgObj.printMessage(Severity.I, Type.INFO, "");


          // print total number of packets
          outputMsg =   "   Number of FOF packets is: " + numFofPkts;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print good packet counter
          outputMsg = "   Number of good packets is: " + numGoodPkts;
          msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print total number of bad packets
	  outputMsg = "   Number of bad packets is: " + numBadPkts;
          msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print duplicate packet counter
          outputMsg = "   Number of Duplicate Packets is: " + numDupPkts;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print gap packet counter
          outputMsg = "   Number of gap packets is: " + numGapPkts;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print discarded packet counter
          outputMsg = "   *** Total Number of discarded packets is: " + numDiscardedPkts;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

	  // print blank line
	  msgObj.printMessage(Severity.I, Type.INFO, "");


	  // print MF counter information

	  // print total number of Minor Frames
	  outputMsg = "   Number of minor frames is: " + numFofMf;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);


	  // print missing MF counter information
	  outputMsg = "   Number of Missing Minor Frame Counters is: " +
                        numMissingMfCntrs;
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

          // print blank line
	  msgObj.printMessage(Severity.I, Type.INFO, "");
  }

  /**
   * Public method for checking if tolerances are exceeded; an exception is raised
   * if one or more of the tolerances are exceeded
   * @throws WELTEREL.ToleranceExceededException
   * @throws WELTEREL.InvalidValueException
   */
  @Override
  public void checkTolerances() throws ToleranceExceededException,
                                        InvalidValueException
  {

    // A file passes when every percentage is at most its tolerance, since the checks use strict >.
    // For example, 3 bad elements out of 200 is 1.5 %, which passes a 1.5 % tolerance.
    // tolerancesExceeded is set before the exception is thrown, and convert relies on that.
    String outputMsg = null;

    // total number of Elements of interest
    numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;

    // Assuming there are elements of interest to process
    if (numTotalElemOfInterest > 0 && numFofPkts > 0) {

      // check if we want to check Tolerances for this FOF File
      if (subResFileVal.checkTolerances()) {

        // get tolerable percentages that user may have set
        badElemTolerance = subResFileVal.getBadElemTolerance();
        droppedElemTolerance = subResFileVal.getDroppedElemTolerance();
        discardedElemTolerance = subResFileVal.getDiscardedElemTolerance();
        float dupPktTolerance = subResFileVal.getDupPktTolerance();
        float badPktTolerance = subResFileVal.getBadPktTolerance();
        float discardedPktTolerance = subResFileVal.getDiscardedPktTolerance();
        float gapPktTolerance = subResFileVal.getGapPktTolerance();

        // total number of discarded elements
        numDiscardedElem = numBadElem  + numDroppedElem;

        // total number of discarded packets -NOTE: We calculate this at end of file
        numDiscardedPkts = numGapPkts + numBadPkts + numDupPkts;

        // calculate percentages
        percentBadElem = ((float)numBadElem/numTotalElemOfInterest) * 100;
        // The element percentages use the total number of elements of interest. The packet
        // percentages below use every FOF packet, including gaps and duplicates.
        percentDroppedElem = ((float)numDroppedElem/numTotalElemOfInterest) * 100;
        percentDiscardedElem = ((float)numDiscardedElem/numTotalElemOfInterest) * 100;
        float dupPktPercent = ((float)numDupPkts/ numFofPkts) * 100;
        float badPktPercent = ((float)numBadPkts/ numFofPkts) * 100;
        float gapPktPercent = ((float)numGapPkts/ numFofPkts) * 100;
        float discardedPktPercent = ((float)numDiscardedPkts/ numFofPkts) * 100;

        // print percentage info to screen
        if (subResFileVal.printFofQualitySummary() == true) {

	  msgObj.printMessage(Severity.I, Type.INFO, "QUALITY SUMMARY:");

	  // print percentage of bad elements
	  outputMsg =   "   Elements of interest discarded due to bad quality is: "
                        + decFmt.format(percentBadElem) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

	  // print percentage of dropped elements
	  outputMsg = "   Elements of interest discarded due to " +
	              "last value before gap is: "
                             + decFmt.format(percentDroppedElem) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

	  // print percentage of discarded elements
          outputMsg = "   *** Total Percentage of Elements of"
         		+ " interest discarded is: "
                        + decFmt.format(percentDiscardedElem) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

	  // print blank line
	  msgObj.printMessage(Severity.I, Type.INFO,"");

          outputMsg = "   Packets discarded for being duplicates is: "
                        + decFmt.format(dupPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

          outputMsg = "   Packets discarded due to bad qual mf counter is: "
                        + decFmt.format(badPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

          outputMsg = "   Packets discarded due to gaps is: "
                        + decFmt.format(gapPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

          outputMsg = "   *** Total Percentage of Packets discarded is: "
                        + decFmt.format(discardedPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

	  // print blank line
	  msgObj.printMessage(Severity.I, Type.INFO,"");
        }

        //print message with disposition of file
	  msgObj.printMessage(Severity.I, Type.INFO, "DISPOSITION:");

        // check if bad elements exceeded tolerance
        if (percentBadElem > badElemTolerance) {
 	  tolerancesExceeded = true;
	  outputMsg = "   Bad Element Tolerance of " +
			decFmt.format(badElemTolerance) +
			" % exceeded. " +
			"Percentage is: " +
			decFmt.format(percentBadElem) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
        }

        // check if dropped elements exceeded tolerance (only when last values before gaps are dropped)
        if (subResFileVal.dropLastValBeforeGap()==true &&
            percentDroppedElem > droppedElemTolerance) {
	  // The dropped-element tolerance applies only when last values before gaps are dropped.
	  tolerancesExceeded = true;
	  outputMsg = "   Dropped Element Tolerance of " +
                        decFmt.format(droppedElemTolerance) +
                        " % exceeded. " +
                        "Percentage is: " +
                        decFmt.format(percentDroppedElem) + " %";
   	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
        }

        // check if total discarded elements exceeded tolerance
        if (percentDiscardedElem > discardedElemTolerance) {

	  tolerancesExceeded = true;
          outputMsg = "   Discarded Element Tolerance of " +
                        decFmt.format(discardedElemTolerance) +
                        " % exceeded." +
                        "Percentage is: " +
                        percentDiscardedElem + " %";
   	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
        }

        // check if duplicate packets exceeded tolerance
        if (dupPktPercent > dupPktTolerance) {

 	  tolerancesExceeded = true;
          outputMsg = "   Duplicate Packet Tolerance of " +
                        decFmt.format(dupPktTolerance) +
                        " % exceeded. " +
                        "Percentage is: " +
                        decFmt.format(dupPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
        }

        // check if bad packets exceeded tolerance
        if (badPktPercent > badPktTolerance) {

	  tolerancesExceeded = true;
          outputMsg = "   Bad Packet Tolerance of " +
                        decFmt.format(badPktTolerance) +
                        " % exceeded. " +
                        "Percentage is: " +
                        decFmt.format(badPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
	}

        // check if packet gaps exceeded tolerance
        if (gapPktPercent > gapPktTolerance) {

	  tolerancesExceeded = true;
          outputMsg = "   Gap Packet Tolerance of " +
                        decFmt.format(gapPktTolerance) +
                        " % exceeded. " +
                        "Percentage is: " +
                        decFmt.format(gapPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
        }


        // check if total discarded packets exceeded tolerance
        if (discardedPktPercent > discardedPktTolerance) {

	  tolerancesExceeded = true;
          outputMsg = "   Discarded Packet Tolerance of " +
                        decFmt.format(discardedPktTolerance) +
                        " % exceeded. " +
                        "Percentage is: " +
                        decFmt.format(discardedPktPercent) + " %";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);
        }

        // print exceedance warning to disposition line
	if (tolerancesExceeded) {
	  outputMsg = "   *** FOF File is of questionable quality; Consult with CCS ***";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);

	  // raise exception if FOF file is of questionable quality
          throw new ToleranceExceededException();
	}

        // assume we have been OK up to here
        else {
		outputMsg = "   *** FOF File is of quality desired to produce "
                            + subType + " Subset files ***";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);
	} // end statement that checks if tolerances are exceeded
      }// end statement that checks if we want to check Tolerances
      else {
	  msgObj.printMessage(Severity.I, Type.INFO,"DISPOSITION:");
	  outputMsg = "*** FOF File Tolerances not desired to be checked; file assumed to be OK ***";
	  msgObj.printMessage(Severity.I, Type.INFO,outputMsg);


      }
    }// end statement for checking for elements of interest in file

      // no elements of interest in file and
      // throw warning that no file is going to be written out
      else {
	  msgObj.printMessage(Severity.I, Type.INFO, "DISPOSITION:");
	  outputMsg = "*** FOF File contains no elements of interest to generate Subset Files ***";
	  msgObj.printMessage(Severity.I, Type.INFO, outputMsg);
      }

  }

  // this method prints out information about gaps

  public void printGapInfo()
                throws InvalidValueException {

    // The gap count printed is numGaps, followed by one entry per gap recorded while converting.
    String outputMsg = null;
    ListIterator<GapInfo> elemiter = gapInfoArray.listIterator();

    try {

      msgObj.printMessage(Severity.I, Type.INFO, "GAP SUMMARY:");

      // print Number of gaps
      outputMsg = "   Number of gaps is: " + numGaps;
      msgObj.printMessage(Severity.I, Type.INFO, outputMsg);

      // print information for each gap
      while (elemiter.hasNext()) {

        // get next GapInfo object from array
        GapInfo gapInfo = elemiter.next();

        // print gap info
        gapInfo.printInfo();

      } // end while loop

    } catch (InvalidValueException iv) {

      throw iv;

    }

  }


  // public destroy method to null out declared variables
  @Override
  public void destroyObject() {

    // delete the Subset File if one exists
    if (subFile != null) {
	// A subset file that is still open at this point was never finalized, so it is deleted. After
	// a successful convert, subFile is already null.
	subFile.delete();
	subFile = null;
    }

    subFileName = null;
    subType = null;
    gapInfoArray = null;
    subElemInfo = null;
    subResFileVal = null;
    fileTimesRel = null;
    engTlmRel = null;
    prodEngMapRel =null;

    // destroy super class objects
    super.destroyObject();

    return;

  }


  /*====================================================================================
   *DATA MEMBERS
   *====================================================================================*/

  // String indicating subFile name and type

  private String            subFileName = null;
  private String            idxFileName = null;
  private String            procFileName = null;
  private String            outFileName = null;
  private String            subType = null;
  private String            fileDescrip = null;

  // Stream object to be used to write Subset file data
  private TlmIdxStream           subFile = null;

  // gapInfo object
  protected List<GapInfo> gapInfoArray;

  // Reference to subset element information
  protected SubElementInfo subElemInfo = null;

  // object for retrieving values from Property file
  protected SubResFileVal subResFileVal = null;

  // object for retrieving values relating to converting fof file times to subset
  protected FileTimesRelation   fileTimesRel = null;

  // object for retrieving values relating subset engineering and telemetry numbers
  protected EngTlmRelation      engTlmRel = null;

  // object for retrieving values relating Subset file products and engineering mnemonics
  protected ProdEngMapRelation      prodEngMapRel = null;

    // Subset engineering number for an element
  protected int                  engNum;

  // boolean indicating if we dumped packets to subset file - used to indicate whether or no to remove file
  protected boolean              subFileEmpty;

  // number of packet found in fof file -- some will be written out, others won't
  protected int                  numFofPkts;

  // number of gap packets
  protected int                  numGapPkts;

  // number of packets written to the subset file
  protected int                  numSubPkts;

  // number of packets discarded as gap, bad or duplicate packets
  protected int                  numDiscardedPkts;

  // number of minor frame counters encountered
  protected int                  numFofMf;

  // change only flag
  protected char                 changeOnlyFlg;

  // number of duplicate packets
  protected int                  numDupPkts;

  // number of packets with bad quality minor frame counter
  protected int                  numBadPkts;

  // number of good packets
  protected int                  numGoodPkts;

  // number of gaps
  protected int                  numGaps;

  // number of packets lacking minor frame counter
  protected int                  numMissingMfCntrs;

  /*============================================================================
   * CLASS INVARIANTS: Definitions for symbolic constants
   *============================================================================*/

  final static double MJD_FOR_24_MILSECS = 2.77e-07d;
  /**
   * This is the initial capacity of the gap list, not a limit on the number of gaps.
   */
  final static int MAX_GAPS = 25;

}
