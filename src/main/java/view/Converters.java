package view;

import java.util.Date;
import java.util.HashSet;

import kotlin.Pair;

/**
 * Room type converters of the apps database: install time is stored as epoch milliseconds, the
 * toolkit position as "x,y" and the mode ids as a comma list ("1,2").
 */
public final class Converters {

    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    public static String pairToString(Pair<Integer, Integer> pair) {
        if (pair == null) {
            return null;
        }
        return pair.getFirst() + "," + pair.getSecond();
    }

    /**
     * "x,y" back to the position pair; null or text that is no such pair gives null.
     */
    public static Pair<Integer, Integer> toToolkitPosition(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Pair<>(Integer.valueOf(parts[0].trim()), Integer.valueOf(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * "1,2" gives {1, 2}; null or blank text gives an empty set.
     */
    public static HashSet<Integer> toModes(String value) {
        HashSet<Integer> modes = new HashSet<>();
        if (value == null || value.trim().isEmpty()) {
            return modes;
        }
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                modes.add(Integer.valueOf(part.trim()));
            }
        }
        return modes;
    }
}
