/*
 * A rounded card that holds a SearchView and a separate text view laid over it as a hint. The
 * constructor themes the card, inflates the search layout, reads the corner radius and hint text
 * from XML attributes, and attaches query, focus and close listeners that receive this widget.
 * Focusing the query or tapping the overlay hides the overlay, and the SearchView then shows
 * hintText itself. Closing the search brings the overlay back. setHintVisibility is the one place
 * that switches between these two states, and it looks up both child views by id on every call.
 */
package com.motorola.gamemode.ui.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import com.motorola.gamemode.R;

import app.adapter.DispatchClickListener;

import ui.launcher.animation.SearchFocusListener;
import ui.launcher.animation.SearchQueryListener;

import kotlin.text.StringsKt;

import ui.launcher.animation.SearchCloseListener;

import app.firstlaunch.StyleableAttrs;

public final class SearchWidget extends CardView {
    /**
     * Set through setOnQueryTextListener, not on the inner SearchView. The SearchView keeps its
     * own SearchQueryListener, which is given this widget.
     */
    public SearchView.OnQueryTextListener queryListener;
    /**
     * Hint read from styled attribute 1. It is never null, because a missing attribute leaves it
     * empty. setHintVisibility copies it into the SearchView's query hint while the overlay is
     * hidden.
     */
    public String hintText = "";

    public SearchWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        String str;
        // The background is resolved against the AppMaterialTheme wrapper, not the caller's theme,
        // so the card gets that theme's colorSurfaceContainer whatever theme the host context
        // uses. Passing true follows references, so data holds the final color.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.AppMaterialTheme);
        TypedValue typedValue = new TypedValue();
        contextThemeWrapper.getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        setCardBackgroundColor(typedValue.data);
        setCardElevation(0.0f);
        // Inflating with this as the root attaches the layout as a child. That is what lets the
        // findViewById lookups below and in setHintVisibility find the search view and the
        // overlay.
        View.inflate(getContext(), R.layout.layout_search_view, this);
        final SearchView searchView = (SearchView)findViewById(R.id.app_search_view);
        final AppCompatTextView appCompatTextView = (AppCompatTextView)findViewById(R.id.search_hint);
        // Attribute 0 is the corner radius and 1 is the hint text, by index into
        // StyleableAttrs.pairAttrIds.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.pairAttrIds, 0, 0);
        try {
            // A missing hint attribute returns null, which is mapped to an empty string so neither
            // the text view nor the query hint receives null.
            hintText = (str = obtainStyledAttributes.getString(1)) == null ? "" : str;
            appCompatTextView.setText(hintText);
            searchView.setQueryHint(hintText);
            // Falls back to the 24dp corner-radius dimension when no radius attribute is set.
            setRadius(obtainStyledAttributes.getDimension(0, getContext().getResources().getDimension(R.dimen.corner_radius_24dp)));
        }
        finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            obtainStyledAttributes.recycle();
        }
        // Asks for the overlay to be shown at start. If the inflated overlay is already visible,
        // setHintVisibility returns early and the query hint set above stays in place.
        setHintVisibility(true);
        try {
            // A tap on the overlay text goes to DispatchClickListener together with the
            // SearchView's inner search_button. Any exception here is swallowed, so the query,
            // focus and close listeners below are still attached.
            appCompatTextView.setOnClickListener(new DispatchClickListener((ImageView)searchView.findViewById(R.id.search_button), 1, this));
        }
        catch (Exception ex) {}
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
    }

    /**
     * Showing the overlay again also clears the SearchView's query hint.
     */
    public static void onClose(final SearchWidget searchWidget) {
        searchWidget.setHintVisibility(true);
    }

    /**
     * Only gaining focus hides the overlay. Losing focus leaves it as it is, so the overlay comes
     * back only through onClose or setHintText.
     */
    public static void onQueryFocusChange(final SearchWidget searchWidget, final boolean b) {
        if (b) {
            searchWidget.setHintVisibility(false);
        }
    }

    /**
     * The search button is clicked only while it is VISIBLE. The overlay hint is hidden either
     * way.
     */
    public static void onHintClick(final ImageView imageView, final SearchWidget searchWidget) {
        if (imageView.getVisibility() == View.VISIBLE) {
            imageView.performClick();
        }
        searchWidget.setHintVisibility(false);
    }

    /**
     * Same effect as a focus gain: the overlay is hidden and the query hint shows hintText.
     */
    public static final void hideHint(final SearchWidget searchWidget) {
        searchWidget.setHintVisibility(false);
    }

    /**
     * The overlay text and the SearchView's own query hint are kept exclusive: a visible overlay
     * means an empty query hint, and a hidden overlay (GONE) means the query hint shows
     * hintText. The call returns early when the overlay is already in the requested state.
     */
    private final void setHintVisibility(boolean b) {
        AppCompatTextView appCompatTextView = (AppCompatTextView)this.findViewById(R.id.search_hint);
        SearchView searchView = (SearchView)this.findViewById(R.id.app_search_view);
        // For example, an overlay that is VISIBLE with b true compares true == true, so nothing
        // changes.
        if (appCompatTextView.getVisibility() == View.VISIBLE == b) {
            return;
        }
        String hintText = "";
        int visibility2;
        if (b) {
            visibility2 = View.VISIBLE;
        }
        else {
            // GONE rather than INVISIBLE, so the overlay also gives up its layout space.
            visibility2 = View.GONE;
        }
        appCompatTextView.setVisibility(visibility2);
        // The search view shows its own hint only while the overlay hint is hidden
        if (b) {
            hintText = "";
        }
        else {
            hintText = this.hintText;
        }
        searchView.setQueryHint((CharSequence)hintText);
    }

    /**
     * Only whether the argument is blank matters, and the text itself is not stored, so hintText
     * keeps its constructor value. For example, "" or "  " is blank and shows the overlay, while
     * "ab" hides it.
     */
    public final void setHintText(final String hintText) {
        setHintVisibility(StringsKt.isBlank(hintText));
    }

    /**
     * Only stores the listener. It is not passed to the inner SearchView here.
     */
    public final void setOnQueryTextListener(final SearchView.OnQueryTextListener queryListener) {
        this.queryListener = queryListener;
    }
}
