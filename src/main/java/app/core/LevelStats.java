package app.core;

import com.motorola.gamemode.common.DebugFlags;

/**
 * Process-wide min/max ranges. Each min starts at 32767 and each max at 0, so the first recorded
 * value replaces both.
 */
public final class LevelStats {
    public static String statusText = "";
    public static int minGain = 32767;
    public static int maxGain = 0;
    public static int minLeft = 32767;
    public static int maxLeft = 0;
    public static int minRight = 32767;
    public static int maxRight = 0;
    public static int minB1 = 32767;
    public static int maxB1 = 0;
    public static int minB2 = 32767;
    public static int maxB2 = 0;
    public static int minDiff = 32767;
    public static int maxDiff = 0;
    public static int minAbs3 = 32767;
    public static int maxAbs3 = 0;
    public static int minAbs4 = 32767;
    public static int maxAbs4 = 0;
    public static final String logTag = DebugFlags.LogTags.getLogTag();

    /**
     * Full scale 32767 gives 0 dB and 3277 gives about -10 dB. An input of 0 gives negative
     * infinity.
     */
    public static float toDecibels(int i) {
        return 10.0f * (float) Math.log10(i / 32767.0f);
    }

    /**
     * Must restore the same start values as the field initializers.
     */
    public static void resetStats() {
        statusText = "";
        minGain = 32767;
        maxGain = 0;
        minLeft = 32767;
        maxLeft = 0;
        minRight = 32767;
        maxRight = 0;
        minB1 = 32767;
        maxB1 = 0;
        minB2 = 32767;
        maxB2 = 0;
        minDiff = 32767;
        maxDiff = 0;
        minAbs3 = 32767;
        maxAbs3 = 0;
        minAbs4 = 32767;
        maxAbs4 = 0;
    }
}
