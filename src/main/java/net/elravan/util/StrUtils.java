/*
 * String helpers that accept null: one cuts off a prefix, the other cuts out a segment between two
 * markers.
 */
package net.elravan.util;

public class StrUtils {
    /** str without prefix at its start, or str itself. */
    public static String removePrefix(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix) ? str.substring(prefix.length()) : str;
    }

    /**
     * The text from the first start to the next end after it, both included, or null when either
     * is missing.
     */
    public static String getSegment(String str, String start, String end) {
        if (str == null || start == null || end == null) return null;
        int from = str.indexOf(start);
        if (from < 0) return null;
        // The search for end starts past the start marker, so the two cannot overlap. In "[a]"
        // with "[" and "]", from is 0 and to is 2, and the result is "[a]".
        int to = str.indexOf(end, from + start.length());
        return to < 0 ? null : str.substring(from, to + end.length());
    }
}
