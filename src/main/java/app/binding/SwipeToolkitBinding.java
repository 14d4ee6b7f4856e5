package app.binding;

import android.widget.RadioButton;
import android.widget.ScrollView;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of the swipe settings page of the toolkit settings panel: the swipe position buttons
 * (top, middle, bottom) and the visual hint switch.
 */
public final class SwipeToolkitBinding {
    public final ScrollView root;
    public final RadioButton ovRbBottom;
    public final RadioButton ovRbMiddle;
    public final RadioButton ovRbTop;
    public final MaterialSwitch ovSwitchVisualHint;

    public SwipeToolkitBinding(ScrollView root, RadioButton ovRbBottom, RadioButton ovRbMiddle,
            RadioButton ovRbTop, MaterialSwitch ovSwitchVisualHint) {
        this.root = root;
        this.ovRbBottom = ovRbBottom;
        this.ovRbMiddle = ovRbMiddle;
        this.ovRbTop = ovRbTop;
        this.ovSwitchVisualHint = ovSwitchVisualHint;
    }
}
