package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Command line driver which validates its arguments and converts a FOF file
 **   with the convertor matching the given process name.
 **/
public class WelteRel{
  /**
   * Exit status is 0 when ExitSuccessException is caught, 2 for HoldForMscFileException, and 1 for
   * bad arguments or any other failure. args[0] is the process name and args[1] the FOF root name.
   */
  public static void main(String args[]){
    JMsg msgObj = JMsg.getInstance();
    msgObj.setReportLevel(JMsg.ReportLevel.ALL);
    int excpCode = 0;
    int convType = 0;
    // A missing process or root name is taken as empty, and so reported as invalid below.
    String process = (args.length > 0) ? args[0] : "";
    String fofRootName = (args.length > 1) ? args[1] : "";
    String ctxt = "----- " + process.toUpperCase() + " Started for FOF File: " + fofRootName + " -----";
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
    // The completion message is built here so that every exit path below can log it.
    ctxt = "----- " + process.toUpperCase() + " Completed for FOF File: " + fofRootName + " -----";
    // verify input arguments
    if(process.compareToIgnoreCase("FGSENG") == 0 ||
       process.compareToIgnoreCase("ASTENG") == 0){
      convType = 1;
    } else if(process.compareToIgnoreCase("SAVENG") == 0){
      convType = 2;
    } else{
      excpCode = 1;
      String emsg = "Invalid Process Name: " + process;
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.BADVAL,  emsg);
    }
    if(excpCode == 0){
      // The root name must be exactly 12 characters. SavFofConvertor takes substring(3, 13) of the
      // spec built from it. For example, "abcdefghijkl" gives "abcdefghijkl.fof_done", and that
      // yields "defghijkl.".
      if(fofRootName.length() == 12){
        String ior = "";
        String uid = "";
        // Options start at index 2. "-i" and "-u" each take the following argument, and a later
        // occurrence overrides an earlier one; as the last argument, they are missing their value.
        // The full args array still goes to the convertor.
        for(int i = 2; i < args.length; i++){
          if(args[i].equals("-i") && i + 1 < args.length){
            i += 1;
            ior = args[i];
          } else if(args[i].equals("-u") && i + 1 < args.length){
            i += 1;
            uid = args[i];
          }
        }
        // When both values are missing, only the IOR message is reported.
        if(ior.equals("") || uid.equals("")){
          excpCode = 1;
          String emsg;
          if(ior.equals("")){
            emsg = "IOR missing from command line arguments";
          } else{
            emsg = "PID missing from command line arguments";
          }
          msgObj.printMessage(JMsg.Severity.F, JMsg.Type.MISSING, emsg);
        }
      } else{
        excpCode = 1;
        String emsg = "Invalid Fof File Root Name: " + fofRootName;
        msgObj.printMessage(JMsg.Severity.F, JMsg.Type.BADVAL,  emsg);
      }
    }
    if(excpCode != 0){
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  ctxt);
      System.exit(1);
    }
    FofConvertor convObj = null;
    String fofFileSpec = fofRootName + ".fof_done";
    int statusCode = 1;
    try{
      if(convType == 1){
        convObj = new SubFofConvertor(fofFileSpec, process, args);
      } else{
        convObj = new SavFofConvertor(fofFileSpec, process, args);
      }
      // convert() is expected to end by throwing. A normal return leaves statusCode at 1.
      convObj.convert();
    } catch(HoldForMscFileException hmfe){
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
      statusCode = 2;
    } catch(ExitSuccessException esuce){
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,  ctxt);
      statusCode = 0;
    } catch(ToleranceExceededException tee){
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  ctxt);
      statusCode = 1;
    } catch(Exception e){
      statusCode = 1;
      String emsg = e.toString();
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  emsg);
      e.printStackTrace();
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,  ctxt);
    }
    // Runs for every outcome. convObj stays null if the constructor threw.
    if(convObj != null){
      convObj.destroyObject();
      convObj = null;
    }
    System.exit(statusCode);
  }
}
