/*
 * Splits a reply into entries and strips a leading "var ". It then maps keys to values (parse),
 * collects whole entries as strings (parseList) or reads one entry (parseValue). parse and
 * parseList add to a map or list the caller supplies, so anything already there stays, and a
 * repeated key keeps its last value.
 */
package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the plain-text replies of the Hi CGI: one entry per line (or per ';'), either
 * {@code var key="value";} or {@code key=value}. File lists are bare entries such as
 * {@code sd//norm/NORM_20231105123456F.MP4;}.
 */
public class KeyValueParser {

    public static void parse(String text, Map<String, String> result) {
        for (String entry : entries(text)) {
            int eq = entry.indexOf('=');
            // eq > 0 skips entries without '=' and entries that start with '=', which would have
            // an empty key.
            if (eq > 0) {
                result.put(entry.substring(0, eq).trim(), unquote(entry.substring(eq + 1)));
            }
        }
    }

    public static void parseList(String text, List<String> result) {
        for (String entry : entries(text)) {
            // Every entry is kept, including those with '=': in a mixed reply such an entry stays
            // whole, as the string key="value".
            result.add(unquote(entry));
        }
    }

    /**
     * The value of a single entry: "var value=\"AB12\";" gives AB12, and text without '=' is
     * returned unquoted.
     */
    public static String parseValue(String text) {
        if (text == null) {
            return null;
        }
        String entry = strip(text);
        int eq = entry.indexOf('=');
        return unquote(eq > 0 ? entry.substring(eq + 1) : entry);
    }

    private static List<String> entries(String text) {
        List<String> entries = new ArrayList<>();
        if (text != null) {
            // A run of ';', CR and LF counts as one separator, so "a=1;\r\nb=2" gives two entries.
            // A ';' inside a quoted value also splits it.
            for (String part : text.split("[;\r\n]+")) {
                String entry = strip(part);
                if (!entry.isEmpty()) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    private static String strip(String entry) {
        entry = entry.trim();
        return entry.startsWith("var ") ? entry.substring(4).trim() : entry;
    }

    private static String unquote(String value) {
        value = value.trim();
        // Matters for parseValue, whose single entry can still end in ';'. Entries from entries()
        // never do, because the split removed it.
        if (value.endsWith(";")) {
            value = value.substring(0, value.length() - 1).trim();
        }
        // Quotes are removed only as a pair at both ends: a lone '"' stays, and so do quotes
        // inside the value.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }
}
