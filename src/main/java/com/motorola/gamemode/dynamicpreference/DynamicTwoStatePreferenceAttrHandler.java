package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.TwoStatePreference;

/**
 * Base of the handlers of on/off preferences. The state lives in the providing app at getUri():
 * a UriSwitchPreference reads it into the preference, follows its changes and writes the user's
 * changes back. With intentOnEnable, intentOnDisable or intentAlways set, a change opens the
 * providing activity instead, with the new state as the "value" extra.
 */
public abstract class DynamicTwoStatePreferenceAttrHandler extends DynamicPreferenceAttrHandler {
    public boolean mIntentOnEnable;
    public boolean mIntentOnDisable;
    public boolean mIntentAlways;

    public DynamicTwoStatePreferenceAttrHandler(Context context) {
        super(context);
    }

    @Override
    public void readAttrs(AttributeSet attrs) {
        super.readAttrs(attrs);
        mIntentOnEnable = DynamicPreferenceUtils.getBoolean(mContext, attrs, "intentOnEnable", false);
        mIntentOnDisable = DynamicPreferenceUtils.getBoolean(mContext, attrs, "intentOnDisable", false);
        mIntentAlways = DynamicPreferenceUtils.getBoolean(mContext, attrs, "intentAlways", false);
    }

    public void setProperties(TwoStatePreference p) {
        super.setProperties(p);
        UriSwitchPreference binder = new UriSwitchPreference(p.getContext(), p);
        binder.intentAction = mIntent;
        binder.intentOnEnable = mIntentOnEnable;
        binder.intentOnDisable = mIntentOnDisable;
        binder.intentAlways = mIntentAlways;
        p.setOnPreferenceChangeListener(binder);
        binder.onUriChanged(getUri() != null, getUri());
    }
}
