/*
 * Builds each end-to-end test's working folder, writes the binary FOF input file, and starts the
 * converter as a separate process, keeping its exit code and printed text. The constructor must
 * run first, because append opens files with APPEND only and so needs the copied resource and
 * relation files to exist. A test then calls writeFof and run, and inspects results with read,
 * exists and outFiles.
 */
package WELTEREL;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test helper: a working folder holding the example's settings and relations, with every
 * tolerance at 100 % until a test sets it, where a test writes its FOF file and starts the
 * program as the pipeline does.
 */
class Pipeline{

  static final double T0 = 61000.0;              // 2025.325:00:00:00
  /**
   * MINUTE is a fraction of a day: 60 * MINUTE is 0.041666... days, so T0 + 60 * MINUTE is one
   * hour after T0.
   */
  static final double MINUTE = 1.0d / 1440;
  static final String ROOT = "abcdefghijkl";
  static final String FOF = "in/" + ROOT + ".fof_done";

  /**
   * The Java class of euValue, not euType, decides how writeFof encodes it: as a Double, a Float,
   * a String, or nothing at all when null, as n gives.
   */
  record Elem(int id, int raw, int flags, char euType, Object euValue){}

  record Pkt(double time, int format, Elem... elems){}

  static Elem n(int id, int raw){
    return new Elem(id, raw, 0, 'N', null);
  }

  static Elem d(int id, int raw, double euValue){
    return new Elem(id, raw, 0, 'D', euValue);
  }

  final Path dir;
  String output = "";

  Pipeline(Path dir) throws IOException{
    this.dir = dir;
    Path example = Path.of("example");
    try(Stream<Path> files = Files.walk(example)){
      for(Path from : (Iterable<Path>) files::iterator){
        Path to = dir.resolve(example.relativize(from).toString());
        if(Files.isDirectory(from)){
          Files.createDirectories(to);
        } else if(from.toString().endsWith(".resource") || from.getParent().endsWith("relations")){
          Files.copy(from, to);
        }
      }
    }
    // Opening every tolerance at 100 lets a test trip just one of them by appending a lower value
    // for it.
    for(String process : new String[]{"fgseng", "asteng", "saveng"}){
      append(process + ".resource", "BAD_ELEM_TOLERANCE=100", "DROPPED_ELEM_TOLERANCE=100",
             "DISCARDED_ELEM_TOLERANCE=100", "DUP_PKT_TOLERANCE=100", "BAD_PKT_TOLERANCE=100",
             "GAP_PKT_TOLERANCE=100", "DISCARDED_PKT_TOLERANCE=100");
    }
  }

  // a setting appended to a resource file overrides the one before it
  void append(String name, String... lines) throws IOException{
    Files.write(dir.resolve(name), List.of(lines), StandardOpenOption.APPEND);
  }

  void write(String name, String... lines) throws IOException{
    Files.write(dir.resolve(name), List.of(lines));
  }

  List<String> read(String name) throws IOException{
    return Files.readAllLines(dir.resolve(name));
  }

  boolean exists(String name){
    return Files.exists(dir.resolve(name));
  }

  List<String> outFiles() throws IOException{
    try(Stream<Path> files = Files.list(dir.resolve("out"))){
      return files.map(file -> file.getFileName().toString()).sorted().toList();
    }
  }

  void writeFof(Pkt... pkts) throws IOException{
    // Each packet is written big-endian: the time as a double, then format and element count as
    // ints. Each element follows as id, raw value and flags (ints), its EU type as a two-byte
    // char, and then its value.
    try(DataOutputStream dos = new DataOutputStream(Files.newOutputStream(dir.resolve(FOF)))){
      for(Pkt pkt : pkts){
        dos.writeDouble(pkt.time());
        dos.writeInt(pkt.format());
        dos.writeInt(pkt.elems().length);
        for(Elem elem : pkt.elems()){
          dos.writeInt(elem.id());
          dos.writeInt(elem.raw());
          dos.writeInt(elem.flags());
          dos.writeChar(elem.euType());
          if(elem.euValue() instanceof Double val){
            dos.writeDouble(val);
          } else if(elem.euValue() instanceof Float val){
            dos.writeFloat(val);
          } else if(elem.euValue() instanceof String val){
            // writeUTF puts a two-byte length before the modified UTF-8 bytes.
            dos.writeUTF(val);
          }
        }
      }
    }
  }

  int run(String process) throws Exception{
    return run(process, ROOT, "-i", "ior", "-u", "pid");
  }

  // starts WelteRel in its own JVM in this folder; output holds all it printed
  int run(String... args) throws Exception{
    // This is the classes folder holding WelteRel, so the child JVM, started from this JVM's own
    // java.home, runs the compiled code under test.
    String classes = new File(WelteRel.class.getProtectionDomain().getCodeSource().getLocation()
                                .toURI()).getPath();
    List<String> cmd = new ArrayList<>(List.of(
      Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classes,
      "WELTEREL.WelteRel"));
    cmd.addAll(List.of(args));
    // The process runs in the working folder, so relative paths such as in/, out/ and relations/
    // resolve there; stderr is merged into stdout.
    Process proc = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    // All output is read before waitFor, which keeps the child from blocking on a full pipe.
    output = new String(proc.getInputStream().readAllBytes());
    return proc.waitFor();
  }
}
