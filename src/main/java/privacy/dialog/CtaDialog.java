/*
 * Builds a non-cancellable consent dialog that lists permissions with their descriptions, an
 * optional privacy-agreement line with a styled link, and agree and disagree buttons. Callers fill
 * permissionDescriptions and the text, flag and listener fields before onCreate runs, because
 * onCreate reads them once to build the content. An empty description map makes onCreate throw.
 * Through PositiveClickListener and NegativeClickListener, each button calls its matching listener
 * with -1 or -2 and then dismisses the dialog.
 */
package privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import com.motorola.gamemode.R;

import java.util.LinkedHashMap;

public final class CtaDialog extends AppCompatDialog {
    /**
     * When true, the dialog shows the basic title and an exit-app negative label. When false, it
     * shows the advance title and a disagree label.
     */
    public boolean useBasicTitle = false;
    /**
     * When true, the privacy-agreement line is left out and the button message is
     * button_message_for_complete. When false, the line is added and the message is
     * button_message_for_complete_with_privacy.
     */
    public boolean hasPrivacyAgreement = false;
    /**
     * Integer permission ids mapped to CharSequence descriptions, kept in insertion order.
     * PermissionRowAdder turns each entry into a row and skips ids that PermissionMessages maps to
     * -1.
     */
    public final LinkedHashMap permissionDescriptions = new LinkedHashMap();
    /**
     * Found in onCreate, which appends to it in this order: privacy line, summary, permission
     * rows, supplement.
     */
    public LinearLayout contentContainer;
    /**
     * When empty or null, the summary shows permission_summary.
     */
    public CharSequence summaryText = null;
    public CharSequence supplementText = null;
    /**
     * When empty or null, the button message is chosen by hasPrivacyAgreement.
     */
    public CharSequence messageText = null;
    /**
     * Set in onCreate from the theme's primary color, falling back to
     * cta_dialog_message_link_color. PrivacyLinkSpan draws the link in this color.
     */
    public int linkColor = 0;
    public DialogInterface.OnClickListener positiveListener = null;
    public DialogInterface.OnClickListener negativeListener = null;
    /**
     * Stays 0 if the theme attribute doesn't resolve to a resource. A 0 color also gives
     * dark-appearance navigation bars.
     */
    public int navigationBarColor = 0;

