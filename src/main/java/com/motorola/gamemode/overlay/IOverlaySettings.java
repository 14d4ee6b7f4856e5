package com.motorola.gamemode.overlay;

import android.graphics.drawable.Drawable;

/**
 * A toolkit button as the tutorial shows it: its name, on state, visibility, scale and how its
 * button is drawn.
 */
public interface IOverlaySettings {
    String getName();

    void setName(String name);

    boolean isStateOn();

    void setStateON(boolean on);

    boolean isVisible();

    void setVisible(boolean visible);

    void setScale();

    void setButtonBackground(Drawable drawable);

    void setButtonIcon(Drawable drawable);

    void setButtonTintColor(int color);
}
