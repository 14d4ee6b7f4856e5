/* Stand-in for the maker's platform SDK class motorola.core_services.view.ViewRootImpl_wrap: applies
 * a background blur to a view through the framework ViewRootImpl of its window. */
package motorola.core_services.view;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewRootImpl;

import com.android.internal.graphics.drawable.BackgroundBlurDrawable;

public class ViewRootImpl_wrap {
    private static final ViewRootImpl_wrap sInstance = new ViewRootImpl_wrap();

    private ViewRootImpl_wrap() {
    }

    public static ViewRootImpl_wrap getInstance() {
        return sInstance;
    }

    public boolean hasViewRootImpl(ViewParent parent) {
        return parent instanceof ViewRootImpl;
    }

    /** Sets a blur drawable of the given radii and tint as the view's background. */
    public void applyBackgroundBlurDrawableForView(View view, int blurRadius, int cornerRadius,
            int color) {
        ViewRootImpl viewRootImpl = view.getViewRootImpl();
        if (viewRootImpl == null) {
            return;
        }
        BackgroundBlurDrawable drawable = viewRootImpl.createBackgroundBlurDrawable();
        drawable.setBlurRadius(blurRadius);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }
}
