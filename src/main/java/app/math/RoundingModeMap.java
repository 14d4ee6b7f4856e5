/*
 * Maps each RoundingMode ordinal to a case number from 1 to 8, so a switch on
 * CASE_INDEX[mode.ordinal()] picks a branch; HALF_UP, for example, gives 7.
 */
package app.math;

import java.math.RoundingMode;

/**
 * Case numbers for the {@link RoundingMode} values, indexed by ordinal.
 */
public final class RoundingModeMap {
    /**
     * The array is sized from values(), so every ordinal has a slot.
     */
    public static final int[] CASE_INDEX = new int[RoundingMode.values().length];

    static {
        CASE_INDEX[RoundingMode.UNNECESSARY.ordinal()] = 1;
        CASE_INDEX[RoundingMode.DOWN.ordinal()] = 2;
        CASE_INDEX[RoundingMode.FLOOR.ordinal()] = 3;
        CASE_INDEX[RoundingMode.UP.ordinal()] = 4;
        CASE_INDEX[RoundingMode.CEILING.ordinal()] = 5;
        CASE_INDEX[RoundingMode.HALF_DOWN.ordinal()] = 6;
        CASE_INDEX[RoundingMode.HALF_UP.ordinal()] = 7;
        CASE_INDEX[RoundingMode.HALF_EVEN.ordinal()] = 8;
    }
}
