package logging;

/**
 * Starts a log line about one package: the package name and a separator, to which the caller
 * appends what it found.
 */
public final class PackageLogFormatter {
    public static StringBuilder newBuilder(String packageName) {
        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.append(": ");
        return builder;
    }
}
