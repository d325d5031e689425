package WELTEREL;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Base of the relation readers. A relation is a text file of one row a line, its columns
 **   separated by white space; blank lines and lines that start with '#' are skipped.
 **/
public class Relation{

  protected String relFileName = null;
  protected List<String[]> rows = new ArrayList<>();

  /**
   *  A constructor which reads every row of the relation.
   *  @param relFileName path of the relation file
   *  @param numColumns number of columns each row must have
   */
  public Relation(String relFileName, int numColumns) throws InvalidValueException{
    this.relFileName = relFileName;
    try(BufferedReader br = new BufferedReader(new FileReader(relFileName))){
      String line;
      while((line = br.readLine()) != null){
        line = line.trim();
        if(line.isEmpty() || line.startsWith("#")){
          continue;
        }
        String row[] = line.split("\\s+");
        if(row.length != numColumns){
          throw new InvalidValueException("Invalid row in Relation File: " + relFileName
                                        + ": " + line);
        }
        rows.add(row);
      }
    } catch(IOException ioex){
      throw new InvalidValueException("Cannot read Relation File: " + relFileName);
    }
  }

  protected int toInt(String val) throws InvalidValueException{
    try{
      return Integer.parseInt(val);
    } catch(NumberFormatException nfex){
      throw new InvalidValueException("Invalid number in Relation File: " + relFileName
                                    + ": " + val);
    }
  }

  protected double toDouble(String val) throws InvalidValueException{
    try{
      return Double.parseDouble(val);
    } catch(NumberFormatException nfex){
      throw new InvalidValueException("Invalid number in Relation File: " + relFileName
                                    + ": " + val);
    }
  }
}
