/*
 * Shows a privacy consent dialog when the activity is created. onCreate dismisses any dialog still
 * held in the dialog field, then builds a map of string resource ids through chained
 * MapEntryCallback.putEntry calls. A new PrivacyConsentDialog gets an icon, app name, privacy link
 * text and one message per map entry in key order. The agree-click, agree and disagree handlers
 * all receive this activity, and the dialog is shown only after they are attached.
 */
package com.motorola.gamemode.ui;

import android.os.Bundle;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import privacy.dialog.EntryKeyToIntFunction;
import privacy.dialog.HelpTextConsumer;
import privacy.dialog.MessageTextConsumer;
import privacy.dialog.PrivacyConsentDialog;


import java.util.Comparator;
import java.util.HashMap;

import overlay.coroutines.MultiClickListener;

import app.firstlaunch.GameModePrefs;

import app.callbacks.CTAAgreeClickListener;
import app.callbacks.CTADialogClickListener;
import app.callbacks.CtaDialogActivityBase;
import app.callbacks.MapEntryCallback;

/**
 * Activity that shows the CTA privacy consent dialog, which the user can agree to or decline.
 */
public final class CTADialogActivity extends CtaDialogActivityBase {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public GameModePrefs preferenceManager;
    public PrivacyConsentDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DebugFlags.DEBUG) Log.d(logTag, "showCTADialog: ");
        // A dialog left showing is dismissed and dropped first, so the new one does not open on
        // top of it.
        boolean isDialogShowing = dialog != null && dialog.isShowing();
        if (isDialogShowing) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        }

        HashMap permissions = new HashMap<>();
        // The putEntry calls run innermost first: cta_perm_internet with 1001 and 1038, then
        // cta_perm_app_list with that result and 1016, then cta_perm_access_audio with 1017. The
        // last result becomes the key mapped to cta_perm_access_photos_videos.
        permissions.put(MapEntryCallback.putEntry(R.string.cta_perm_access_audio, permissions,
                        MapEntryCallback.putEntry(R.string.cta_perm_app_list, permissions,
                                MapEntryCallback.putEntry(R.string.cta_perm_internet, permissions, 1001, 1038), 1016), 1017),
                R.string.cta_perm_access_photos_videos);

        PrivacyConsentDialog newDialog = new PrivacyConsentDialog(this);
        dialog = newDialog;
        newDialog.iconResId = R.drawable.ic_launcher_game_prc;
        newDialog.appName = newDialog.getContext().getString(R.string.games);
        newDialog.privacyLinkText = newDialog.getContext().getString(R.string.cta_privacy_name);
        // Entries reach MessageTextConsumer in ascending order of the int that
        // EntryKeyToIntFunction gives for each, so message order does not follow HashMap iteration
        // order.
        permissions.entrySet().stream().sorted(Comparator.comparingInt(new EntryKeyToIntFunction())).forEach(new MessageTextConsumer(newDialog));
        java.util.Collections.<Integer, Integer>emptyMap().entrySet().stream().sorted(Comparator.comparingInt(new EntryKeyToIntFunction())).forEach(new HelpTextConsumer(newDialog));
        newDialog.agreeClickListener = new MultiClickListener(2, this);

        // current is the dialog just built, so these null checks pass, and both listeners are set
        // before show().
        PrivacyConsentDialog current = dialog;
        if (current != null) {
            current.disagreeListener = new CTADialogClickListener(this);
        }
        if (current != null) {
            current.agreeListener = new CTAAgreeClickListener(this);
        }
        if (current != null) {
            current.show();
        }
    }
}
