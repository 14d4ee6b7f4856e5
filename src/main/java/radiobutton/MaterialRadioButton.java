/*
 * Radio button that can tint itself from the theme. The constructor wraps the context in a theme
 * overlay, applies any tint given in the styled attributes and records whether theme colors are
 * wanted. onAttachedToWindow then applies the theme-derived tint list only when asked and when no
 * tint is already set. The tint list is built lazily from three theme colors and cached, and
 * setUseMaterialThemeColors switches between it and no tint at all.
 */
package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.motorola.gamemode.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows line up by index with the four colors built below: enabled and checked, enabled and
     * unchecked, then the two disabled states.
     */
    public static final int[][] STATE_LIST = {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(
                MaterialThemeOverlay.wrap(
                        context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attributeSet);

        // getContext() returns the wrapped context passed to super, so attributes resolve against
        // the overlay theme.
        Context context2 = getContext();
        TypedArray typedArrayObtainStyledAttributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context2, attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (typedArrayObtainStyledAttributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, typedArrayObtainStyledAttributes, 0));
        }
        this.useMaterialThemeColors = typedArrayObtainStyledAttributes.getBoolean(1, false);
        // The TypedArray is recycled once both values are read; nothing may read from it after
        // this.
        typedArrayObtainStyledAttributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use, then reused for every later call on this instance.
        if (this.materialThemeTintList == null) {
            int[] colors = new int[4];

            int iResolveColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int iResolveColor2 = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int iResolveColor3 = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each color is composited over colorSurface: checked and enabled uses
            // colorControlActivated at full opacity, unchecked and enabled uses colorOnSurface at
            // 0.54, and both disabled states use colorOnSurface at 0.38.
            colors[0] = MaterialColors.layer(iResolveColor3, iResolveColor, 1.0f);
            colors[1] = MaterialColors.layer(iResolveColor3, iResolveColor2, 0.54f);
            colors[2] = MaterialColors.layer(iResolveColor3, iResolveColor2, 0.38f);
            colors[3] = MaterialColors.layer(iResolveColor3, iResolveColor2, 0.38f);

            this.materialThemeTintList = new ColorStateList(STATE_LIST, colors);
        }
        return this.materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An existing tint, such as one set in the constructor from attributes, takes precedence,
        // so theme colors apply only when no tint is present.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null, which removes any tint, including one taken from
        // attributes.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
