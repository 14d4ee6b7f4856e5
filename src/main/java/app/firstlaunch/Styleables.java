package app.firstlaunch;

import com.motorola.gamemode.R;

/**
 * Styleable attribute arrays of the app's own views, passed to obtainStyledAttributes. Indices
 * follow the attribute order of the matching declare-styleable.
 */
public final class Styleables {
    public static final int[] batteryIconView = R.styleable.BatteryIconView;
}
