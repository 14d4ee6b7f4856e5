/* Stand-in for the maker's platform SDK class com.motorola.android.provider.MotorolaSettings: its
 * Global, Secure and System tables are kept in the matching android.provider.Settings tables,
 * which store each value and notify the observers of its Uri when it is put. */
package com.motorola.android.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

public final class MotorolaSettings {
    private MotorolaSettings() {
    }

    public static final class Global {
        private Global() {
        }

        public static Uri getUriFor(String name) {
            return Settings.Global.getUriFor(name);
        }

        public static int getInt(ContentResolver resolver, String name, int def) {
            return Settings.Global.getInt(resolver, name, def);
        }

        public static boolean putInt(ContentResolver resolver, String name, int value) {
            return Settings.Global.putInt(resolver, name, value);
        }

        public static String getString(ContentResolver resolver, String name) {
            return Settings.Global.getString(resolver, name);
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return Settings.Global.putString(resolver, name, value);
        }
    }

    public static final class Secure {
        private Secure() {
        }

        public static Uri getUriFor(String name) {
            return Settings.Secure.getUriFor(name);
        }

        public static int getInt(ContentResolver resolver, String name, int def) {
            return Settings.Secure.getInt(resolver, name, def);
        }

        public static boolean putInt(ContentResolver resolver, String name, int value) {
            return Settings.Secure.putInt(resolver, name, value);
        }
    }

    public static final class System {
        private System() {
        }

        public static boolean putFloat(ContentResolver resolver, String name, float value) {
            return Settings.System.putFloat(resolver, name, value);
        }
    }
}
