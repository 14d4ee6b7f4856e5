/*
 * Two click behaviours chosen by kind. Kind 0 builds a bulleted list from three hint strings and
 * shows it on the moments overlay's permission screen text. It then wires the permission button to
 * ActionClickListener kind 0 with the same overlay. Any other kind stops a NoInternetView's
 * animation and its pending timeout, then opens wireless settings in a new task.
 */
package overlay.coroutines;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import app.binding.OverlayScreenBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.MomentsOverlay;
import com.motorola.gamemode.ui.launcher.view.NoInternetView;
import java.util.List;
import text.StringFormatter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HintClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public HintClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        TextView permissionSettingsTextView;
        View permissionImageView;

        switch (kind) {
            case 0: {
                Object obj = this.target;
                final MomentsOverlay overlay = (MomentsOverlay) obj;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                Context ctx = overlay.context;
                String[] strings = new String[]{
                        ctx.getResources().getString(R.string.first_hint),
                        ctx.getResources().getString(R.string.second_hint),
                        ctx.getResources().getString(R.string.third_hint)
                };
                List hints = CollectionsKt.listOf(strings);
                // The 4dp margin converted to pixels; it is used as the bullet's gap width.
                int idx = ctx.getResources().getDimensionPixelSize(R.dimen.margin_4dp);
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                for (Object hint : hints) {
                    String hintStr = (String) hint;

                    // The trailing newline puts each bullet on its own line.
                    String withNewline = StringFormatter.concat(hintStr, "\n");
                    SpannableStringBuilder span = new SpannableStringBuilder(withNewline);
                    // The span covers only the hint text, not the newline: for a 10-character hint
                    // it spans 0 to 10 of an 11-character string.
                    span.setSpan(new BulletSpan(idx), 0, hintStr.length(), 0);
                    ssb.append(span);
                }

                // A missing binding or text view skips setting the text, but the button wiring
                // below still runs when the binding is present.
                OverlayScreenBinding binding = overlay.mViewPresentation;
                permissionSettingsTextView = binding != null ? binding.permissionScreenText : null;
                if (permissionSettingsTextView != null) {
                    permissionSettingsTextView.setText(ssb);
                }

                OverlayScreenBinding binding2 = overlay.mViewPresentation;
                // Without a binding the click ends here, and the permission button keeps any
                // listener it had.
                if (binding2 == null) return;
                permissionImageView = binding2.permissionScreenButton;
                if (permissionImageView != null) {
                    // Tapping the permission button runs ActionClickListener kind 0, which removes
                    // the overlay views and opens this app's details settings.
                    permissionImageView.setOnClickListener(new ActionClickListener(0, this.target));
                }
                break;
            }
            default: {
                Object obj = this.target;
                final NoInternetView nav = (NoInternetView) obj;
                Intrinsics.checkNotNullParameter(nav, "this$0");
                LottieAnimationView anim = nav.animationView;
                // An uninitialized animation view throws, so the timeout is not cancelled and
                // settings do not open.
                if (anim == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
                    throw null;
                }
                anim.cancelAnimation();

                // Removes the pending timeout runnable from the view's handler so it does not run
                // after this click.
                nav.handler.removeCallbacks(nav.timeoutRunnable);
                if (DebugFlags.DEBUG) {
                    Log.d(NoInternetView.TAG, "launchNetworkSettings: ");
                }

                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                // NEW_TASK lets the view's context start the activity even when that context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context ctx = nav.getContext();
                ctx.startActivity(intent);
                break;
            }
        }
    }
}
