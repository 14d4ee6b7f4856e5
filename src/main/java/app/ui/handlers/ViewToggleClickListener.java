/*
 * Click handler with two actions chosen by kind. For kind 0, the f_2 target's d() decides: 0 or 1
 * passes q or s, together with view J, to the control view's e method, and any other value
 * dismisses u. Any other kind works on a q_2 target: it sets a1's enabled state from s0().f(),
 * toggles Y0, flips N0, updates Y0's content description and calls w0().
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.c_2;
import com.google.android.material.datepicker.q_2;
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
                c_2.f_2 item = (c_2.f_2) obj;
                int i2 = item.d();
                c_2 controlView = item.this$0;
                View view2 = controlView.J;
                if (i2 != 0) {
                    if (i2 != 1) {
                        controlView.u.dismiss();
                        return;
                    } else {
                        // getClass() only null-checks J before it is handed to e.
                        view2.getClass();
                        controlView.e(controlView.s, view2);
                        return;
                    }
                } else {
                    view2.getClass();
                    controlView.e(controlView.q, view2);
                    return;
                }
            default:
                q_2 datePicker = (q_2) obj;
                datePicker.a1.setEnabled(datePicker.s0().f());
                datePicker.Y0.toggle();
                // Any value other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0.
                datePicker.N0 = (datePicker.N0 == 1) ? 0 : 1;
                // With N0 now 1 the calendar-input string is used, and otherwise the text-input
                // string.
                String string = datePicker.Y0.getContext().getString(datePicker.N0 == 1 ? R.string.mtrl_picker_toggle_to_calendar_input_mode : R.string.mtrl_picker_toggle_to_text_input_mode);
                datePicker.Y0.setContentDescription(string);
                datePicker.w0();
                return;
        }
    }
}
