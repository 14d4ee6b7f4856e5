/*
 * Dispatches a click by kind. Kind 0 closes the ToolkitSettingsOverlay's settings view with
 * LAUNCH_NONE. Any other kind handles the moments permission button on MyMomentsFragment, where
 * the stored permission count decides between requesting the permission again and opening the
 * MediaPermissionHint activity.
 */
package overlay.coroutines;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.gamemode.R;
import app.binding.MomentsBaseBinding;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import com.motorola.gamemode.ui.MediaPermissionHint;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MomentsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MomentsClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ToolkitSettingsOverlay overlay = (ToolkitSettingsOverlay) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.closeSettingsView(LaunchController.LaunchMode.LAUNCH_NONE);
                break;
            default:
                MyMomentsFragment fragment = (MyMomentsFragment) this.target;
                String str = MyMomentsFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int permissionCount = fragment.getGmPreferenceManager().getPermissionCount();
                // Counts 0 and 1 request the permission and raise the count; from 2 on, the hint
                // screen opens instead. Example: count 0 requests and stores 1; count 1 requests,
                // changes the empty text and stores 2; count 2 starts the hint activity and leaves
                // the count at 2.
                if (permissionCount <= 1) {
                    fragment.requestPermission();
                    if (permissionCount == 1) {
                        MomentsBaseBinding momentsBaseBinding = fragment.binding;
                        Intrinsics.checkNotNull(momentsBaseBinding);
                        Context context = fragment.getContext();
                        // With no context the text is set to null rather than left unchanged.
                        momentsBaseBinding.emptyText.setText(context != null ? context.getString(R.string.initiate_settings) : null);
                    }
                    fragment.getGmPreferenceManager().setPermissionCount(permissionCount + 1);
                } else {
                    Intent intent = new Intent(fragment.getContext(), (Class<?>) MediaPermissionHint.class);
                    // NEW_TASK lets startActivity succeed even if the context is not an activity;
                    // NO_ANIMATION suppresses the transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Context context2 = fragment.getContext();
                    // getContext returns null when the fragment is not attached; the intent is
                    // then dropped without notice.
                    if (context2 != null) {
                        context2.startActivity(intent);
                    }
                }
                break;
        }
    }
}
