package WELTEREL;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Writes a Subset file while converting: the packets file, whose first line is the file's
 **   description and then a line per packet, and the index file, a line per packet with its
 **   time and the byte offset of its line in the packets file.
 **/
public class TlmIdxStream{

  private File procFile;
  private File idxFile;
  private OutputStream procStream;
  private Writer idxWriter;
  // byte offset of the next line of the packets file
  private long offset = 0;

  public TlmIdxStream(String outDir, String procFileName, String idxFileName, String description)
    throws IOException{
    procFile = new File(outDir + procFileName);
    idxFile = new File(outDir + idxFileName);
    procStream = new BufferedOutputStream(new FileOutputStream(procFile));
    idxWriter = new BufferedWriter(new FileWriter(idxFile));
    writeLine(description);
  }

  public void writePacket(TlmPacket tlmPkt) throws IOException{
    idxWriter.write(tlmPkt.pktTime + " " + offset + "\n");
    writeLine(tlmPkt.toString());
  }

  private void writeLine(String line) throws IOException{
    byte lineBytes[] = (line + "\n").getBytes(StandardCharsets.UTF_8);
    procStream.write(lineBytes);
    offset += lineBytes.length;
  }

  /**
   *  This method closes both files and renames the packets file; the index keeps its name.
   */
  public void rename(String name) throws IOException{
    close();
    if(!procFile.renameTo(new File(procFile.getParentFile(), name))){
      throw new IOException("Cannot rename " + procFile.getPath() + " to " + name);
    }
  }

  /**
   *  This method closes and deletes both files.
   */
  public void delete(){
    try{
      close();
    } catch(IOException ioex){
      // the files are deleted all the same
    }
    procFile.delete();
    idxFile.delete();
  }

  private void close() throws IOException{
    procStream.close();
    idxWriter.close();
  }
}
