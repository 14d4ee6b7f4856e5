/*
 * Maps the checked colour radio button to an index, stores it on the panel, redraws the panel's
 * colours and then tells the panel's listener.
 */
package app.animation;

import android.widget.RadioGroup;

import com.motorola.gamemode.R;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;

public final class ColorChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final CustomizePanel owner;

    public ColorChangeListener(CustomizePanel customizePanel) {
        this.owner = customizePanel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        CustomizePanel panel = owner;
        // The ids vb_color_0 through vb_color_4 give 0 through 4. Any other id, such as the -1 of
        // a cleared selection, falls back to 0. Example: vb_color_3 gives 3.
        int colorIndex = 0;
        if (checkedId == R.id.vb_color_0) {
            colorIndex = 0;
        } else {
            int candidate = 1;
            if (checkedId != R.id.vb_color_1) {
                candidate = 2;
                if (checkedId != R.id.vb_color_2) {
                    candidate = 3;
                    if (checkedId != R.id.vb_color_3) {
                        candidate = 4;
                        if (checkedId != R.id.vb_color_4) {
                            candidate = 0;
                        }
                    }
                }
            }
            colorIndex = candidate;
        }
        // The index is stored before updateColors and the callback, so both see the new value. A
        // null listener is skipped.
        panel.triggerColorId = colorIndex;
        panel.updateColors();
        CustomizePanel.ActionListener listener = panel.listener;
        if (listener != null) {
            listener.onColorSelected(panel.triggerColorId);
        }
    }
}
