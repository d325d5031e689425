/*
 * Checks the SAVENG conversion end to end and in units. It covers the save file of mnemonic, time
 * and value lines, the breathing file of weighted group sums, renaming to _questionable when a
 * tolerance is exceeded, failures that leave no output, and the field rules of a save entry. Times
 * print with eight decimals cut off, not rounded, so 61000.041666... prints as 61000.04166666.
 */
package WELTEREL;

import static WELTEREL.Pipeline.MINUTE;
import static WELTEREL.Pipeline.T0;
import static WELTEREL.Pipeline.d;
import static WELTEREL.Pipeline.n;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WELTEREL.Pipeline.Elem;
import WELTEREL.Pipeline.Pkt;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavFofConvertorTest{

  @TempDir
  Path dir;

  static final String SAVE_FILE = "eng_save_____defghijkl.fof";
  static final String BREATHING_FILE = "breathing____defghijkl.fof";

  // elements of every EU type, one with raw flag Y (105), one saved as BRE (106), and a bad one
  static final Pkt[] FOF = {
    new Pkt(T0 + 60 * MINUTE, 1, d(101, 205, 20.5), new Elem(102, 125, 0, 'F', 1.25f),
            new Elem(103, 1, 0, 'C', "ON"), n(104, 7), d(105, 99, 9.9), d(106, 150, 15.0),
            n(999, 5)),
    new Pkt(T0 + 61 * MINUTE, 1, new Elem(101, 206, 1, 'D', 20.6), n(999, 6))};

  @Test
  void writesSaveFile() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.append("saveng.resource", "GENERATE_BREATHING_FILE=N");
    pipeline.writeFof(FOF);
    assertEquals(0, pipeline.run("SAVENG"), pipeline.output);
    assertEquals(List.of(SAVE_FILE), pipeline.outFiles());
    // Element 105 prints its raw 99 rather than its EU value 9.9. Elements 106 and 999 get no
    // line, and the second packet's 101, with flags 1, adds none.
    assertEquals(List.of(" TOTA 61000.04166666 20.5", " TSSM 61000.04166666 1.25",
                         " MODE 61000.04166666 ON", " CNTA 61000.04166666 7",
                         " VBUS 61000.04166666 99"),
                 pipeline.read("out/" + SAVE_FILE));
    assertTrue(pipeline.output.contains("Number of bad elements is: 1"), pipeline.output);
  }

  @Test
  void fofFileAboveToleranceIsQuestionable() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.append("saveng.resource", "BAD_ELEM_TOLERANCE=5");
    pipeline.writeFof(FOF);
    // Exit code 1 plus the suffix on both output files and on the FOF file show the file was kept
    // but marked.
    assertEquals(1, pipeline.run("SAVENG"), pipeline.output);
    assertEquals(List.of(BREATHING_FILE + "_questionable", SAVE_FILE + "_questionable"),
                 pipeline.outFiles());
    assertTrue(pipeline.exists(Pipeline.FOF + "_questionable"));
    assertFalse(pipeline.exists(Pipeline.FOF));
  }

  @Test
  void failuresLeaveNoSaveFile() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.writeFof(FOF);
    // With a lower-case mnemonic in the relation, setting the save entry field fails, and no file
    // remains in out.
    pipeline.write("relations/sav_tlm", "101 tota ENG N");
    assertEquals(1, pipeline.run("SAVENG"), pipeline.output);
    assertTrue(pipeline.output.contains("Error setting field in new entry for Save File"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());

    pipeline.write("relations/sav_tlm", "101 TOTA ENG N");
    // The second packet is a minute earlier than the first, a backward jump.
    pipeline.writeFof(new Pkt(T0 + MINUTE, 1, d(101, 1, 0.1), n(999, 0)),
                      new Pkt(T0, 1, d(101, 2, 0.2), n(999, 0)));
    assertEquals(1, pipeline.run("SAVENG"), pipeline.output);
    assertTrue(pipeline.output.contains("backward time jumps"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());
  }

  @Test
  void nothingToGenerateExitsZero() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.append("saveng.resource", "GENERATE_SAVE_FILE=N", "GENERATE_BREATHING_FILE=N");
    // With both outputs switched off, no FOF file is needed: none is written here, and the run
    // still exits 0.
    assertEquals(0, pipeline.run("SAVENG"), pipeline.output);
    assertEquals(List.of(), pipeline.outFiles());
  }

  @Test
  void writesBreathingFileAlone() throws Exception{
    Pipeline pipeline = new Pipeline(dir);
    pipeline.append("saveng.resource", "GENERATE_SAVE_FILE=N");
    double second = MINUTE / 60;
    // groups OTA = 0.5 * e101 + 0.5 * e106 and SSM = 2 * e102; no line until 106 is kept, then
    // one each 5 minutes, and a last one 170 s after the one before
    pipeline.writeFof(new Pkt(T0, 1, d(101, 1, 20.0), new Elem(102, 2, 0, 'F', 1.5f)),
                      new Pkt(T0 + 310 * second, 1, d(101, 1, 20.0), n(999, 0)),
                      new Pkt(T0 + 400 * second, 1, d(106, 3, 15.0), n(999, 0)),
                      new Pkt(T0 + 600 * second, 1, d(101, 4, 22.0), n(999, 0)),
                      new Pkt(T0 + 720 * second, 1, d(101, 4, 22.0), n(999, 0)),
                      new Pkt(T0 + 890 * second, 1, new Elem(102, 5, 0, 'F', 2.0f), n(999, 0)));
    // At 400 s, the first packet with 106, OTA = 0.5 * 20 + 0.5 * 15 = 17.5 and SSM = 2 * 1.5 =
    // 3.0. At 600 s only 200 s have passed, so there is no line; by 720 s, 320 s have passed. At
    // 890 s, SSM = 2 * 2.0 = 4.0. The time 400 / 86400 = 0.0046296... days prints as
    // 61000.00462962.
    assertEquals(0, pipeline.run("SAVENG"), pipeline.output);
    assertEquals(List.of(BREATHING_FILE), pipeline.outFiles());
    assertEquals(List.of("61000.00462962 17.5 3.0", "61000.00833333 18.5 3.0",
                         "61000.01030092 18.5 4.0"),
                 pipeline.read("out/" + BREATHING_FILE));
  }

  @Test
  void groupValuesWaitForEveryElement() throws Exception{
    ElementInfoTable elemInfoTbl = new ElementInfoTable();
    ElementInfo euElem = new SavElementInfo(1, "AAAA", "ENG", 'N');
    ElementInfo rawElem = new SavElementInfo(2, "BBBB", "ENG", 'Y');
    elemInfoTbl.add(euElem);
    elemInfoTbl.add(rawElem);
    BreathingGroupTable breGrpTbl = new BreathingGroupTable();
    breGrpTbl.add("G1", new BreathingElementInfo(1, 0.5));
    breGrpTbl.add("G2", new BreathingElementInfo(2, 2.0));
    breGrpTbl.add("G1", new BreathingElementInfo(2, 1.0));
    euElem.setEuValue(10.0);
    euElem.setRawValue(100);
    // G1 needs element 2, which holds no value yet, so no entry comes back.
    assertNull(breGrpTbl.computeGroupValues(elemInfoTbl, "61000.5"));
    // an element without a numeric EU value counts by its raw value
    rawElem.setRawValue(7);
    BreathingFileEntry breEnt = breGrpTbl.computeGroupValues(elemInfoTbl, "61000.5");
    // G1 = 0.5 * 10.0 + 1.0 * 7 = 12.0 and G2 = 2.0 * 7 = 14.0; the time is padded to eight
    // decimals.
    assertEquals("61000.50000000 12.0 14.0", breEnt.entry.toString());
    // The time 610.5 is refused when it is set as an entry field.
    assertThrows(InvalidFieldException.class,
                 () -> breGrpTbl.computeGroupValues(elemInfoTbl, "610.5"));
  }

  @Test
  void saveFileEntryFieldRules() throws Exception{
    SaveFileEntry savEnt = new SaveFileEntry();
    savEnt.setField(SaveFileEntry.SHUTL_MNEM_ID, "ABCD");
    savEnt.setField(SaveFileEntry.MJD_TIME_ID, "51234.5");
    savEnt.setField(SaveFileEntry.EU_VAL_ID, "99");
    // Setting a field again replaces its value: 99 gives way to 12.5.
    savEnt.setField(SaveFileEntry.EU_VAL_ID, "12.5");
    assertEquals(" ABCD 51234.50000000 12.5", savEnt.entry.toString());
    savEnt.setField(SaveFileEntry.MJD_TIME_ID, "51234.123456789");
    // Decimals past the eighth are cut, not rounded, so ...789 ends as ...78.
    assertEquals("51234.12345678", savEnt.getMjdTime());
    String refused[][] = {{"1", "abcd"}, {"1", "ABC"}, {"1", "1BCD"}, {"2", "-1234.5"},
                          {"2", "1234.5"}, {"2", "51234.5x"}, {"3", "x".repeat(56)}, {"4", "1"}};
    for(String field[] : refused){
      assertThrows(InvalidFieldException.class,
                   () -> savEnt.setField(Integer.parseInt(field[0]), field[1]), field[1]);
    }
  }
}
