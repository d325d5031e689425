/*
 * Checks end to end the FGSENG and ASTENG runs that turn a FOF file into a Subset packets file
 * plus its index. The checks cover line layout, gaps and duplicates, index offsets, waiting for a
 * file_times row, tolerance and completeness failures, packets lacking a counter, and named errors
 * for bad settings and relations. The exit codes seen are 0 when done, 1 on failure or a
 * questionable file, and 2 when the file is held back.
 */
package WELTEREL;

import static WELTEREL.Pipeline.MINUTE;
import static WELTEREL.Pipeline.T0;
import static WELTEREL.Pipeline.d;
import static WELTEREL.Pipeline.n;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WELTEREL.Pipeline.Elem;
import WELTEREL.Pipeline.Pkt;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SubFofConvertorTest{

  @TempDir
  Path dir;

  // the last packet of a complete FOF file, at or after hh:59:55 of the first packet's hour
  static final Pkt LAST = new Pkt(T0 + 60 * MINUTE, 2, n(955, 9), d(101, 207, 20.7));

  @Test
  void convertsFofFileIntoSubsetFile() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    // The packet 1.0e-7 days after T0 gets no line of its own. The two packets holding only
    // element 0 give no data lines but one gap: a start line carrying 61000.0 and an end line at
    // the time of the packet after them. Element 999 gets no field.
    pipeline.writeFof(
      new Pkt(T0, 1, n(955, 1), d(101, 205, 20.5), new Elem(102, 125, 0, 'F', 1.25f),
              new Elem(103, 1, 0, 'C', "ON"), n(104, 7), d(105, 99, 9.9), n(999, 5)),
      new Pkt(T0 + 1.0e-7, 1, n(955, 2)),
      new Pkt(T0 + MINUTE, 1, n(0, 0)),
      new Pkt(T0 + 2 * MINUTE, 1, n(0, 0)),
      new Pkt(T0 + 3 * MINUTE, 1, n(955, 3), new Elem(101, 206, 1, 'D', 20.6)),
      LAST);
    assertEquals(0, pipeline.run("FGSENG"), pipeline.output);
    assertEquals(List.of("abcdefghijkl.fgs_good", "abcdefghijkl.fgs_index"), pipeline.outFiles());
    // This is built as the same double sum the program holds, so Double.toString prints identical
    // digits.
    String gapEnd = Double.toString(T0 + 3 * MINUTE);
    // The three-minute packet keeps 955:3 but loses its 101, which is flagged 1; each field reads
    // engNum:numericId:value.
    assertEquals(List.of("HST engineering telemetry of type FGS",
                         "61000.0 001 0 1:955:1 11:101:20.5 12:102:1.25 13:103:ON 14:104:7 15:105:99",
                         "61000.0 001 1",
                         gapEnd + " 001 2",
                         gapEnd + " 001 0 1:955:3",
                         (T0 + 60 * MINUTE) + " 002 0 1:955:9 11:101:20.7"),
                 pipeline.read("out/abcdefghijkl.fgs_good"));
    // each index line gives a packet's time and where its line starts in the packets file
    byte packets[] = Files.readAllBytes(dir.resolve("out/abcdefghijkl.fgs_good"));
    List<String> index = pipeline.read("out/abcdefghijkl.fgs_index");
    // There are five packet lines; the description line at the top has no index line.
    assertEquals(5, index.size());
    for(String idxLine : index){
      String field[] = idxLine.split(" ");
      // The offset counts UTF-8 bytes from the start of the file, description line included, so it
      // indexes the raw bytes directly.
      int offset = Integer.parseInt(field[1]);
      String time = new String(packets, offset, field[0].length() + 1);
      assertEquals(field[0] + " ", time);
    }
    // The run prints these counts to stdout, where run collects them.
    for(String summary : new String[]{"Number of gaps is: 1", "Number of Duplicate Packets is: 1",
                                      "Number of bad elements is: 1", "Number of minor frames is: 3",
                                      "QUALITY SUMMARY:"}){
      assertTrue(pipeline.output.contains(summary), summary);
    }
  }

  @Test
  void holdsFofFileUntilItsMscFileArrives() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.writeFof(new Pkt(T0, 1, n(955, 1)), LAST);
    byte fof[] = Files.readAllBytes(dir.resolve(Pipeline.FOF));
    // A file_times row naming only another FOF file holds this one back: exit 2, no output, and
    // the input left byte for byte as it was.
    pipeline.write("relations/file_times", "other_file00.fof_done 61000.0 61000.1");
    assertEquals(2, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("abcdefghijkl.fof_done has not arrived"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());
    assertArrayEquals(fof, Files.readAllBytes(dir.resolve(Pipeline.FOF)));

    // Once the file's own row is added, the same input converts.
    pipeline.append("relations/file_times", "abcdefghijkl.fof_done 61000.0 61000.1");
    assertEquals(0, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.exists("out/abcdefghijkl.fgs_good"));
  }

  @Test
  void fofFileAboveToleranceIsQuestionable() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.append("asteng.resource", "BAD_ELEM_TOLERANCE=5");
    // Element 101 is flagged in one of its two appearances, 50 % against a tolerance of 5 %.
    pipeline.writeFof(new Pkt(T0, 1, n(582, 1), new Elem(101, 7, 1, 'D', 0.7)),
                      new Pkt(T0 + 60 * MINUTE, 1, n(582, 2), d(101, 8, 0.8)));
    assertEquals(1, pipeline.run("ASTENG"), pipeline.output);
    assertTrue(pipeline.output.contains("Bad Element Tolerance of 5.00 % exceeded"), pipeline.output);
    // Only the packets file takes the suffix; the index keeps its name, as TlmIdxStream.rename
    // leaves it.
    assertEquals(List.of("abcdefghijkl.ast_index", "abcdefghijkl.ast_questionable"),
                 pipeline.outFiles());
    assertTrue(pipeline.exists(Pipeline.FOF + "_questionable"));
    assertFalse(pipeline.exists(Pipeline.FOF));
  }

  @Test
  void incompleteOrBackwardFilesAreNotConverted() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    // The last packet, at 59 minutes, ends before hh:59:55 of the first packet's hour, so the file
    // is taken as incomplete and renamed.
    pipeline.writeFof(new Pkt(T0, 1, n(955, 1)), new Pkt(T0 + 59 * MINUTE, 1, n(955, 2)));
    assertEquals(1, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("seems to be incomplete"), pipeline.output);
    assertTrue(pipeline.exists(Pipeline.FOF + "_questionable"));
    assertEquals(List.of(), pipeline.outFiles());

    // The first input was renamed, so this writes a fresh FOF file holding no packets, which is
    // also reported as incomplete.
    pipeline.writeFof();
    assertEquals(1, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("seems to be incomplete"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());

    // Time runs back a minute between the first two packets; LAST keeps the end of the file
    // complete.
    pipeline.writeFof(new Pkt(T0 + MINUTE, 1, n(955, 1)), new Pkt(T0, 1, n(955, 2)), LAST);
    assertEquals(1, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("backward time jumps"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());
  }

  @Test
  void noElementOfInterestLeavesNoSubsetFile() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.writeFof(new Pkt(T0, 1, n(999, 1), n(998, 1)),
                      new Pkt(T0 + 60 * MINUTE, 1, n(999, 2), n(998, 2)));
    // Only ids 999 and 998 appear, so nothing is produced, yet the run still exits 0.
    assertEquals(0, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("Subset Files will  NOT  be produced"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());
  }

  @Test
  void packetsWithoutMfCounterFollowTheSupercommSwitch() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.writeFof(new Pkt(T0, 1, n(955, 1), d(101, 1, 0.1)),
                      new Pkt(T0 + MINUTE, 1, d(101, 2, 0.2), n(999, 0)),
                      new Pkt(T0 + 2 * MINUTE, 1, new Elem(955, 3, 1, 'N', null), d(101, 3, 0.3)),
                      new Pkt(T0 + 3 * MINUTE, 1, d(101, 4, 0.4), n(999, 0)),
                      new Pkt(T0 + 4 * MINUTE, 1, d(101, 5, 0.5), n(999, 0)),
                      LAST);
    // kept: a packet after a good MF counter, and one after a packet without counter; not kept:
    // the packet of a bad MF counter and the one right after it
    assertEquals(0, pipeline.run("FGSENG"), pipeline.output);
    // 0.1 follows a good counter, and 0.2 has none but comes after a good one. 0.3 carries a
    // counter flagged 1, and 0.4 comes right after it. 0.5 follows a packet without a counter.
    assertEquals(List.of("0.1", "0.2", "0.5", "20.7"), values(pipeline));
    assertTrue(pipeline.output.contains("Number of bad packets is: 2"), pipeline.output);
    assertTrue(pipeline.output.contains("Missing Minor Frame Counters is: 1"), pipeline.output);

    // With retention off, packets without a counter are dropped, leaving only those with an
    // unflagged 955.
    pipeline.append("fgseng.resource", "RETAIN_SUPERCOMM_DATA=N");
    assertEquals(0, pipeline.run("FGSENG"), pipeline.output);
    assertEquals(List.of("0.1", "20.7"), values(pipeline));
  }

  // the value of element 101 in each data packet of the Subset file
  private static List<String> values(Pipeline pipeline) throws Exception{
    // The text after the last colon is the value, since the engNum and numericId fields before it
    // hold no colon.
    return pipeline.read("out/abcdefghijkl.fgs_good").stream().filter(line -> line.contains(":101:"))
                   .map(line -> line.substring(line.lastIndexOf(':') + 1)).toList();
  }

  @Test
  void badSettingsAndRelationsAreNamed() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.writeFof(new Pkt(T0, 1, n(955, 1)), LAST);
    // Each case gives a setting line, a relation file and its one row, then the message expected.
    String cases[][] = {
      {"CHECK_TOLERANCES=maybe", "relations/eng_tlm_fgs", "955 1 N",
       "Invalid CHECK_TOLERANCES (not Y or N) in Resource File: fgseng.resource"},
      {"BAD_PKT_TOLERANCE=lots", "relations/eng_tlm_fgs", "955 1 N",
       "Invalid BAD_PKT_TOLERANCE in Resource File: fgseng.resource"},
      {"TLM_TYPE=XYZ", "relations/eng_tlm_fgs", "955 1 N",
       "No product XYZ for FOF File abcdefghijkl.fof_done"},
      {"TLM_TYPE=FGS", "relations/eng_tlm_fgs", "955 1",
       "Invalid row in Relation File: relations/eng_tlm_fgs"},
      {"TLM_TYPE=FGS", "relations/eng_tlm_fgs", "955 one N",
       "Invalid number in Relation File: relations/eng_tlm_fgs"}};
    for(String oneCase[] : cases){
      // The resource is rebuilt from the example each time, so only this case's line differs, and
      // being last it overrides the example's own. This also drops the 100 % tolerances the
      // constructor appended.
      pipeline.write("fgseng.resource",
                     String.join("\n", Files.readAllLines(Path.of("example/fgseng.resource"))),
                     oneCase[0]);
      pipeline.write(oneCase[1], oneCase[2]);
      assertEquals(1, pipeline.run("FGSENG"), pipeline.output);
      assertTrue(pipeline.output.contains(oneCase[3]), pipeline.output);
    }
    // With no resource file at all, the run fails and names the file.
    Files.delete(dir.resolve("fgseng.resource"));
    assertEquals(1, pipeline.run("FGSENG"), pipeline.output);
    assertTrue(pipeline.output.contains("Cannot read Resource File: fgseng.resource"));
  }
}
