/*
 * Builds a DynamicCheckboxPreference from the attributes gathered by the two-state handler it
 * extends, then lets the shared inflateInternal attach it under the holder. The instance comes
 * from a named class when one is given, else from a style resource, else from the plain
 * constructor.
 */
package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

public class DynamicCheckboxPreferenceAttrHandler extends DynamicTwoStatePreferenceAttrHandler {
    public DynamicCheckboxPreferenceAttrHandler(Context context) {
        super(context);
    }

    @Override
    public Preference inflate(Context context, DynamicPreferenceAttrHandler.Holder holder) {
        PreferenceGroup root = holder.root;

        DynamicCheckboxPreference p = null;

        // Without a title no preference is built, and null goes on to inflateInternal.
        if (!TextUtils.isEmpty(mTitle)) {
            if (!TextUtils.isEmpty(mClassName)) {
                String className = mClassName.toString();
                Preference pref = PreferenceLoader.getPreferenceInstance(
                        context, className);
                // A named class that does not yield a DynamicCheckboxPreference aborts inflation
                // with IllegalArgumentException.
                if (pref instanceof DynamicCheckboxPreference) {
                    p = (DynamicCheckboxPreference) pref;
                } else {
                    throw new IllegalArgumentException(
                            className + " is not an instance of DynamicCheckboxPreference");
                }
            } else {
                int styleResourceId = getStyleResourceId(context, mStyle);
                // A zero id is treated as no style, falling back to the default constructor.
                if (styleResourceId != 0) {
                    p = new DynamicCheckboxPreference(context, null, styleResourceId);
                } else {
                    p = new DynamicCheckboxPreference(context);
                }
            }

            setProperties(p);
        }
        return inflateInternal(context, holder, p);
    }

    @Override
    public String getTypeForPath() {
        return "checkbox_preference";
    }
}
