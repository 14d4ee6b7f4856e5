/*
 * Dialog item handler for a ListPreference that offers the picked entry value to the change
 * listener, stores it only if accepted, then closes the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.preference.ListPreference;

import com.motorola.gamemode.ui.CustomListPreference;

import kotlin.jvm.internal.Intrinsics;

public final class ListPreferenceClickListener implements DialogInterface.OnClickListener {
    public final ListPreference preference;

    public ListPreferenceClickListener(ListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        int defaultChoice = CustomListPreference.ListDialogFragment.DEFAULT_CHOICE;
        ListPreference preference = this.preference;
        Intrinsics.checkNotNullParameter(preference, "$pref");
        // which indexes getEntryValues, so which 2 passes the third entry value; an index past the
        // array throws.
        if (preference.callChangeListener(preference.getEntryValues()[which].toString())) {
            preference.setValueIndex(which);
        }
        // The dialog closes whether or not the change was accepted.
        di.dismiss();
    }
}
