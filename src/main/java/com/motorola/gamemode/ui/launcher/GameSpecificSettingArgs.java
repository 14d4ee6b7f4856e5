package com.motorola.gamemode.ui.launcher;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

/**
 * Typed navigation arguments of the per-game settings screen: packageName, which must not be
 * null. NavArgsLazy reads them through fromBundle.
 */
public final class GameSpecificSettingArgs implements NavArgs {
    public final String packageName;

    public GameSpecificSettingArgs(String packageName) {
        this.packageName = packageName;
    }

    public static final GameSpecificSettingArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(GameSpecificSettingArgs.class.getClassLoader());
        // The key is required and has no default. A missing key, or a null packageName, throws
        // IllegalArgumentException.
        if (bundle.containsKey("packageName")) {
            String string = bundle.getString("packageName");
            if (string != null) {
                return new GameSpecificSettingArgs(string);
            }
            throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"packageName\" is missing and does not have an android:defaultValue");
    }
}
