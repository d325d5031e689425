/*
 * Runs WelteRel with bad command-line arguments and with no FOF file, checking for exit code 1 and
 * the message each run prints.
 */
package WELTEREL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelteRelTest{

  @TempDir
  Path dir;

  @Test
  void badArgumentsExitOne() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    // the message each prints, then the arguments
    String cases[][] = {
      {"Invalid Process Name: XYZENG", "XYZENG", "abcdefghijkl", "-i", "a", "-u", "b"},
      {"Invalid Fof File Root Name: short", "FGSENG", "short", "-i", "a", "-u", "b"},
      {"IOR missing", "SAVENG", "abcdefghijkl", "-u", "b"},
      {"PID missing", "SAVENG", "abcdefghijkl", "-i", "a"}};
    for(String oneCase[] : cases){
      // copyOfRange drops the message at index 0, leaving only the arguments.
      assertEquals(1, pipeline.run(Arrays.copyOfRange(oneCase, 1, oneCase.length)), pipeline.output);
      assertTrue(pipeline.output.contains(oneCase[0]), pipeline.output);
    }
  }

  @Test
  void missingFofFileIsNamed() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    // No writeFof call is made, so the in/ FOF file does not exist.
    assertEquals(1, pipeline.run("FGSENG"));
    assertTrue(pipeline.output.contains("Cannot open FOF File: in/abcdefghijkl.fof_done"),
               pipeline.output);
  }
}
