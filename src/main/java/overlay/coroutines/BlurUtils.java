/*
 * Static helpers for overlay panels. They place a dropdown arrow by layout direction, scale
 * dimension resources by a display factor, and choose between a cross-window background blur and a
 * plain drawable. supportBlurOnWindows gates updateWindowForBlurs, which applies the blur through
 * the view-root wrapper or else sets the given fallback drawable. applyPanelBlur calls
 * updateWindowForBlurs with the panel tint and the rounded background.
 */
package overlay.coroutines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import app.callbacks.DisplayUtils;
import motorola.core_services.view.ViewRootImpl_wrap;
import motorola.wrap.android.view.CrossWindowBlurListeners_wrap;
import gamemode.window.SystemPropertiesHelper;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

/**
 * Utility for applying panel blur effects and related drawable resolution.
 */
public final class BlurUtils {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    /**
     * Return the left and right drawables for the dropdown arrow,
     * placing the arrow on the end side of the layout direction.
     */
    public static Pair<Integer, Integer> getDropdownArrowDrawables(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Layout direction 1 is right-to-left.
        int layoutDir = context.getResources().getConfiguration().getLayoutDirection();
        Integer leftArrow = R.drawable.ic_dropdown_arrow;
        Integer rightArrow = 0;
        // The pair is (left, right), and 0 means no drawable on that side: in right-to-left the
        // arrow is on the left, otherwise on the right.
        return layoutDir == 1 ? new Pair<>(leftArrow, rightArrow) : new Pair<>(rightArrow, leftArrow);
    }

    /**
     * Scale a dimension by the display factor for a 360 reference.
     */
    public static int getWidthScaledDimen(Context context, int dimenResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        float width = context.getResources().getDimension(dimenResId);
        // The dimension in pixels is multiplied by the factor for 360 and truncated toward zero;
        // for example, 24.0 px times a factor of 1.5 gives 36.
        return (int) (DisplayUtils.scale(context, 360.0f) * width);
    }

    /**
     * Scale a dimension by the display factor for a 412 reference.
     */
    public static int getHeightScaledDimen(Context context, int dimenResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        float height = context.getResources().getDimension(dimenResId);
        // Same as the width case but with the 412 reference; a product such as 49.8 becomes 49.
        return (int) (DisplayUtils.scale(context, 412.0f) * height);
    }

    /**
     * Check whether cross-window blur is supported and not disabled
     * on this device.
     */
    public static boolean supportBlurOnWindows(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Lite devices never blur, whatever the platform checks below would say.
        if (ViewUtils.isLiteDevice(context)) {
            Log.e(TAG, "supportBlurOnWindows: gamemode lite device blur unsupported");
            return false;
        }
        boolean blurSupported = false;
        try {
            // Any Exception or Error thrown by the wrapper is swallowed, and blur then counts as
            // unsupported.
            blurSupported = CrossWindowBlurListeners_wrap.isCrossWindowBlurSupported();
        } catch (Exception | Error e) {
        }
        // Blur also needs the global disable_window_blurs setting to be 0 (the default when unset)
        // and the property to equal exactly "false". Any other value, including "FALSE", turns
        // blur off.
        return blurSupported
                && Settings.Global.getInt(context.getContentResolver(), "disable_window_blurs", 0) == 0
                && Intrinsics.areEqual(
                SystemPropertiesHelper.Companion.get("persist.sysui.disableBlur", "false"), "false");
    }

    /**
     * Apply a blur effect to the given view if supported,
     * otherwise set the fallback drawable background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void updateWindowForBlurs(
            int tintColorResId, int fallbackDrawableResId, Context context, View view, boolean visible) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null view is ignored: neither the blur nor the fallback background is applied.
        if (view == null) {
            return;
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "updateWindowForBlurs: " + visible + " ");
        }
        boolean blurApplied = false;
        // A hidden panel skips the blur path and gets the fallback drawable instead.
        if (visible && supportBlurOnWindows(context)) {
            ViewRootImpl_wrap viewRootImpl = null;
            try {
                viewRootImpl = ViewRootImpl_wrap.getInstance();
            } catch (Exception unused) {
            }
            ViewParent parent = view.getRootView().getParent();
            // If getInstance failed or the root view's parent fails the wrapper check, blurApplied
            // stays false and the fallback is used.
            if (viewRootImpl != null && viewRootImpl.hasViewRootImpl(parent)) {
                Resources resources = context.getResources();
                int radius = resources.getDimensionPixelSize(R.dimen.size_24dp);
                viewRootImpl.applyBackgroundBlurDrawableForView(
                        view,
                        resources.getDimensionPixelSize(R.dimen.window_blur_radius),
                        radius,
                        resources.getColor(tintColorResId, context.getTheme()));
                // Elevation and outline clipping are set only on the blur path; the fallback path
                // leaves both unchanged.
                view.setElevation(resources.getDimensionPixelSize(R.dimen.elevation_4dp));
                view.setClipToOutline(true);
                blurApplied = true;
            }
        }
        if (!blurApplied) {
            view.setBackground(ResourcesCompat.getDrawable(
                    context.getResources(), fallbackDrawableResId, context.getTheme()));
        }
    }

    /**
     * Apply panel blur using the default panel tint color
     * and background drawable.
     */
    public static void applyPanelBlur(Context context, View view, boolean visible) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fixes the tint to the panel blur color and the fallback to the 24-radius rounded
        // background; the visibility flag is passed through unchanged.
        updateWindowForBlurs(R.color.blur_panel_color, R.drawable.overlay_bg_rad_24, context, view, visible);
    }
}
