/*
 * Gathers the settings panel's views into final fields set once by the constructor. Two of them,
 * callerExceptions and swipeToolkitLayout, are bindings of their own rather than views, so their
 * views are reached through those objects. Nothing here inflates, finds or changes any view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the toolkit settings panel: title, description, image or animation, the options
 * list, the call exceptions group and the swipe settings page.
 */
public final class SettingsOverlayBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding, so its radio views are read through this object rather than from fields
     * here.
     */
    public final RadioGroupBinding callerExceptions;
    public final View cancelView;
    public final ImageView ovBackArrow;
    public final ConstraintLayout overlayContainer;
    public final TextView overlayDesc;
    public final TextView overlayDescAboveImage;
    public final ImageView overlayImage;
    public final LottieAnimationView overlayLottie;
    public final TextView overlayTitle;
    public final RecyclerView recyclerView;
    /**
     * A nested binding whose root is a ScrollView holding the top, middle and bottom swipe
     * position buttons and the visual hint switch.
     */
    public final SwipeToolkitBinding swipeToolkitLayout;

    /**
     * Each argument goes unchanged to the field of the same name, so a null argument leaves that
     * field null.
     */
    public SettingsOverlayBinding(ConstraintLayout root, RadioGroupBinding callerExceptions,
            View cancelView, ImageView ovBackArrow, ConstraintLayout overlayContainer,
            TextView overlayDesc, TextView overlayDescAboveImage, ImageView overlayImage,
            LottieAnimationView overlayLottie, TextView overlayTitle, RecyclerView recyclerView,
            SwipeToolkitBinding swipeToolkitLayout) {
        this.root = root;
        this.callerExceptions = callerExceptions;
        this.cancelView = cancelView;
        this.ovBackArrow = ovBackArrow;
        this.overlayContainer = overlayContainer;
        this.overlayDesc = overlayDesc;
        this.overlayDescAboveImage = overlayDescAboveImage;
        this.overlayImage = overlayImage;
        this.overlayLottie = overlayLottie;
        this.overlayTitle = overlayTitle;
        this.recyclerView = recyclerView;
        this.swipeToolkitLayout = swipeToolkitLayout;
    }
}
