/*
 * Builds a full-screen privacy consent dialog. It shows an app icon, a title, a privacy-agreement
 * text with a tappable link, and rows for basic and advanced permissions. Callers set the public
 * fields and fill at least one permission map before the dialog is created; onCreate reads them
 * once. onCreate picks a layout from the display and window state, then adds views to
 * contentParent in a fixed order: the agreement text, a summary line, basic rows, then advanced
 * rows. The dialog cannot be cancelled, so only its buttons close it.
 */
package privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.motorola.gamemode.R;


import java.util.LinkedHashMap;

public final class PrivacyConsentDialog extends AlertDialog {
    /**
     * 0 means no icon: the icon view then keeps whatever its layout gives it.
     */
    public int iconResId = 0;
    /**
     * When null or empty, the title is formatted with an empty string instead.
     */
    public String appName = null;
    /**
     * When null or empty, the link text falls back to R.string.privacy_file_link_title.
     */
    public String privacyLinkText = null;
    public View.OnClickListener agreeClickListener = null;
    /**
     * LinkedHashMap keeps insertion order, so permission rows appear in the order the entries were
     * added.
     */
    public final LinkedHashMap basicPermissions = new LinkedHashMap();
    public final LinkedHashMap advancedPermissions = new LinkedHashMap();
    public DialogInterface.OnClickListener agreeListener = null;
    /**
     * Receives this dialog and the value -101 when the disagree button is pressed.
     */
    public DialogInterface.OnClickListener disagreeListener = null;
    public Context context = null;
    /**
     * Assigned in onCreate, so it stays null until the dialog has been created.
     */
    public LinearLayout contentParent;
    public int primaryColor = 0;
    public TextView messageView;

