package app.ui.handlers;

/**
 * Builds a log message from a prefix and the boolean value it reports.
 */
public final class BoolLogFormatter {

    public static String format(String prefix, boolean value) {
        return prefix + value;
    }

    public static String concat(String prefix, boolean value) {
        return prefix + value;
    }

    public static String kt_format(String prefix, boolean value) {
        return prefix + value;
    }
}
