package text;

/**
 * Builds log and exception messages from a prefix and the value they report, with an optional
 * suffix after the value.
 */
public final class StringFormatter {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    // Ends a toString() whose builder already holds everything before the last value.
    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // Appends a value, a separator, a second value and the text that follows it, as toString()
    // builders do field by field.
    public static void append(StringBuilder builder, Object first, String separator, Object second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }
}
