package WELTEREL;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 **   <p>
 **   Description:
 **   <p>
 **   Converts MJD times to seconds since MJD 0, and those to SOGS times
 **   (yyyy.ddd:hh:mm:ss.sss, UTC).
 **/
public class TimeConversion{

  final static double SECS_PER_DAY = 86400.0d;
  // MJD 0 is 1858-11-17 00:00:00 UTC
  final static LocalDateTime MJD_ZERO = LocalDateTime.of(1858, 11, 17, 0, 0);
  final static DateTimeFormatter SOGS_FORMAT = DateTimeFormatter.ofPattern("uuuu.DDD:HH:mm:ss.SSS");

  public double mjdToJulSecs(double mjd) throws InvalidValueException{
    if(mjd < 0.0d){
      throw new InvalidValueException("Invalid MJD Time: " + mjd);
    }
    return mjd * SECS_PER_DAY;
  }

  /**
   *  @return the time rounded to the millisecond, as yyyy.ddd:hh:mm:ss.sss
   */
  public String julSecsToSogsChar(double julSecs) throws InvalidValueException{
    if(julSecs < 0.0d){
      throw new InvalidValueException("Invalid Time in Seconds: " + julSecs);
    }
    return MJD_ZERO.plus(Math.round(julSecs * 1000.0d), ChronoUnit.MILLIS).format(SOGS_FORMAT);
  }
}
