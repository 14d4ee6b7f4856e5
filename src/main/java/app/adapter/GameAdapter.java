/*
 * Shows explore games in a RecyclerView, one card per ExploreGame with its icon and title. Callers
 * fill the public games list directly and must notify the adapter themselves. Each bound card gets
 * a GameClickListener that reports the game and its position to gameClickCallback.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.motorola.gamemode.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.binding.GameItemBinding;
import app.moments.ExploreGame;

public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    public final ArrayList<ExploreGame> games = new ArrayList<>();
    /**
     * Receives the clicked game and the adapter position it was bound at; while null, card clicks
     * are ignored.
     */
    public Function2<? super ExploreGame, ? super Integer, Unit> gameClickCallback;

    public final class GameViewHolder extends RecyclerView.ViewHolder {
        public final GameItemBinding binding;

        public GameViewHolder(GameItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.games.size();
    }

    @Override
    public final void onBindViewHolder(GameViewHolder holder, int position) {
        ExploreGame game = this.games.get(position);
        Intrinsics.checkNotNullExpressionValue(game, "get(...)");
        ExploreGame game2 = game;
        GameViewHolder viewHolder = holder;
        GameItemBinding gameItemBinding = viewHolder.binding;
        GameAdapter gameAdapter = this;
        // Glide loads the icon in the background into the card's image view and shows the
        // placeholder drawable while the load runs.
        Glide.with(gameItemBinding.getRoot().getContext()).load(game2.icon)
                .placeholder(R.drawable.ic_img_place_holder).into(gameItemBinding.iconImage);
        gameItemBinding.titleText.setText(game2.title);
        // The position is captured when the card is bound, so if items shift without this card
        // being rebound, the click reports the position from the last bind.
        GameClickListener clickListener = new GameClickListener(gameAdapter, game2, position);
        gameItemBinding.getRoot().setOnClickListener(clickListener);
    }

    @Override
    public final GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflated unattached (false) because the RecyclerView attaches the card itself; the
        // binding is then taken from the inflated root.
        View inflate = from.inflate(R.layout.explore_game_item, parent, false);
        GameItemBinding gameItemBinding = (GameItemBinding) DataBindingUtil.bind(inflate, null);
        Intrinsics.checkNotNullExpressionValue(gameItemBinding, "inflate(...)");
        return new GameViewHolder(gameItemBinding);
    }
}
