/*
 * Process-wide minimum and maximum figures filled by the audio analysis loop. Every field is
 * static, so all analyzers share one set. Minimums start at 32767 and maximums at 0, so the first
 * recorded value replaces both, and reset() restores these starting values.
 */
package app.core;

import com.motorola.gamemode.common.DebugFlags;

public final class LevelStats {
    public static String packageName = "";
    public static int meanRmsMin = 32767;
    public static int meanRmsMax = 0;
    public static int bufferRmsMin = 32767;
    public static int bufferRmsMax = 0;
    public static int rmsDiffMin = 32767;
    public static int rmsDiffMax = 0;
    public static int leftRmsMin = 32767;
    public static int leftRmsMax = 0;
    public static int rightRmsMin = 32767;
    public static int rightRmsMax = 0;
    public static int channelRmsDiffMin = 32767;
    public static int channelRmsDiffMax = 0;
    public static int leftShiftMin = 32767;
    public static int leftShiftMax = 0;
    public static int rightShiftMin = 32767;
    public static int rightShiftMax = 0;
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    /**
     * Uses the same formula as the analysis loop: 32767 gives 0, 3277 about -10, and 0 gives
     * negative infinity.
     */
    public static float toDecibels(int i) {
        return 10.0f * (float) Math.log10(i / 32767.0f);
    }

    public static void reset() {
        packageName = "";
        meanRmsMin = 32767;
        meanRmsMax = 0;
        bufferRmsMin = 32767;
        bufferRmsMax = 0;
        rmsDiffMin = 32767;
        rmsDiffMax = 0;
        leftRmsMin = 32767;
        leftRmsMax = 0;
        rightRmsMin = 32767;
        rightRmsMax = 0;
        channelRmsDiffMin = 32767;
        channelRmsDiffMax = 0;
        leftShiftMin = 32767;
        leftShiftMax = 0;
        rightShiftMin = 32767;
        rightShiftMax = 0;
    }
}
