package app.browser;

import android.os.LocaleList;

/**
 * Gives the language tag sent as Accept-Language when a link opens in the browser: the first
 * entry of the user's adjusted locale list, e.g. "en-US", or null when the list is empty.
 */
public final class LocaleHeaders {
    public static String getDefaultLocale() {
        LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
    }
}
