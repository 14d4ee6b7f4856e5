package com.motorola.gamemode.ui;

import android.content.Context;

import app.callbacks.DisplayUtils;

/**
 * The scale the first-launch pages are drawn at: the default display's initial density over the
 * current one (DisplayUtils.getScale), so a page keeps its size when the display size changes.
 */
public final class DisplayUtil {
    public float getScaleFactor(Context context) {
        return DisplayUtils.getScale(context);
    }
}
