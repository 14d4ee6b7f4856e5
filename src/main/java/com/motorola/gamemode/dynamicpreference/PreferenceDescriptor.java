package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * What another app declares about the preference it contributes, read from the root element of
 * its "com.motorola.extensions.preference" XML: title, description, key, the key of the
 * preference it goes below, and the authority of the provider holding its state.
 */
public final class PreferenceDescriptor {
    public CharSequence title;
    public CharSequence description;
    public CharSequence key;
    public CharSequence orderBelow;
    public CharSequence dataAuthority;
    public CharSequence className;
    // The root element's tag: which kind of preference is contributed.
    public String type;

    public String getKey() {
        return key == null ? null : key.toString();
    }

    /**
     * Reads the descriptor from the element the parser stands on; resource references resolve in
     * context, the providing app's context.
     */
    public static PreferenceDescriptor inflate(Context context, XmlPullParser parser, AttributeSet attrs) {
        PreferenceDescriptor descriptor = new PreferenceDescriptor();
        descriptor.type = parser.getName();
        descriptor.title = DynamicPreferenceUtils.getText(context, attrs, "title");
        descriptor.description = DynamicPreferenceUtils.getText(context, attrs, "description");
        descriptor.key = DynamicPreferenceUtils.getText(context, attrs, "key");
        descriptor.orderBelow = DynamicPreferenceUtils.getText(context, attrs, "orderBelow");
        descriptor.dataAuthority = DynamicPreferenceUtils.getText(context, attrs, "dataAuthority");
        descriptor.className = DynamicPreferenceUtils.getText(context, attrs, "className");
        if (DynamicPreferenceUtils.debugEnabled) {
            Log.d(DynamicPreferenceUtils.logTag, "inflate " + descriptor.type + " key = " + descriptor.key);
        }
        return descriptor;
    }

    /**
     * Puts contributed preferences on the host screen. A preference whose key the screen already
     * has overrides it: the old one is taken off (and listed in resultPreferences) and the new one
     * takes its place. With orderBelow naming a preference on the screen, the new one goes right
     * below it. Every preference put on the screen is listed in initialPreferences.
     */
    public static final class PreferenceCollector {
        public final PreferenceScreen screen;
        public final ArrayList<Preference> initialPreferences;
        public final ArrayList<Preference> resultPreferences;

        public PreferenceCollector(PreferenceScreen screen, ArrayList<Preference> initialPreferences, ArrayList<Preference> resultPreferences) {
            this.screen = screen;
            this.initialPreferences = initialPreferences;
            this.resultPreferences = resultPreferences;
        }

        public Preference add(Preference preference, CharSequence orderBelow) {
            PreferenceGroup parent = screen;
            Preference existing = preference.getKey() == null ? null : screen.findPreference(preference.getKey());
            if (existing != null && existing.getParent() != null) {
                parent = existing.getParent();
                preference.setOrder(existing.getOrder());
                parent.removePreference(existing);
                resultPreferences.add(existing);
            }
            Preference anchor = orderBelow == null ? null : screen.findPreference(orderBelow);
            if (anchor != null && anchor.getParent() != null) {
                parent = anchor.getParent();
                int order = anchor.getOrder();
                // The anchor's later siblings move down one place to make room right below it.
                for (int i = 0; i < parent.getPreferenceCount(); i++) {
                    Preference sibling = parent.getPreference(i);
                    if (sibling.getOrder() > order) {
                        sibling.setOrder(sibling.getOrder() + 1);
                    }
                }
                preference.setOrder(order + 1);
            }
            parent.addPreference(preference);
            initialPreferences.add(preference);
            return preference;
        }
    }
}
