/*
 * Configures the freeform screen once its header binding is supplied, as a Kotlin one-argument
 * function. It stores the binding on the ToolkitOverlayController, shows the icon and subtitle,
 * and hides the banner, avatar and title. It then loads the freeform app list from preferences
 * into the controller and, when that list is empty, also sets up the empty screen. Finally it
 * wires clicks: adapter item clicks go to a FreeformItemClickHandler, the icon gets a
 * PagerToggleClickListener holding the banner and avatar views, and the banner and avatar share
 * the controller's adapterCallback. It returns Unit.
 */
package overlay.coroutines;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.gamemode.panel.FreeformIconAdapter;
import app.binding.DetailHeaderBinding;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FreeFormScreenSetup extends Lambda implements Function1 {
    public final ToolkitOverlayController controller;

    public FreeFormScreenSetup(ToolkitOverlayController toolkitOverlayController) {
        super(1);
        this.controller = toolkitOverlayController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a DetailHeaderBinding; the cast throws ClassCastException
        // otherwise, before the null check runs.
        DetailHeaderBinding binding = (DetailHeaderBinding) obj;
        Intrinsics.checkNotNullParameter(binding, "freeformScreenBinding");
        ToolkitOverlayController toolkitOverlayController = this.controller;
        toolkitOverlayController.getClass();
        if (DebugFlags.DEBUG) {
            Log.d(ToolkitOverlayController.TAG, "setupFreeFormScreen: ");
        }
        // The binding is stored first because the title and subtitle are read back through
        // controller.freeformBinding below, not through the local argument.
        toolkitOverlayController.freeformBinding = binding;
        ImageView imageView = binding.iconImage;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView imageView2 = binding.bannerImage;
        if (imageView2 != null) {
            imageView2.setVisibility(View.INVISIBLE);
        }
        ImageView imageView3 = binding.avatarImage;
        if (imageView3 != null) {
            imageView3.setVisibility(View.INVISIBLE);
        }
        // Just assigned from a checked non-null argument, so the null branch here only satisfies
        // the nullable field type.
        DetailHeaderBinding detailHeaderBinding = toolkitOverlayController.freeformBinding;
        View titleView;
        if (detailHeaderBinding != null) {
            titleView = detailHeaderBinding.titleText;
        } else {
            titleView = null;
        }
        if (titleView != null) {
            titleView.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding2 = toolkitOverlayController.freeformBinding;
        View subtitleView;
        if (detailHeaderBinding2 != null) {
            subtitleView = detailHeaderBinding2.subtitleText;
        } else {
            subtitleView = null;
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
        }
        // The list goes to updateFreeformList even when empty; the empty-screen setup is then
        // applied in addition, not instead.
        List<String> freeformApps = toolkitOverlayController.getPreferenceManager().getFreeformApps();
        toolkitOverlayController.updateFreeformList(freeformApps);
        if (freeformApps.isEmpty()) {
            toolkitOverlayController.setUpEmptyFreeformScreen();
        }
        FreeformIconAdapter freeformIconAdapter = toolkitOverlayController.freeFormMainAdapter;
        // Throws if the main adapter was never initialized, so this function must run after the
        // controller has created that adapter.
        if (freeformIconAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFreeFormMainAdapter");
            throw null;
        }
        freeformIconAdapter.itemCallback = new FreeformItemClickHandler(toolkitOverlayController);
        if (imageView != null) {
            // The icon's listener gets the banner and avatar views, either of which may be null
            // here.
            imageView.setOnClickListener(new PagerToggleClickListener(toolkitOverlayController, imageView2, imageView3));
        }
        // One listener instance serves both the banner and the avatar.
        ResetClickListener clickListener = toolkitOverlayController.adapterCallback;
        if (imageView2 != null) {
            imageView2.setOnClickListener(clickListener);
        }
        if (imageView3 != null) {
            imageView3.setOnClickListener(clickListener);
        }
        return Unit.INSTANCE;
    }
}
