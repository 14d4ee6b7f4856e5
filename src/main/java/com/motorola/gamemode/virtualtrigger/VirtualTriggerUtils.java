package com.motorola.gamemode.virtualtrigger;

import android.graphics.Point;

/**
 * Reads a game's virtual trigger controls, kept in its vbControls column as comma-separated
 * numbers: one for each Property in order, then the left trigger point (x, y) and the right
 * trigger point (x, y). A place that is missing or not a number reads as the Property's default,
 * and a point that is missing reads as (0, 0).
 */
public final class VirtualTriggerUtils {

    public enum Property {
        ENABLED(1),
        VISIBLE(0),
        COLOR_ID(0),
        OFFSET(0);

        public final int defaultValue;

        Property(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private VirtualTriggerUtils() {
    }

    public static int getValue(String controls, Property property) {
        return parseAt(controls, property.ordinal(), property.defaultValue);
    }

    /**
     * The left point follows the Property values and the right point follows the left one.
     */
    public static Point getPoint(String controls, boolean left) {
        int index = Property.values().length + (left ? 0 : 2);
        return new Point(parseAt(controls, index, 0), parseAt(controls, index + 1, 0));
    }

    private static int parseAt(String controls, int index, int fallback) {
        if (controls == null || controls.isEmpty()) {
            return fallback;
        }
        String[] values = controls.split(",");
        if (index >= values.length) {
            return fallback;
        }
        try {
            return Integer.parseInt(values[index].trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
