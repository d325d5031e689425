package WELTEREL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelteRelTest{

  @TempDir
  Path dir;

  @Test
  void badArgumentsExitOne() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    String cases[][] = {
      {"Invalid Process Name: XYZENG", "XYZENG", "abcdefghijkl", "-i", "a", "-u", "b"},
      {"Invalid Fof File Root Name: short", "FGSENG", "short", "-i", "a", "-u", "b"},
      {"IOR missing", "SAVENG", "abcdefghijkl", "-u", "b"},
      {"PID missing", "SAVENG", "abcdefghijkl", "-i", "a"}};
    for(String args[] : cases){
      String cmdArgs[] = java.util.Arrays.copyOfRange(args, 1, args.length);
      assertEquals(1, pipeline.run(cmdArgs), pipeline.output);
      assertTrue(pipeline.output.contains(args[0]), pipeline.output);
    }
  }

  @Test
  void missingFofFileIsNamed() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    assertEquals(1, pipeline.run("FGSENG"));
    assertTrue(pipeline.output.contains("Cannot open FOF File: in/abcdefghijkl.fof_done"),
               pipeline.output);
  }
}
