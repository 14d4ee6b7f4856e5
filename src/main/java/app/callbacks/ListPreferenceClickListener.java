package app.callbacks;

import android.content.DialogInterface;

import androidx.preference.ListPreference;

import com.motorola.gamemode.ui.CustomListPreference;

public final class ListPreferenceClickListener implements DialogInterface.OnClickListener {
    public final ListPreference preference;

    public ListPreferenceClickListener(ListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        int defaultChoice = CustomListPreference.ListDialogFragment.DEFAULT_CHOICE;
        ListPreference preference = this.preference;
        bc.l_2.f(preference, "$pref");
        if (preference.f(preference.f0[which].toString())) {
            preference.T(which);
        }
        di.dismiss();
    }
}
