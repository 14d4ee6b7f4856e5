/*
 * Fixed arrays of resource attribute ids; within each array the ids are in ascending order.
 */
package app.firstlaunch;

// Styleable attribute id arrays
public final class StyleableAttrs {
    public static final int[] focusActiveColor = {2130968747};
    public static final int[] secondAttrIds = {2130969153};
    public static final int[] quadAttrIds = {2130969696, 2130969699, 2130969778, 2130969929};
    public static final int[] pairAttrIds = {2130968930, 2130969168};
    public static final int[] lastAttrIds = {2130969833};
}
