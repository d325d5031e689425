package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Base of the convertors: holds the FOF file, its reading objects, the table of elements of
 **   interest and the element counters and tolerances that every conversion keeps.
 **/
public abstract class FofConvertor{

  protected JMsg msgObj = JMsg.getInstance();

  // FOF file name, and the input and output directories with a trailing separator
  protected String fofFileName = null;
  protected String inFileSpec = null;
  protected String outFileSpec = null;

  protected DataInputStream dis = null;
  protected FofHeader fofHdr = new FofHeader();
  protected FofElement fofElem = new FofElement();

  // elements of interest, by numeric id
  protected ElementInfoTable elemInfoTbl = new ElementInfoTable();

  // EU value of the current element, as read and as its type
  protected Object euValObj = null;
  protected Double euValDblObj = null;
  protected double euValDbl;
  protected Float euValFltObj = null;
  protected float euValFlt;

  protected int numGoodElem = 0;
  protected int numBadElem = 0;
  protected int numDroppedElem = 0;
  protected int numDiscardedElem = 0;
  protected int numTotalElemOfInterest = 0;

  // tolerances and percentages, in percent
  protected float badElemTolerance;
  protected float droppedElemTolerance;
  protected float discardedElemTolerance;
  protected float percentBadElem;
  protected float percentDroppedElem;
  protected float percentDiscardedElem;

  protected DecimalFormat decFmt = new DecimalFormat("0.00");
  protected boolean tolerancesExceeded = false;

  // the FOF file and the name it takes when it is of questionable quality
  protected File fofFile = null;
  protected File badFofFile = null;

  /**
   *  A constructor.
   *  @param fofFileName name of the FOF file to convert
   */
  public FofConvertor(String fofFileName){
    this.fofFileName = fofFileName;
  }

  /**
   *  This method opens the FOF file for reading.
   *  @param fofFileSpec path of the FOF file
   */
  protected void createDataStreams(String fofFileSpec) throws InvalidValueException{
    try{
      dis = new DataInputStream(new BufferedInputStream(new FileInputStream(fofFileSpec)));
    } catch(FileNotFoundException fnfex){
      throw new InvalidValueException("Cannot open FOF File: " + fofFileSpec);
    }
  }

  /**
   *  This method closes the FOF file when a conversion stops before its own close.
   */
  protected void closeDataStreams(){
    try{
      if(dis != null){
        dis.close();
      }
    } catch(IOException ioex){
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, ioex.toString());
    }
  }

  public abstract void convert()
    throws InvalidValueException, ExitSuccessException, ToleranceExceededException;

  public abstract void checkTolerances() throws ToleranceExceededException, InvalidValueException;

  /**
   *  This method enables memory management
   */
  public void destroyObject(){
    fofFileName = null;
    inFileSpec = null;
    outFileSpec = null;
    dis = null;
    fofHdr = null;
    fofElem = null;
    elemInfoTbl = null;
    euValObj = null;
    euValDblObj = null;
    euValFltObj = null;
    fofFile = null;
    badFofFile = null;
  }
}
