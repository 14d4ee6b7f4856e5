package app.util;

import java.util.TimeZone;

/** Utility functions for parsing ASCII character sequences. */
public final class AsciiParser {

  /** The UTC {@link TimeZone}. */
  public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  /**
   * Returns true if {@code index} lies within {@code string} and {@code string.charAt(index)}
   * equals {@code c}.
   */
  public static boolean isCharAt(String string, int index, char c) {
    // A negative index passes the length check and makes charAt throw; an index at or past the end
    // returns false instead.
    return index < string.length() && string.charAt(index) == c;
  }

  /**
   * Parses the specified range of {@code string} as an unsigned decimal integer.
   *
   * <p>Digits are accumulated as a negative value and negated at the end. Throws a {@link
   * NumberFormatException} if the range is invalid or any of its characters is not a digit.
   *
   * @param string the string to parse.
   * @param start the index to start parsing at.
   * @param end the index immediately after the last character to include.
   */
  public static int parseNegativeInt(String string, int start, int end) {
    // An empty range (start == end) passes this check and yields 0.
    if (start < 0 || end > string.length() || start > end) {
      throw new NumberFormatException(string);
    }
    int i = start;
    int result = 0;
    if (i < end) {
      int digit = Character.digit(string.charAt(i), 10);
      i++;
      if (digit < 0) {
        throw new NumberFormatException("Invalid number: " + string.substring(start, end));
      }
      result = -digit;
    }
    // Example: "123" accumulates -1, -12, -123, and the method returns 123.
    while (i < end) {
      int digit = Character.digit(string.charAt(i), 10);
      i++;
      if (digit < 0) {
        throw new NumberFormatException("Invalid number: " + string.substring(start, end));
      }
      result = result * 10 - digit;
    }
    return -result;
  }
}
