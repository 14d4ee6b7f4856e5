/*
 * Lists apps as selectable cards for the manage games screen. The caller fills games, and may set
 * scale before rows are created. onCreateViewHolder sizes each card from scale, and
 * onBindViewHolder fills in the icon, label, selected look and click handler from the AppDetail at
 * that position. Icons are fetched in the background by a PackageIconLoader launched on
 * GameListUpdater.sScope. Taps go through GameSelectClickListener, which flips gameMode, calls
 * onSelectionChanged and rebinds the row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.gamemode.AppListProvider;
import app.gamemode.GameListUpdater;

public final class ManageGamesAdapter extends RecyclerView.Adapter<ManageGamesAdapter.ManageViewHolder> {
    public AppListProvider gameStore;
    public ArrayList<AppDetail> games = new ArrayList<>();
    public final Context context;
    /**
     * Called with the package name and the new gameMode after a row is toggled; when null, toggles
     * still happen but nobody is told.
     */
    public Function2<? super String, ? super Boolean, Unit> onSelectionChanged;
    /**
     * Size factor of the cards, set by the manage screen from the window width so that a row of
     * cards fills it. Applied to rows as they are created.
     */
    public float scale = 1f;

    public final class ManageViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ManageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public ManageGamesAdapter(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return games.size();
    }

    @Override
    public final void onBindViewHolder(ManageViewHolder holder, int position) {
        ArrayList<AppDetail> arrayList = games;
        AppDetail appDetail = arrayList.get(position);
        Intrinsics.checkNotNullExpressionValue(appDetail, "get(...)");
        AppDetail appDetail2 = appDetail;
        holder.itemView.requestLayout();
        View view = holder.itemView;
        ConstraintLayout cl = (ConstraintLayout)view.findViewById(R.id.ge_item_parent_cl);
        ImageView imageView = holder.itemView.findViewById(R.id.game_edit_icon);
        TextView textView = holder.itemView.findViewById(R.id.game_edit_appName);
        String packageName = appDetail2.packageName;
        // Tags the icon view with the package name, so the view records which package it was last
        // bound to.
        imageView.setTag(packageName);
        View itemView = holder.itemView;
        // A blank package name marks an empty slot. The row is disabled and shows no icon, and its
        // label is the blank package name itself, because packageName is replaced by appName only
        // in the else branch.
        if (StringsKt.isBlank(packageName)) {
            itemView.setEnabled(false);
            imageView.setImageDrawable(null);
        } else {
            itemView.setEnabled(true);
            // The generic uninstalled-game drawable is set first, before the background icon load
            // is started.
            imageView.setImageResource(R.drawable.ic_uninstalled_game);
            String tag = GameListUpdater.TAG;
            // Load the installed app's icon in the background.
            PackageIconLoader iconLoader = new PackageIconLoader(this, packageName, imageView);
            // Each bind launches a new coroutine on the shared GameListUpdater.sScope, so
            // rebinding a recycled row starts another load for the same image view.
            BuildersKt.launch(GameListUpdater.sScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> iconLoader.load(continuation));
            // From here the label variable holds appName, so rows with a real package show the
            // app's name.
            packageName = appDetail2.appName;
        }
        textView.setText(packageName);
        // gameMode picks the card background: the selected drawable when true, the plain item
        // background when false.
        int backgroundResId = appDetail2.gameMode ? R.drawable.edit_games_selected :
                R.drawable.my_games_item_bg;
        cl.setBackground(AppCompatResources.getDrawable(context, backgroundResId));
        // The check overlay is set on the icon's foreground and explicitly cleared when
        // unselected, because a recycled row may still carry it from an earlier bind.
        if (appDetail2.gameMode) {
            imageView.setForeground(ContextCompat.getDrawable(this.context, R.drawable.ic_game_select));
        } else {
            imageView.setForeground(null);
        }
        // A new listener is made on every bind to capture this position; GameSelectClickListener
        // later indexes games with it.
        itemView.setOnClickListener(new GameSelectClickListener(this, position));
    }

    /**
     * Does not notify the adapter or resize holders that already exist.
     */
    public final void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public final ManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with the adapter's own context and left unattached, because the RecyclerView
        // attaches the row itself.
        Object inflate = LayoutInflater.from(context).inflate(R.layout.game_manage_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        // At scale 1 the inflated sizes are kept. Otherwise the card and its icon are scaled and
        // truncated, e.g. 100 px at 0.96 gives 96.
        if (scale != 1f) {
            View card = (View) inflate;
            ViewGroup.LayoutParams cardParams = card.getLayoutParams();
            cardParams.width = (int) (context.getResources().getDimensionPixelSize(R.dimen.game_edit_card_width) * scale);
            cardParams.height = (int) (context.getResources().getDimensionPixelSize(R.dimen.game_edit_card_height) * scale);
            card.setLayoutParams(cardParams);
            View icon = card.findViewById(R.id.game_edit_icon);
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            // The icon stays square because its scaled width is copied to its height rather than
            // computed separately.
            iconParams.width = (int) (context.getResources().getDimensionPixelSize(R.dimen.game_edit_icon_size) * scale);
            iconParams.height = iconParams.width;
            icon.setLayoutParams(iconParams);
        }
        return new ManageViewHolder((View) inflate);
    }
}
