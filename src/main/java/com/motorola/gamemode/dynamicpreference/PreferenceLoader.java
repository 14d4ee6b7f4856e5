package com.motorola.gamemode.dynamicpreference;

import android.content.Context;

import androidx.preference.Preference;

/**
 * Builds the preference class a providing app names, through its (Context) constructor.
 */
public final class PreferenceLoader {
    private PreferenceLoader() {
    }

    /**
     * The class is loaded with context's class loader; a class that is missing, is no
     * Preference or cannot be built throws IllegalArgumentException.
     */
    public static Preference getPreferenceInstance(Context context, String className) {
        try {
            Class<?> clazz = Class.forName(className, true, context.getClassLoader());
            Object instance = clazz.getConstructor(Context.class).newInstance(context);
            if (!(instance instanceof Preference)) {
                throw new IllegalArgumentException(className + " is not a Preference");
            }
            return (Preference) instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }
}
