package com.motorola.gamemode.virtualtrigger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.animation.ColorChangeListener;
import app.callbacks.ForwardActionClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import overlay.coroutines.DialogActionClickListener;

/**
 * Overlay panel in which the user picks the triggers' color (ids 0-4) and saves or cancels the
 * customization. Its actions are reported through listener, which stays null until something
 * assigns it. pendingChange is true while the panel is in the window.
 */
public final class CustomizePanel {
    public ActionListener listener;
    public final View panelView;
    public final RadioGroup colorPicker;
    public final Button okButton;
    public final Button cancelButton;
    public int triggerColorId;
    public boolean pendingChange;
    public final Context context;
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.Logging.tag();
    }

    private static final int[] COLOR_BUTTON_IDS = {
            R.id.vb_color_0, R.id.vb_color_1, R.id.vb_color_2, R.id.vb_color_3, R.id.vb_color_4
    };

    public CustomizePanel(Context context) {
        this.context = context;
        panelView = LayoutInflater.from(ViewUtils.themedContext(context))
                .inflate(R.layout.layout_vb_customize_panel, null);
        colorPicker = (RadioGroup) panelView.findViewById(R.id.vb_color_picker);
        okButton = (Button) panelView.findViewById(R.id.vb_customize_ok);
        cancelButton = (Button) panelView.findViewById(R.id.vb_customize_cancel);
        colorPicker.setOnCheckedChangeListener(new ColorChangeListener(this));
        okButton.setOnClickListener(new DialogActionClickListener(3, this));
        cancelButton.setOnClickListener(new ForwardActionClickListener(2, this));
        updateColors();
    }

    /**
     * Paints each color choice in its color and dims all but the selected one.
     */
    public final void updateColors() {
        for (int id = 0; id < COLOR_BUTTON_IDS.length; id++) {
            RadioButton button = (RadioButton) panelView.findViewById(COLOR_BUTTON_IDS[id]);
            button.setButtonTintList(
                    ColorStateList.valueOf(EdgeTriggerButton.getTriggerColor(context, id)));
            button.setAlpha(id == triggerColorId ? 1.0f : 0.5f);
        }
    }

    public interface ActionListener {
        void onColorSelected(int id);

        void onConfirm();

        void onCancel();
    }
}
