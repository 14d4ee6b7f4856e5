package app.collections;

/**
 * One step of a value class's hashCode: the running result plus the field's hash, times the
 * multiplier (31), as equals-and-hashCode classes combine their fields in order.
 */
public final class Hashing {

    public static int step(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }

    public static int step(Object value, int result, int multiplier) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
