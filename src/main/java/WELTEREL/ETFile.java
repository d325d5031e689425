package WELTEREL;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 **   <p>
 **   Description:
 **   <p>
 **   A Save or Breathing file. Entries are either written one at a time to the open file, or
 **   added and written all together by writeFile. Closing, renaming or deleting a file that was
 **   never opened does nothing.
 **/
public class ETFile{

  private List<ETFileEntry> entries = new ArrayList<>();
  private File outFile = null;
  private BufferedWriter writer = null;

  public void openOutFile(String outDir, String fileName) throws FileIOException{
    outFile = new File(outDir + fileName);
    try{
      writer = new BufferedWriter(new FileWriter(outFile));
    } catch(IOException ioex){
      throw new FileIOException("Cannot open File: " + outFile.getPath());
    }
  }

  public void writeEntry(ETFileEntry etEntry) throws FileIOException{
    try{
      writer.write(etEntry.entry.toString());
      writer.newLine();
    } catch(IOException ioex){
      throw new FileIOException("Cannot write to File: " + outFile.getPath());
    }
  }

  public String getOutFileName(){
    return (outFile == null) ? null : outFile.getPath();
  }

  /**
   *  This method closes the file and adds the dangle to its name.
   */
  public void renameOutFile(String dangle) throws FileIOException{
    if(outFile != null){
      closeOutFile();
      File newFile = new File(outFile.getPath() + dangle);
      if(!outFile.renameTo(newFile)){
        throw new FileIOException("Cannot rename File: " + outFile.getPath());
      }
      outFile = newFile;
    }
  }

  public void deleteOutFile() throws FileIOException{
    if(outFile != null){
      closeOutFile();
      if(outFile.exists() && !outFile.delete()){
        throw new FileIOException("Cannot delete File: " + outFile.getPath());
      }
      outFile = null;
    }
  }

  public void closeOutFile() throws FileIOException{
    if(writer != null){
      try{
        writer.close();
      } catch(IOException ioex){
        throw new FileIOException("Cannot close File: " + outFile.getPath());
      }
      writer = null;
    }
  }

  public void add(ETFileEntry etEntry){
    entries.add(etEntry);
  }

  /**
   *  This method writes every entry added to a new file.
   */
  public void writeFile(String outDir, String fileName) throws FileIOException{
    openOutFile(outDir, fileName);
    for(ETFileEntry etEntry : entries){
      writeEntry(etEntry);
    }
    closeOutFile();
  }
}
