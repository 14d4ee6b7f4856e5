package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.motorola.gamemode.R;

/**
 * Plain row of a dynamic preference: a title and a summary that the host or the providing app
 * sets, opening what its click listener or intent names. It inflates R.layout.preference_layout
 * like the settings screen's other rows.
 */
public class DynamicPreference extends Preference {
    public DynamicPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_layout);
    }

    public DynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout);
    }

    public DynamicPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_layout);
    }
}
