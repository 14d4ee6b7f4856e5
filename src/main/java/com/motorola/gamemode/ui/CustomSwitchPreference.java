package com.motorola.gamemode.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.motorola.gamemode.R;

/**
 * Switch preference that always inflates R.layout.preference_detail_switch, the same row the
 * settings screen gives to switch preferences added at run time. Each constructor sets it after
 * super(), so switches built in code and switches inflated from XML look the same.
 */
public class CustomSwitchPreference extends SwitchPreferenceCompat {
    public CustomSwitchPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_detail_switch);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_detail_switch);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_detail_switch);
    }

    public CustomSwitchPreference(Context context,
                                  AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setLayoutResource(R.layout.preference_detail_switch);
    }
}
