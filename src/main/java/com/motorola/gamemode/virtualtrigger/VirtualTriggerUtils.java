package com.motorola.gamemode.virtualtrigger;

import android.graphics.Point;

/**
 * Reads and writes a game's virtual trigger controls, kept in its vbControls column as
 * comma-separated numbers: the left trigger point (x, y), the right trigger point (x, y), then one
 * number for each Property in order. A new game's controls are "0,0,0,0,2,2,3,0" (GameEntity), so a
 * place that is missing or not a number reads as that default.
 */
public final class VirtualTriggerUtils {

    public enum Property {
        ENABLED(2),
        VISIBLE(2),
        COLOR_ID(3),
        OFFSET(0);

        public final int defaultValue;

        Property(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /** The two points' x and y come before the Property values. */
    private static final int POINT_PLACES = 4;

    private VirtualTriggerUtils() {
    }

    public static int getValue(String controls, Property property) {
        return parseAt(controls, POINT_PLACES + property.ordinal(), property.defaultValue);
    }

    /**
     * The left point comes first and the right point follows it.
     */
    public static Point getPoint(String controls, boolean left) {
        int index = left ? 0 : 2;
        return new Point(parseAt(controls, index, 0), parseAt(controls, index + 1, 0));
    }

    /**
     * Returns controls with value in property's place; the other places keep what they hold, or
     * their defaults.
     */
    public static String withValue(String controls, Property property, int value) {
        int[] values = parseAll(controls);
        values[POINT_PLACES + property.ordinal()] = value;
        return join(values);
    }

    /**
     * Returns controls with point in the left or right trigger's places.
     */
    public static String withPoint(String controls, boolean left, Point point) {
        int[] values = parseAll(controls);
        int index = left ? 0 : 2;
        values[index] = point.x;
        values[index + 1] = point.y;
        return join(values);
    }

    private static int[] parseAll(String controls) {
        Property[] properties = Property.values();
        int[] values = new int[POINT_PLACES + properties.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = parseAt(controls, i, i < POINT_PLACES ? 0 : properties[i - POINT_PLACES].defaultValue);
        }
        return values;
    }

    private static String join(int[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(values[i]);
        }
        return builder.toString();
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
