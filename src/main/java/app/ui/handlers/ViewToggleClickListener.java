package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.motorola.gamemode.R;

public final class ViewToggleClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ViewToggleClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                StyledPlayerControlView.SettingViewHolder item = (StyledPlayerControlView.SettingViewHolder) obj;
                int i2 = item.getAdapterPosition();
                StyledPlayerControlView controlView = item.this$0;
                View view2 = controlView.settingsButton;
                // Position 0 opens the playback speed submenu and position 1 the audio track
                // submenu, both anchored to settingsButton. Any other position only closes the
                // popup.
                if (i2 != 0) {
                    if (i2 != 1) {
                        controlView.settingsWindow.dismiss();
                        return;
                    } else {
                        // getClass() makes a null settingsButton fail here, before
                        // displaySettingsWindow is called.
                        view2.getClass();
                        controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter, view2);
                        return;
                    }
                } else {
                    view2.getClass();
                    controlView.displaySettingsWindow(controlView.playbackSpeedAdapter, view2);
                    return;
                }
            default:
                MaterialDatePicker datePicker = (MaterialDatePicker) obj;
                datePicker.confirmButton.setEnabled(datePicker.getDateSelector().isSelectionComplete());
                datePicker.headerToggleButton.toggle();
                // inputMode alternates between 1 and 0. The content description then names the
                // mode the next tap switches to.
                datePicker.inputMode = (datePicker.inputMode == 1) ? 0 : 1;
                String string = datePicker.headerToggleButton.getContext().getString(datePicker.inputMode == 1 ? R.string.mtrl_picker_toggle_to_calendar_input_mode : R.string.mtrl_picker_toggle_to_text_input_mode);
                datePicker.headerToggleButton.setContentDescription(string);
                datePicker.startPickerFragment();
                return;
        }
    }
}
