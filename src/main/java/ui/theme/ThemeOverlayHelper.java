/*
 * Builds the context a themed view should inflate with: it applies the materialThemeOverlay read
 * from the view's attributes, then layers any theme those attributes set on top.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.motorola.gamemode.R;

public final class ThemeOverlayHelper {
    /**
     * Read as a pair: index 0 is the platform theme attribute and index 1 the app's theme
     * attribute, which is used only when index 0 is unset.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    // Wraps the context with the materialThemeOverlay style, unless that overlay is already applied.
    public static Context wrapWithThemeOverlay(Context original, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayAttributes = original.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay is configured, and then the original context is returned
        // unchanged.
        int materialThemeOverlay = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();

        boolean useMaterialThemeOverlay = false;
        if (original instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) original).getThemeResId() == materialThemeOverlay) {
            useMaterialThemeOverlay = true;
        }

        if (materialThemeOverlay != 0 && !useMaterialThemeOverlay) {
            Context context = new ContextThemeWrapper(original, materialThemeOverlay);

            TypedArray themeAttributes = original.obtainStyledAttributes(attrs, themeAttrs);
            int styleResId = themeAttributes.getResourceId(0, 0);
            int resourceId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();

            // The platform attribute wins; for example, ids 0 and X give X. Applying with force
            // true lets the view's theme values replace the overlay's.
            int theme = styleResId != 0 ? styleResId : resourceId;
            if (theme != 0) {
                context.getTheme().applyStyle(theme, true);
            }
            return context;
        }
        return original;
    }
}
