package hashing;

/**
 * One step of a field-by-field hash: adds the field's hash to the running value and multiplies by
 * the factor (31 for the entities), as equals-consistent hashCode methods do field after field.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static int combine(int value, int hash, int factor) {
        return (Integer.hashCode(value) + hash) * factor;
    }

    public static int combine(String value, int hash, int factor) {
        return (value.hashCode() + hash) * factor;
    }
}
