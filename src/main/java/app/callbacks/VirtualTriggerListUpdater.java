/*
 * Single-argument function that refreshes a VirtualTriggerFragment's game list from a list of
 * GameEntity: it picks package names, sets a message text to match, and pushes the names into the
 * fragment's GameListAdapter. The adapter field must be set before this runs, or it throws
 * UninitializedPropertyAccessException. It returns Unit.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.VirtualTriggerFragment;
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import gamemode.entity.GameEntity;
import gamemode.ui.list.GameListAdapter;

public final class VirtualTriggerListUpdater extends Lambda implements Function1 {
    public final ConstraintLayout layout;
    public final TextView messageView;
    public final VirtualTriggerFragment fragment;

    public VirtualTriggerListUpdater(ConstraintLayout layout, TextView messageView, VirtualTriggerFragment fragment) {
        super(1);
        this.layout = layout;
        this.messageView = messageView;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        List vbGames = (List) p1;
        ArrayList<String> games = new ArrayList<>();
        if ((vbGames == null || vbGames.isEmpty() ? 1 : 0) == 0) {
            // The layout is hidden whenever the input is non-empty, even if no game qualifies; for
            // a null or empty input its visibility is left unchanged.
            layout.setVisibility(View.GONE);
            Intrinsics.checkNotNull(vbGames);
            for (GameEntity entity : (List<GameEntity>) vbGames) {
                boolean z = VirtualTriggerUtils.getValue(entity.vbControls, VirtualTriggerUtils.Property.ENABLED) != 2;
                // A game is listed only with isWhitelisted 0 and a ENABLED state other than 2.
                if (entity.isWhitelisted == 0 && z) {
                    games.add(entity.packageName);
                }
            }
        }
        if (!games.isEmpty()) {
            messageView.setText(fragment.getResources().getText(R.string.vb_list_msg));
            // One empty string is appended after the names, e.g. two qualifying games give a
            // three-item list ending in "".
            games.add("");
        } else {
            messageView.setText(fragment.getResources().getText(R.string.vb_empty_list_msg));
        }
        GameListAdapter adapter = fragment.mVirtualTriggerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVirtualTriggerAdapter");
            throw null;
        }
        // The adapter's list is replaced outright, then fully redrawn; a null or empty input
        // yields an empty list.
        adapter.gameNames = games;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVirtualTriggerAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
