package jp.cynevex.lib.util;

public class UtilString {

  /**
   * True when the two strings differ; two nulls are equal.
   */
  public static boolean isDiff(String s1, String s2) {
    return (s1 == null) ? s2 != null : !s1.equals(s2);
  }
}
