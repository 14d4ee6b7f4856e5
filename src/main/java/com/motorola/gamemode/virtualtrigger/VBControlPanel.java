/*
 * Builds the virtual-trigger control panel view from its layout with a themed context. It wires
 * the close button, the customize button and the enable switch to listeners that receive this
 * panel. The view is inflated without a parent, so the caller must attach panelView.
 * ControlPanelListener is implemented by ControlPanelCallback, which reads enableSwitch when the
 * panel closes.
 */
package com.motorola.gamemode.virtualtrigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.VirtualTriggerCheckedListener;
import app.callbacks.VirtualTriggerClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import overlay.coroutines.OverlayButtonClickListener;

public final class VBControlPanel {
    public final TextView hideText;
    public ControlPanelListener listener;
    public final Button customizeButton;
    /**
     * Read by ControlPanelCallback on close to decide whether the disclaimer must be shown.
     */
    public final SwitchCompat enableSwitch;
    public final SwitchCompat hideSwitch;
    public final View panelView;
    public boolean enabled;
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.Logging.tag();
    }

    public VBControlPanel(Context context) {
        // Inflating with a null root attaches the view nowhere and applies no parent layout
        // params.
        panelView = LayoutInflater.from(ViewUtils.themedContext(context))
                .inflate(R.layout.layout_vb_control_panel, null);
        enableSwitch = (SwitchCompat) panelView.findViewById(R.id.vb_enable_switch);
        ImageButton closeButton = (ImageButton) panelView.findViewById(R.id.close_btn);
        hideSwitch = (SwitchCompat) panelView.findViewById(R.id.vb_hide_switch);
        hideText = (TextView) panelView.findViewById(R.id.vb_hide_tv);
        customizeButton = (Button) panelView.findViewById(R.id.customize_btn);
        // Tints the close icon with the honey_n1_50 color. The null theme argument resolves the
        // color without theme attributes.
        closeButton.setColorFilter(context.getResources().getColor(R.color.honey_n1_50, null));
        closeButton.setOnClickListener(new OverlayButtonClickListener(2, this));
        customizeButton.setOnClickListener(new VirtualTriggerClickListener(1, this));
        // Only the enable switch gets a checked-change listener here.
        enableSwitch.setOnCheckedChangeListener(new VirtualTriggerCheckedListener(1, this));
    }

    public interface ControlPanelListener {
        void onClose();

        void onCustomizeClick();
    }
}