    public CtaDialog(Context context) {
        super(context, R.style.MotoCta_Dialog_Advance_DayNight);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.myui_color_surface_bright, typedValue, true);
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            this.navigationBarColor = ContextCompat.getColor(context, resourceId);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE, so the layout's own alertTitle view acts as the
        // title.
        getDelegate().requestWindowFeature(1);
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.myui_color_primary});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        // A primary color of 0 is treated as a theme not derived from the required dialog theme,
        // and construction fails.
        if (color == 0) {
            throw new IllegalStateException("The theme id must be Theme.MyUI.DayNight.Dialog.Alert(or descendant)");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.myui_color_primary});
        this.linkColor = typedArray.getColor(0, getContext().getColor(R.color.cta_dialog_message_link_color));
        typedArray.recycle();
        setContentView(R.layout.cta_advance_dialog);
        Window window = getWindow();
        if (window != null) {
            // Flag 4 is View.SYSTEM_UI_FLAG_FULLSCREEN.
            window.getDecorView().setSystemUiVisibility(4);
            window.setNavigationBarColor(this.navigationBarColor);
            int navColor = this.navigationBarColor;
            // A bright navigation bar gets dark (light-appearance) navigation icons.
            boolean lightNavigationBar = false;
            // Example: white, with luminance 1.0, gives light navigation bars. Black, with
            // luminance 0.0, or an unset 0 color gives dark ones.
            if (navColor != 0 && ColorUtils.calculateLuminance(navColor) > 0.5d) {
                lightNavigationBar = true;
            }
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            // The legacy SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR (16) and
            // APPEARANCE_LIGHT_NAVIGATION_BARS (16) are set or cleared together.
            controller.setAppearanceLightNavigationBars(lightNavigationBar);
        }
        LinkedHashMap descriptions = this.permissionDescriptions;
        // The map must be filled before show first creates the dialog; otherwise this throws after
        // the window setup but before any view lookup.
        if (descriptions.isEmpty()) {
            throw new IllegalArgumentException("Must set advance permission description map");
        }
        TextView titleView = (TextView) findViewById(R.id.alertTitle);
        this.contentContainer = (LinearLayout) findViewById(R.id.contentParent);
        TextView buttonMessageView = (TextView) findViewById(R.id.button_message);
        Button positiveButton = (Button) findViewById(android.R.id.button1);
        Button negativeButton = (Button) findViewById(android.R.id.button2);
        Context context = getContext();
        if (titleView != null) {
            titleView.setText(this.useBasicTitle ? R.string.use_basic_title : R.string.use_advance_title);
        }
        if (positiveButton != null) {
            if (TextUtils.isEmpty(null)) {
                positiveButton.setText(R.string.agree);
            } else {
                positiveButton.setText((CharSequence) null);
            }
            positiveButton.setOnClickListener(new PositiveClickListener(this));
        }
        if (negativeButton != null) {
            if (TextUtils.isEmpty(null)) {
                negativeButton.setText(this.useBasicTitle ? R.string.exit_app : R.string.disagree);
            } else {
                negativeButton.setText((CharSequence) null);
            }
            negativeButton.setOnClickListener(new NegativeClickListener(this));
        }
        if (buttonMessageView != null) {
            if (TextUtils.isEmpty(this.messageText)) {
                buttonMessageView.setText(this.hasPrivacyAgreement ? R.string.button_message_for_complete : R.string.button_message_for_complete_with_privacy);
            } else {
                buttonMessageView.setText(this.messageText);
            }
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!this.hasPrivacyAgreement && this.contentContainer != null) {
            TextView privacyView = (TextView) LayoutInflater.from(context).inflate(R.layout.privacy_agreement_text_view, this.contentContainer, false);
            if (TextUtils.isEmpty(null)) {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
                String linkTitle = context.getString(R.string.privacy_file_link_title);
                // The link title is inserted into privacy_agreement and then found again with
                // indexOf. Example: an 8-character title at index 20 gets a span over 20 to 28. An
                // index of -1 leaves the text unlinked.
                String agreementText = context.getString(R.string.privacy_agreement, linkTitle);
                SpannableString spannableString = new SpannableString(agreementText);
                int indexOf = agreementText.indexOf(linkTitle);
                if (indexOf >= 0) {
                    spannableString.setSpan(new PrivacyLinkSpan(this), indexOf, linkTitle.length() + indexOf, 17);
                }
                privacyView.setText(spannableString);
                // LinkMovementMethod is needed for clicks on the span to reach PrivacyLinkSpan.
                privacyView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                privacyView.setText((CharSequence) null);
            }
            this.contentContainer.addView(privacyView);
        }
        if (this.contentContainer != null && !descriptions.isEmpty()) {
            TextView summaryView = (TextView) LayoutInflater.from(context).inflate(R.layout.permission_summary_text_view, this.contentContainer, false);
            if (!TextUtils.isEmpty(this.summaryText)) {
                summaryView.setText(this.summaryText);
            } else {
                summaryView.setText(R.string.permission_summary);
            }
            // The summary goes in before the permission rows, which PermissionRowAdder appends in
            // map order.
            this.contentContainer.addView(summaryView);
            descriptions.forEach(new PermissionRowAdder(this, context));
        }
        // The supplement view is added only when supplementText is non-empty.
        if (this.contentContainer != null && !TextUtils.isEmpty(this.supplementText)) {
            TextView supplementView = (TextView) LayoutInflater.from(context).inflate(R.layout.permission_supplement_text_view, this.contentContainer, false);
            supplementView.setText(this.supplementText);
            this.contentContainer.addView(supplementView);
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
