/*
 * Immutable value of eight brightness readings and limits, with equals, hashCode and toString
 * built field by field so instances with the same values compare equal and print the same.
 */
package app.gamemode.system;

import app.collections.Hashing;

public final class BrightnessInfo {
    public final float brightness;
    public final float adjustedBrightness;
    public final float currentBrightness;
    public final float brightnessMinimum;
    public final float brightnessMaximum;
    public final int highBrightnessMode;
    public final float highBrightnessTransitionPoint;
    public final int brightnessMaxReason;

    public BrightnessInfo(float brightness, float adjustedBrightness, float currentBrightness, float brightnessMinimum, float brightnessMaximum, int highBrightnessMode, float highBrightnessTransitionPoint, int brightnessMaxReason) {
        this.brightness = brightness;
        this.adjustedBrightness = adjustedBrightness;
        this.currentBrightness = currentBrightness;
        this.brightnessMinimum = brightnessMinimum;
        this.brightnessMaximum = brightnessMaximum;
        this.highBrightnessMode = highBrightnessMode;
        this.highBrightnessTransitionPoint = highBrightnessTransitionPoint;
        this.brightnessMaxReason = brightnessMaxReason;
    }

    @Override 
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof BrightnessInfo)) {
            return false;
        }
        BrightnessInfo brightnessInfo = (BrightnessInfo) other;
        // Float.compare is used instead of == so NaN matches NaN and 0.0f differs from -0.0f; this
        // agrees with Float.hashCode, keeping equals and hashCode consistent.
        return Float.compare(brightness, brightnessInfo.brightness) == 0 && Float.compare(adjustedBrightness, brightnessInfo.adjustedBrightness) == 0 && Float.compare(currentBrightness, brightnessInfo.currentBrightness) == 0 && Float.compare(brightnessMinimum, brightnessInfo.brightnessMinimum) == 0 && Float.compare(brightnessMaximum, brightnessInfo.brightnessMaximum) == 0 && highBrightnessMode == brightnessInfo.highBrightnessMode && Float.compare(highBrightnessTransitionPoint, brightnessInfo.highBrightnessTransitionPoint) == 0 && brightnessMaxReason == brightnessInfo.brightnessMaxReason;
    }

    @Override 
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running value by 31 before adding
        // each next hash; highBrightnessMode is passed to Hashing.step with the running value
        // times 31 and the constant 31, and brightnessMaxReason is added last without another
        // multiply.
        return Integer.hashCode(brightnessMaxReason) + ((Float.hashCode(highBrightnessTransitionPoint) + Hashing.step(highBrightnessMode, (Float.hashCode(brightnessMaximum) + ((Float.hashCode(brightnessMinimum) + ((Float.hashCode(currentBrightness) + ((Float.hashCode(adjustedBrightness) + (Float.hashCode(brightness) * 31)) * 31)) * 31)) * 31)) * 31, 31)) * 31);
    }

    @Override 
    public final String toString() {
        float f = this.brightness;
        float f2 = this.adjustedBrightness;
        float f3 = this.currentBrightness;
        float f4 = this.brightnessMinimum;
        float f5 = this.brightnessMaximum;
        int i = this.highBrightnessMode;
        float f6 = this.highBrightnessTransitionPoint;
        int i3 = this.brightnessMaxReason;
        // Fields print in declaration order, e.g. BrightnessInfo(brightness=0.5,
        // adjustedBrightness=0.5, ..., brightnessMaxReason=0).
        StringBuilder sb = new StringBuilder("BrightnessInfo(brightness=");
        sb.append(f);
        sb.append(", adjustedBrightness=");
        sb.append(f2);
        sb.append(", currentBrightness=");
        sb.append(f3);
        sb.append(", brightnessMinimum=");
        sb.append(f4);
        sb.append(", brightnessMaximum=");
        sb.append(f5);
        sb.append(", highBrightnessMode=");
        sb.append(i);
        sb.append(", highBrightnessTransitionPoint=");
        sb.append(f6);
        sb.append(", brightnessMaxReason=");
        sb.append(i3);
        sb.append(")");
        return sb.toString();
    }
}
