/*
 * Shows a card with a no-internet message whose inner settings card is clickable. The constructor
 * inflates the layout into this view, attaches a NoInternetClickListener built with 1 and this
 * view to the launch_settings card, and then colours everything from the app theme. setTheme calls
 * resolveThemeColor once per coloured element, so each call builds a fresh themed context and
 * resolves a single attribute.
 */
package com.motorola.gamemode.ui.bradanex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import overlay.coroutines.NoInternetClickListener;

public final class ToolkitNoInternetView extends CardView {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public ToolkitNoInternetView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated first, because the click wiring and setTheme both look up
        // views by id inside it.
        inflate(getContext(), R.layout.layout_toolkit_no_internet, this);
        final CardView launchSettings = findViewById(R.id.launch_settings);
        launchSettings.setOnClickListener(new NoInternetClickListener(1, this));
        setTheme(R.style.AppMaterialTheme);
    }

    /**
     * Builds a ContextThemeWrapper over the application context with the given theme and resolves
     * one attribute. With resolveRefs set to true, references are followed, so data holds the
     * final colour value.
     */
    public final int resolveThemeColor(final int themeId, final int attr) {
        final ContextThemeWrapper context = new ContextThemeWrapper(getContext()
            .getApplicationContext(), themeId);
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public final void setTheme(final int themeId) {
        // The outer card takes colorOnSurfaceInverse as its background, while nested cards below
        // get colorSurfaceInverse.
        setCardBackgroundColor(resolveThemeColor(themeId, R.attr.colorOnSurfaceInverse));
        final LinearLayoutCompat llContainer = findViewById(R.id.container);
        final int count = llContainer.getChildCount();
        View childView = null;
        // Only direct children of the container are visited, and other view types keep their
        // colours.
        for (int index = 0; index < count; index++) {
            childView = llContainer.getChildAt(index);
            final int color;
            if (childView instanceof AppCompatTextView) {
                final AppCompatTextView titleView = (AppCompatTextView) childView;
                color = resolveThemeColor(themeId, R.attr.colorOnSurface);
                titleView.setTextColor(color);
            } else if (childView instanceof CardView) {
                final CardView cardView = (CardView) childView;
                color = resolveThemeColor(themeId, R.attr.colorSurfaceInverse);
                cardView.setCardBackgroundColor(color);
                // Only the first child of a nested card is checked, so text placed deeper or at a
                // later index keeps its colour.
                final View linChildView = cardView.getChildAt(0);
                if (linChildView instanceof AppCompatTextView) {
                    final AppCompatTextView titleView = (AppCompatTextView) linChildView;
                    final int textColor = resolveThemeColor(themeId,
                        R.attr.colorOnSurfaceInverse);
                    titleView.setTextColor(textColor);
                }
            }
        }
    }
}
