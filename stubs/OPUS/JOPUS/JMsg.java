/*
 * Stand-in for OPUS.JOPUS.JMsg, the telemetry pipeline's message library, which is not to be
 * had here. It holds only the members WELTEREL calls, and writes each message as one line on
 * standard output: the severity, the type and the text.
 */
package OPUS.JOPUS;

public class JMsg{

  public enum ReportLevel{ ALL }

  public enum Severity{ I, F }

  public enum Type{ INFO, BADVAL, MISSING, SEVERE, FIO }

  private static final JMsg msgObj = new JMsg();

  // ALL, the only level there is, reports every message
  private ReportLevel reportLevel = ReportLevel.ALL;

  public static JMsg getInstance(){
    return msgObj;
  }

  public void setReportLevel(ReportLevel reportLevel){
    this.reportLevel = reportLevel;
  }

  public void printMessage(Severity severity, Type type, String text){
    System.out.println(severity + " " + type + " " + text);
  }
}
