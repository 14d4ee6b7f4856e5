/*
 * A Preference whose every constructor sets preference_layout. It therefore looks the same whether
 * it is created in code or inflated from XML, with or without style attributes.
 */
package com.motorola.gamemode.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.motorola.gamemode.R;

public final class CustomPreference extends Preference {
    public CustomPreference(Context context) {
        super(context);
        // Called after super, so this layout replaces any layout that the superclass picked up
        // from attributes.
        setLayoutResource(R.layout.preference_layout);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_layout);
    }

    public CustomPreference(Context context,
                            AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setLayoutResource(R.layout.preference_layout);
    }
}
