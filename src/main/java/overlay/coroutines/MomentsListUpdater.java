/*
 * Pushes a loaded list of moments into the MomentsOverlay's views as a coroutine body. It does
 * nothing unless the overlay's overlayAdded flag is set. An empty list shows the empty text and
 * hides the recycler view. A non-empty list does the reverse, groups the moments into date
 * sections with MomentsLauncherUtils.buildMomentDateList and hands them to the overlay's
 * MomentsAdapter, followed by a full change notification. The body has no suspension point, so
 * invokeSuspend completes in one call and returns Unit.
 */
package overlay.coroutines;

import android.util.Log;
import android.view.View;

import app.binding.OverlayScreenBinding;
import app.moments3.MomentsEntity;
import app.adapter.MomentsAdapter;
import com.motorola.gamemode.overlay.MomentsOverlay;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.motorola.gamemode.overlay.MomentsScreenManager$getMomentsForPackage$1$1$1", f = "MomentsScreenManager.kt", l = {}, m = "invokeSuspend")
public final class MomentsListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MomentsOverlay overlay;
    public final List<MomentsEntity> moments;

    // Arity 2 matches the Function2 shape (scope, continuation) that coroutine builders call.
    public MomentsListUpdater(MomentsOverlay momentsOverlay, List<MomentsEntity> list, Continuation<? super MomentsListUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.overlay = momentsOverlay;
        this.moments = list;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same overlay and list for each start; the scope
        // argument is not kept.
        return (Continuation<Unit>) (Continuation) new MomentsListUpdater(this.overlay, this.moments, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates the new instance through create and runs it at once, resuming with Unit.
        return ((MomentsListUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        View recyclerView;
        View emptyTitle;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        MomentsOverlay momentsOverlay = this.overlay;
        // When overlayAdded is false the list is discarded, so views are only changed while the
        // overlay is marked added.
        if (momentsOverlay.overlayAdded) {
            String tag = MomentsOverlay.tag;
            List list = this.moments;
            // Logs the list size, including zero, before choosing the branch.
            Log.d(tag, "Mymoment Size " + list.size());
            if (list.isEmpty()) {
                // Each view lookup re-reads mViewPresentation and tolerates a null binding,
                // leaving that view unchanged.
                OverlayScreenBinding overlayScreenBinding = momentsOverlay.mViewPresentation;
                View emptyTitle2 = overlayScreenBinding != null ? overlayScreenBinding.emptyText : null;
                if (emptyTitle2 != null) {
                    emptyTitle2.setVisibility(View.VISIBLE);
                }
                OverlayScreenBinding overlayScreenBinding2 = momentsOverlay.mViewPresentation;
                recyclerView = overlayScreenBinding2 != null ? overlayScreenBinding2.recyclerView : null;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                OverlayScreenBinding overlayScreenBinding3 = momentsOverlay.mViewPresentation;
                if (overlayScreenBinding3 != null) {
                    emptyTitle = overlayScreenBinding3.emptyText;
                } else {
                    emptyTitle = null;
                }
                if (emptyTitle != null) {
                    emptyTitle.setVisibility(View.GONE);
                }
                OverlayScreenBinding overlayScreenBinding4 = momentsOverlay.mViewPresentation;
                recyclerView = overlayScreenBinding4 != null ? overlayScreenBinding4.recyclerView : null;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Grouping runs only for non-empty lists. The adapter receives the grouped list
                // rather than the raw moments, and notifyDataSetChanged redraws every item.
                ArrayList groupedMoments = MomentsLauncherUtils.buildMomentDateList(list);
                MomentsAdapter momentsAdapter = momentsOverlay.toastHelper;
                momentsAdapter.setItems(groupedMoments);
                momentsAdapter.notifyDataSetChanged();
            }
        }
        return Unit.INSTANCE;
    }
}
