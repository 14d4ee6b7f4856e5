/*
 * Routes a view click to one of four behaviors picked by the type code given at construction, with
 * target holding the object that behavior acts on. Type 0 swaps a settings overlay from its
 * swipe-toolkit layout back to its list and then sets up toolkit access. Type 1 toggles
 * do-not-disturb from a tile, type 2 shares the current game as plain text, and any other type
 * opens a games category page in a store. The caller must pair each type with a target of the
 * matching class, because onClick casts target without checking and a mismatch throws
 * ClassCastException.
 */
package overlay.coroutines;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.binding.SettingsOverlayBinding;
import app.binding.SwipeToolkitBinding;
import app.gamemode.system.BuildFlags;
import app.bradanex.H5ToolkitAdapter;
import app.moments.ExploreGame;
import app.alnetro.BaseTile;
import app.alnetro.DndTile;
import app.stats.StatsAttribute;
import app.tasks.PostedAction;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 or 2, with every other value taking the default branch.
     */
    public final int type;
    /**
     * Cast in onClick to the class the type expects, so one listener class can serve all four
     * cases.
     */
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ToolkitSettingsOverlay toolkitSettingsOverlay = (ToolkitSettingsOverlay) this.target;
                Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
                SettingsOverlayBinding settingsOverlayBinding = toolkitSettingsOverlay.settingsViews;
                // Either binding may be absent, so each step is null-guarded and the visibility
                // changes are simply skipped when a view is missing.
                SwipeToolkitBinding swipeToolkitBinding = settingsOverlayBinding != null ? settingsOverlayBinding.swipeToolkitLayout : null;
                View toolkitRoot = swipeToolkitBinding != null ? swipeToolkitBinding.root : null;
                if (toolkitRoot != null) {
                    toolkitRoot.setVisibility(View.GONE);
                }
                SettingsOverlayBinding settingsOverlayBinding2 = toolkitSettingsOverlay.settingsViews;
                View view2 = settingsOverlayBinding2 != null ? settingsOverlayBinding2.recyclerView : null;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                // Runs after the visibility swap whether or not the views existed.
                toolkitSettingsOverlay.setUpToolkitAccessOverlay();
                return;
            case 1:
                DndTile dndTile = (DndTile) this.target;
                String str = DndTile.TAG;
                Intrinsics.checkNotNullParameter(dndTile, "this$0");
                // Without notification policy access the DND state cannot be changed, so the tile
                // logs, posts a follow-up action on its handler and marks itself as needing an
                // external trigger instead of toggling.
                if (!dndTile.notificationManager.isNotificationPolicyAccessGranted()) {
                    dndTile.logger.e(OdfLogger.FeatureType.FEATURE, "DND notification access required");
                    dndTile.handler.post(new PostedAction(1, dndTile));
                    dndTile.setVisibility(BaseTile.TileVisibility.EXTERNAL_TRIGGER);
                    return;
                } else if (dndTile.dndEnabled) {
                    dndTile.pendingToast = true;
                    dndTile.toggleState();
                    return;
                } else {
                    dndTile.showToast(R.string.sys_dnd_toast);
                    dndTile.logger.e(OdfLogger.FeatureType.FEATURE, "DND toggle fail as another DND running");
                    return;
                }
            case 2:
                H5ToolkitAdapter.ToolkitViewHolder toolkitViewHolder = (H5ToolkitAdapter.ToolkitViewHolder) this.target;
                Intrinsics.checkNotNullParameter(toolkitViewHolder, "this$0");
                if (DebugFlags.DEBUG) {
                    Log.d(toolkitViewHolder.adapter.tag, "shareCurrentGame: ");
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_TASK lets the share sheet start
                // from a context that need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ExploreGame exploreGame = toolkitViewHolder.adapter.mGameData;
                // mGameData must be set before a share. If it is null, the code throws
                // UninitializedPropertyAccessException naming mGameData.
                if (exploreGame != null) {
                    intent.putExtra("android.intent.extra.SUBJECT", exploreGame.title);
                    // The field is read again before the text extra is added, with the same null
                    // check.
                    ExploreGame exploreGame2 = toolkitViewHolder.adapter.mGameData;
                    if (exploreGame2 != null) {
                        intent.putExtra("android.intent.extra.TEXT", exploreGame2.url);
                        // The share count is incremented only after startActivity returns without
                        // throwing.
                        toolkitViewHolder.adapter.context.startActivity(intent);
                        toolkitViewHolder.adapter.eventTracker.incrementCount(StatsAttribute.SHARE_GAME);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                throw null;
            default:
                MyGamesFragment myGamesFragment = (MyGamesFragment) this.target;
                Intrinsics.checkNotNullParameter(myGamesFragment, "this$0");
                String str2 = MyGamesFragment.TAG;
                // BuildFlags.isPrc picks which of two store URIs to view, and the retry below
                // repeats the same choice.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(BuildFlags.isPrc ? "leapp://ptn/specialcategory.do?apptypeid=2501&code=2501&name=\u7279\u8272\u5206\u7c7b&withtags=true&tagid=-1" : "https://play.google.com/store/apps/category/GAME"));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    myGamesFragment.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Log.e(str2, "No Activity Found to handle this URL");
                    return;
                } catch (SecurityException unused2) {
                    Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(BuildFlags.isPrc ? "leapp://ptn/specialcategory.do?apptypeid=2501&code=2501&name=\u7279\u8272\u5206\u7c7b&withtags=true&tagid=-1" : "https://play.google.com/store/apps/category/GAME"));
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        myGamesFragment.startActivity(intent3);
                        return;
                    } catch (ActivityNotFoundException unused3) {
                        Log.e(str2, "No Activity Found to handle this URL");
                        return;
                    }
                }
        }
    }
}
