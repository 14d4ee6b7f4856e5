/*
 * Holds one row of game mode settings for a package and gives it value semantics. equals compares
 * all fourteen fields, hashCode mixes the same fourteen fields in the same order, and toString
 * prints each one as name=value. The constructor rejects null for the four reference fields, so a
 * loader that reads NULL from one of those columns fails at construction instead of producing a
 * partly empty entity. Only packageName is final; every other field can be changed after
 * construction, and doing so changes both equality and the hash.
 */
package app.database;

import text.StringFormatter;
import app.collections.Hashing;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GameModeEntity {
    public final String packageName;
    public int cornerDetectionMode;
    public int displayEnhancementState;
    public int displayRefreshRate;
    public int highPerformanceState;
    public boolean wifiLowLatency;
    public long lastToastTime;
    public int scaleFactor;
    public int settingEnabled;
    public int touchSensitivityState;
    public int twitchId;
    public Pair<Integer, Integer> toolkitPosition;
    public String vbControls;
    public String alControls;

    public GameModeEntity(String packageName, Pair<Integer, Integer> toolkitPosition,
                          String vbControls, String alControls, int displayEnhancementState,
                          int touchSensitivityState, int highPerformanceState, int displayRefreshRate,
                          int cornerDetectionMode, int twitchID, int scaleFactor, int settingEnabled
            , boolean wifiLowLatency, long lastToastTime) {
        // Each check throws before any field is assigned, so a failed construction leaves no
        // half-built object. The ten primitive parameters need no check.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(toolkitPosition, "toolkitPosition");
        Intrinsics.checkNotNullParameter(vbControls, "vbControls");
        Intrinsics.checkNotNullParameter(alControls, "alControls");
        this.packageName = packageName;
        this.toolkitPosition = toolkitPosition;
        this.vbControls = vbControls;
        this.alControls = alControls;
        this.displayEnhancementState = displayEnhancementState;
        this.touchSensitivityState = touchSensitivityState;
        this.highPerformanceState = highPerformanceState;
        this.displayRefreshRate = displayRefreshRate;
        this.cornerDetectionMode = cornerDetectionMode;
        // The parameter is spelled twitchID but is stored in twitchId, and toString prints the
        // label twitchID=.
        this.twitchId = twitchID;
        this.scaleFactor = scaleFactor;
        this.settingEnabled = settingEnabled;
        this.wifiLowLatency = wifiLowLatency;
        this.lastToastTime = lastToastTime;
    }

    @Override
    public String toString() {
        // Fields are printed in constructor order, not declaration order, ending with
        // lastToastTime and a closing parenthesis.
        StringBuilder builder = new StringBuilder("GameModeEntity(packageName=");
        builder.append(this.packageName);
        builder.append(", toolkitPosition=");
        builder.append(this.toolkitPosition);
        builder.append(", vbControls=");
        builder.append(this.vbControls);
        builder.append(", alControls=");
        builder.append(this.alControls);
        builder.append(", displayEnhancementState=");
        StringFormatter.append(builder, this.displayEnhancementState, ", touchSensitivityState=",
                this.touchSensitivityState, ", highPerformanceState=");
        StringFormatter.append(builder, this.highPerformanceState, ", displayRefreshRate=",
                this.displayRefreshRate, ", cornerDetectionMode=");
        StringFormatter.append(builder, this.cornerDetectionMode, ", twitchID=",
                this.twitchId, ", scaleFactor=");
        StringFormatter.append(builder, this.scaleFactor, ", settingEnabled=",
                this.settingEnabled, ", wifiLowLatency=");
        return builder.append(this.wifiLowLatency).append(", lastToastTime=").append(this.lastToastTime)
                .append(")").toString();
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals compares them, and the running value is
        // multiplied by 31 between steps. Int arithmetic wraps on overflow instead of failing.
        // Because the mutable fields take part, changing any of them after the entity is stored in
        // a hash-based set or used as a map key leaves it filed under its old hash.
        int result = this.packageName.hashCode() * 31;
        result = (this.toolkitPosition.hashCode() + result) * 31;
        result = Hashing.step(this.vbControls, result, 31);
        result = Hashing.step(this.alControls, result, 31);
        result = Hashing.step(this.displayEnhancementState, result, 31);
        result = Hashing.step(this.touchSensitivityState, result, 31);
        result = Hashing.step(this.highPerformanceState, result, 31);
        result = Hashing.step(this.displayRefreshRate, result, 31);
        result = Hashing.step(this.cornerDetectionMode, result, 31);
        result = Hashing.step(this.twitchId, result, 31);
        result = Hashing.step(this.scaleFactor, result, 31);
        result = Hashing.step(this.settingEnabled, result, 31);
        // Boolean.hashCode gives 1231 for true and 1237 for false. Long.hashCode XORs the upper
        // and lower 32 bits of lastToastTime. That last value is added without a further multiply.
        result = (Boolean.hashCode(this.wifiLowLatency) + result) * 31;
        return Long.hashCode(this.lastToastTime) + result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity matches return at once. Any object that is not a GameModeEntity, including
        // null, is unequal.
        if (this == other) return true;
        if (!(other instanceof GameModeEntity)) return false;
        GameModeEntity entity = (GameModeEntity) other;
        // Intrinsics.areEqual treats two nulls as equal, and toolkitPosition compares the Pair
        // contents, so two entities with equal coordinates match even when they hold different
        // Pair instances.
        if (!Intrinsics.areEqual(this.packageName, entity.packageName)) return false;
        if (!Intrinsics.areEqual(this.toolkitPosition, entity.toolkitPosition)) return false;
        if (!Intrinsics.areEqual(this.vbControls, entity.vbControls)) return false;
        if (!Intrinsics.areEqual(this.alControls, entity.alControls)) return false;
        if (this.displayEnhancementState != entity.displayEnhancementState) return false;
        if (this.touchSensitivityState != entity.touchSensitivityState) return false;
        if (this.highPerformanceState != entity.highPerformanceState) return false;
        if (this.displayRefreshRate != entity.displayRefreshRate) return false;
        if (this.cornerDetectionMode != entity.cornerDetectionMode) return false;
        if (this.twitchId != entity.twitchId) return false;
        if (this.scaleFactor != entity.scaleFactor) return false;
        if (this.settingEnabled != entity.settingEnabled) return false;
        if (this.wifiLowLatency != entity.wifiLowLatency) return false;
        return this.lastToastTime == entity.lastToastTime;
    }
}
