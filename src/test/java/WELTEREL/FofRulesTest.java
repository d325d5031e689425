/*
 * Checks the result codes that ElementInfo.keepElement gives when an element repeats a kept value.
 * Also checks the MJD to SOGS time conversion, including its refusal of negative input.
 */
package WELTEREL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FofRulesTest{

  @Test
  void keepElementRules(){
    ElementInfo elemInfo = new ElementInfo(101, 'N');
    ElementInfo mfCntr = new ElementInfo(955, 'N');
    // no value kept yet, so a static value is not a repeat
    assertEquals(0, elemInfo.keepElement(5, 2, 955, 582, 101, true));
    elemInfo.setRawValue(5);
    mfCntr.setRawValue(5);
    assertEquals(1, elemInfo.keepElement(5, 3, 955, 582, 101, true));
    assertEquals(2, elemInfo.keepElement(5, 2, 955, 582, 101, true));
    // Each call from here on changes the call above, which gives 2, and each change brings the
    // result to 0. The last call is made on mfCntr, with its own id 955 as the fifth argument.
    assertEquals(0, elemInfo.keepElement(5, 2, 955, 582, 101, false));
    assertEquals(0, elemInfo.keepElement(6, 2, 955, 582, 101, true));
    assertEquals(0, elemInfo.keepElement(5, 0, 955, 582, 101, true));
    assertEquals(0, mfCntr.keepElement(5, 2, 955, 582, 955, true));
  }

  @Test
  void timeConversion() throws Exception{
    TimeConversion timeConv = new TimeConversion();
    assertEquals("2000.001:12:00:00.000", timeConv.julSecsToSogsChar(timeConv.mjdToJulSecs(51544.5)));
    // 61000 days plus 3599.9996 s is rounded to 3600000 ms, so the rounding carries into a whole
    // hour: 01:00:00.000 on day 325.
    assertEquals("2025.325:01:00:00.000", timeConv.julSecsToSogsChar(61000.0 * 86400 + 3599.9996));
    assertThrows(InvalidValueException.class, () -> timeConv.mjdToJulSecs(-1.0));
    assertThrows(InvalidValueException.class, () -> timeConv.julSecsToSogsChar(-1.0));
  }
}
