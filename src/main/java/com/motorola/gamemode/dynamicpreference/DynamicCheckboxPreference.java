package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

/**
 * Check box row of a dynamic preference. A providing app may name its own subclass, which
 * PreferenceLoader builds through the (Context) constructor.
 */
public class DynamicCheckboxPreference extends CheckBoxPreference {
    public DynamicCheckboxPreference(Context context) {
        super(context);
    }

    public DynamicCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
