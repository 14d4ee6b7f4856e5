/*
 * Builds the disclaimer view from its layout with a themed context. Its got-it button is wired to
 * a ChooserActionClickListener that receives this dialog. listener and accepted are public fields
 * that this class never sets itself.
 */
package com.motorola.gamemode.virtualtrigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.callbacks.ChooserActionClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

public final class DisclaimerDialog {
    public boolean accepted;

    public DisclaimerDialog.DisclaimerListener listener;
    public final View dialogView;
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.Logging.tag();
    }

    public DisclaimerDialog(Context context) {
        // Inflating with a null root applies no parent layout params and attaches the view
        // nowhere, so whoever shows dialogView must add it to a window or parent.
        dialogView = LayoutInflater.from(ViewUtils.themedContext(context))
                .inflate(R.layout.layout_vb_disclaimer_dialog, null);
        ((Button) dialogView.findViewById(R.id.got_it_btn)).setOnClickListener(new ChooserActionClickListener(2, this));
    }

    /**
     * Implemented by DisclaimerCallback, which posts its work to the overlay service's handler.
     */
    public interface DisclaimerListener {
        void onGotIt();
    }
}