    /**
     * Fails fast when the theme does not define myui_color_primary, which a color of 0 shows.
     * Feature 1 is Window.FEATURE_NO_TITLE. The check uses a local variable, so the primaryColor
     * field stays 0 until onCreate sets it.
     */
    public PrivacyConsentDialog(Context context) {
        super(context, R.style.MotoCta_Dialog_Full_DayNight);
        this.context = context;
        getDelegate().requestWindowFeature(1);

        TypedArray a = this.getContext().obtainStyledAttributes(new int[] {R.attr.myui_color_primary});
        int primaryColor = a.getColor(0, 0);
        a.recycle();
        if (primaryColor == 0) {
            throw new IllegalStateException("The alert dialog theme must be MotoCtaAppTheme.Dialog.Alert.DayNight (or descendant)");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedArray a = this.getContext().obtainStyledAttributes(new int[] {R.attr.myui_color_primary});
        // Unlike the constructor, this read falls back to cta_dialog_message_link_color when the
        // attribute is missing.
        primaryColor = a.getColor(0, this.getContext().getColor(R.color.cta_dialog_message_link_color));
        a.recycle();
        int layoutId = 0;
        if (this.getContext().getDisplay().getName().contains("DesktopMode")) {
            layoutId = R.layout.cta_dialog;
        } else {
            // Masking keeps only the size bits of screenLayout, so the comparison below ignores
            // the other flags in that field.
            int screenWidth = this.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            boolean isSmallScreen = screenWidth == Configuration.SCREENLAYOUT_SIZE_SMALL;
            WindowManager wm = this.getContext().getSystemService(WindowManager.class);
            // A small screen shown on display 1 uses the compact layout
            boolean isSmartVU = wm != null && this.getContext().getDisplay().getDisplayId() == 1;
            if (isSmallScreen && isSmartVU) {
                layoutId = R.layout.cta_dialog_other;
            } else {
                boolean orientationLandscape = this.getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
                if (orientationLandscape) {
                    layoutId = R.layout.cta_dialog_other;
                } else {
                    boolean inMultiWindow = false;
                    Context context = this.getContext();
                    // Unwraps ContextWrapper layers and stops at the first Activity or at the
                    // first context that is not a wrapper.
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    // Multi-window is detected only when the dialog's context is or wraps an
                    // Activity. Any other context counts as not in multi-window.
                    if (context instanceof Activity) {
                        inMultiWindow = ((Activity)context).isInMultiWindowMode();
                    }
                    if (inMultiWindow) {
                        layoutId = R.layout.cta_dialog_other;
                    } else {
                        layoutId = R.layout.cta_dialog;
                    }
                }
            }
        }

        // The content view has to be set before any findViewById call, or every lookup below would
        // return null.
        this.setContentView(layoutId);
        // This check runs after setContentView, so a dialog with two empty maps fails only once it
        // is being created.
        if (basicPermissions.isEmpty() && advancedPermissions.isEmpty()) {
            throw new IllegalArgumentException("Must set basic permission description map or advance permission description map");
        } else {
            ImageView iconView = this.findViewById(R.id.app_icon);
            TextView titleView = this.<TextView>findViewById(android.R.id.title);
            Button buttonAgree = this.<Button>findViewById(android.R.id.button1);
            Button buttonDisagree = this.<Button>findViewById(android.R.id.button2);
            contentParent = this.findViewById(R.id.contentParent);
            messageView = this.findViewById(R.id.button_message);
            Context dialogContext = this.getContext();

            if (iconView != null) {
                if (this.iconResId != 0) {
                    iconView.setImageDrawable(AppCompatResources.getDrawable(dialogContext, this.iconResId));
                }
            }

            if (titleView != null) {
                if (TextUtils.isEmpty((CharSequence)null)) {
                    titleView.setText(this.getContext().getString(R.string.use_full_title, TextUtils.isEmpty(this.appName) ? "" : this.appName));
                } else {
                    titleView.setText((CharSequence)null);
                }
            }

            if (buttonAgree != null) {
                if (TextUtils.isEmpty((CharSequence)null)) {
                    buttonAgree.setText(R.string.agree);
                } else {
                    buttonAgree.setText((CharSequence)null);
                }
                buttonAgree.setOnClickListener(new ExtraButtonClickListener(this));
            }

            if (buttonDisagree != null) {
                if (TextUtils.isEmpty((CharSequence)null)) {
                    // The label is "exit app" when there are no advanced permissions and
                    // "disagree" when there are.
                    buttonDisagree.setText(advancedPermissions.isEmpty() ? R.string.exit_app : R.string.disagree);
                } else {
                    buttonDisagree.setText((CharSequence)null);
                }
                buttonDisagree.setOnClickListener(v -> {
                    if (disagreeListener != null) {
                        disagreeListener.onClick(PrivacyConsentDialog.this, -101);
                    }
                    // The dialog closes even when no disagreeListener is set.
                    dismiss();
                });
            }

            if (messageView != null) {
                if (TextUtils.isEmpty((CharSequence)null)) {
                    // At least one map is non-empty here, because the check above would have
                    // thrown otherwise, so one of these three messages is always set.
                    if (!basicPermissions.isEmpty() && !advancedPermissions.isEmpty()) {
                        messageView.setText(R.string.button_message_for_complete_with_privacy);
                    } else if (!basicPermissions.isEmpty()) {
                        messageView.setText(R.string.button_message_for_only_basic_with_privacy);
                    } else if (!advancedPermissions.isEmpty()) {
                        messageView.setText(R.string.button_message_for_only_full_with_privacy);
                    }
                } else {
                    messageView.setText((CharSequence)null);
                }
            }

            // Back presses and touches outside the dialog do not close it.
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
            if (contentParent != null) {
                // Inflating with the parent but without attaching it gives the view the parent's
                // layout params; the view is added explicitly further down, ahead of every other
                // child.
                TextView initialTextView = (TextView) LayoutInflater.from(dialogContext)
                        .inflate(R.layout.privacy_agreement_text_view, contentParent, false);

                if (!TextUtils.isEmpty((CharSequence) null)) {
                    initialTextView.setText((CharSequence) null);
                } else {
                    CharSequence privacyLinkText;
                    if (TextUtils.isEmpty(this.privacyLinkText)) {
                        privacyLinkText = dialogContext.getString(R.string.privacy_file_link_title);
                    } else {
                        privacyLinkText = this.privacyLinkText;
                    }

                    String privacyAppended = dialogContext.getString(R.string.privacy_agreement, privacyLinkText);
                    SpannableString spannableInitialStr = new SpannableString(privacyAppended);
                    // indexOf finds the first occurrence of the link text. If the formatted string
                    // does not contain it, the result is -1 and no span is set. For example, "Read
                    // the Privacy Policy" with the link "Privacy Policy" gives index 9 and a span
                    // over 9 to 23.
                    int privacyLinkTextIndex = privacyAppended.indexOf((String) privacyLinkText);
                    if (privacyLinkTextIndex >= 0) {
                        ClickableSpan clickableSpan = new SecondaryPrivacyLinkSpan(this);
                        spannableInitialStr.setSpan(clickableSpan, privacyLinkTextIndex, privacyLinkTextIndex + privacyLinkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    initialTextView.setText(spannableInitialStr);
                    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                    initialTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }

                contentParent.addView(initialTextView);
            }

            if (contentParent != null) {
                if (!basicPermissions.isEmpty() || !advancedPermissions.isEmpty()) {
                    TextView summaryTextView = (TextView) LayoutInflater.from(dialogContext)
                            .inflate(R.layout.permission_summary_text_view, contentParent, false);

                    if (!TextUtils.isEmpty((CharSequence) null)) {
                        summaryTextView.setText((CharSequence) null);
                    } else {
                        summaryTextView.setText(R.string.permission_summary);
                    }
                    contentParent.addView(summaryTextView);

                    if (!basicPermissions.isEmpty()) {
                        // forEach passes each key and value pair, in insertion order, to a new
                        // SecondaryPermissionRowAdder built for this dialog. Basic rows are added
                        // before advanced rows.
                        basicPermissions.forEach(new SecondaryPermissionRowAdder(this, dialogContext));
                    }
                    if (!advancedPermissions.isEmpty()) {
                        advancedPermissions.forEach(new SecondaryPermissionRowAdder(this, dialogContext));
                    }
                }
            }

            if (contentParent != null) {
                if (!TextUtils.isEmpty((CharSequence) null)) {
                    TextView supplementTextView = (TextView) LayoutInflater.from(dialogContext)
                            .inflate(R.layout.permission_supplement_text_view, contentParent, false);
                    supplementTextView.setText((CharSequence) null);
                    contentParent.addView(supplementTextView);
                }
            }
        }
    }

}
