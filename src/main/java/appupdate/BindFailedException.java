/*
 * Unchecked exception with a fixed message, for a failed attempt to bind to a service.
 */
package appupdate;

public final class BindFailedException extends RuntimeException {
    public BindFailedException() {
        super("Failed to bind to the service.");
    }
}
