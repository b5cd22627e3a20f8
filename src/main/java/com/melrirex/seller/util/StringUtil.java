package com.melrirex.seller.util;

import java.util.Map;

public class StringUtil {
    /** Every character as a \\uXXXX escape. */
    public static String stringToUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append(String.format("\\u%04x", (int) s.charAt(i)));
        }
        return sb.toString();
    }

    /** Turns \\uXXXX escapes back into characters; other text is kept. */
    public static String unicodeToString(String s) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(s.charAt(i++));
        }
        return sb.toString();
    }

    /** The digits in s, e.g. "everyday3" gives "3". */
    public static String getNum(String s) {
        // "a1b2" gives "12", and a string with no digits gives "".
        return s.replaceAll("[^0-9]", "");
    }

    /** The map as JSON text, nested maps indented one level deeper than sepStr. */
    public static String format(String sepStr, Map<String, Object> map) {
        StringBuilder sb = new StringBuilder("{\n");
        String inner = sepStr + "\t";
        int i = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A comma goes before every entry except the first, so there is no trailing comma.
            if (i++ > 0) {
                sb.append(",\n");
            }
            // Keys are always quoted, and values are rendered with the deeper indent.
            sb.append(inner).append(quote(entry.getKey())).append(": ").append(value(inner, entry.getValue()));
        }
        return sb.append("\n").append(sepStr).append("}").toString();
    }

    @SuppressWarnings("unchecked")
    private static String value(String sepStr, Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Map) {
            return format(sepStr, (Map<String, Object>) value);
        }
        // Lists and other iterables stay on one line, but nested maps inside them still break
        // across lines.
        if (value instanceof Iterable) {
            StringBuilder sb = new StringBuilder("[");
            int i = 0;
            for (Object item : (Iterable<Object>) value) {
                if (i++ > 0) {
                    sb.append(", ");
                }
                sb.append(value(sepStr, item));
            }
            return sb.append("]").toString();
        }
        // Numbers and booleans are written bare; any other object is quoted using its toString.
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return quote(String.valueOf(value));
    }

    private static String quote(String s) {
        // Backslashes are doubled first, so the ones added to escape quotes and newlines are not
        // doubled again.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
