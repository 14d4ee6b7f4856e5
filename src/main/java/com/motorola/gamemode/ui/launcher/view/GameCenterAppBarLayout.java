/*
 * Collapsing app-bar header for the game center. The constructor inflates its layout into itself,
 * hides the last-played section and enables the container tree. It then reads the title, subtitle,
 * an expandable flag and the category row's visibility from XML attributes. setCategories fills
 * the horizontal category row with CategoryAdapter, whose buttons reflect a copied set of selected
 * positions, and SpacingDecoration spaces the row's items. LastPlayedAdapter binds game icons and
 * names. Clicks and app-bar offset changes go to listener classes that receive this layout or its
 * adapters.
 */
package com.motorola.gamemode.ui.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.StyleableAttrs;

import ui.launcher.animation.CategoryClickListener;
import callbacks.CategoryItemClickListener;
import ui.launcher.animation.LastPlayedClickListener;
import callbacks.SelectionChangedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import app.moments.GameItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GameCenterAppBarLayout extends AppBarLayout {
    public static final String TAG;
    /**
     * Found once in the constructor and handed out by getToolbar.
     */
    public Toolbar toolbar;

    /**
     * Read from attribute index 1 in the constructor; false when the attribute is absent.
     */
    public boolean isExpandable;

    /**
     * Binds one CategoryButton per title and checks the buttons whose position is in
     * selectedIndices.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * setCategories sets this to a SelectionChangedListener around the caller's callback.
         */
        public Function1<? super List<Integer>, Unit> onSelectionChanged;
        /**
         * Holds positions, not title strings. setCategories fills it with a copy of the caller's
         * list, so later changes to that list do not reach the adapter.
         */
        public final HashSet<Integer> selectedIndices;
        public final List<String> titles;

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        public CategoryAdapter(ArrayList categoryTitleList, HashSet selectedIndices) {
            Intrinsics.checkNotNullParameter(categoryTitleList, "categoryTitleList");
            this.titles = categoryTitleList;
            this.selectedIndices = selectedIndices;
        }

        @Override
        public final int getItemCount() {
            return this.titles.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            String str = this.titles.get(position);
            Intrinsics.checkNotNullParameter(str, "title");
            View view = categoryHolder.itemView;
            // A view that is not a CategoryButton gets no title, no check state and no click
            // listener.
            if (view instanceof CategoryButton) {
                CategoryButton button = (CategoryButton) view;
                button.setTitle(str);
                button.setChecked(this.selectedIndices.contains(position));
                // A new listener is attached on every bind and carries this position, so it
                // replaces the listener left from the view's previous item.
                view.setOnClickListener(new CategoryItemClickListener(appBarLayout(), categoryHolder, this, position));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View inflate = LayoutInflater.from(GameCenterAppBarLayout.this.getContext()).inflate(R.layout.layout_category_item, parent, false);
            Intrinsics.checkNotNull(inflate);
            return new CategoryViewHolder(inflate);
        }

        private GameCenterAppBarLayout appBarLayout() {
            return GameCenterAppBarLayout.this;
        }
    }

    /**
     * Shows recently played games as an icon and a name, and passes each row's click, with the
     * game and its position, to LastPlayedClickListener.
     */
    public final class LastPlayedAdapter extends RecyclerView.Adapter {
        public Function2<? super GameItem, ? super Integer, Unit> onItemClick;
        public final List<GameItem> games;

        public final class LastPlayedViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;

            public LastPlayedViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        public LastPlayedAdapter(List<GameItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.games = list;
        }

        @Override
        public final int getItemCount() {
            return this.games.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LastPlayedViewHolder playedHolder = (LastPlayedViewHolder) holder;
            GameItem game = this.games.get(position);
            Intrinsics.checkNotNullParameter(game, "game");
            View itemView = playedHolder.itemView;
            AppCompatImageView view = (AppCompatImageView) itemView.findViewById(R.id.icon);
            ((AppCompatTextView) itemView.findViewById(R.id.name)).setText(game.name);
            // shouldAddLink becomes true when the icon URL is null or blank. True means the local
            // drawable is used; false means Glide loads the URL and shows a placeholder until it
            // arrives.
            boolean shouldAddLink = false;
            String str = game.iconUrl;
            if (str == null || StringsKt.isBlank(str)) {
                shouldAddLink = true;
            }
            if (shouldAddLink) {
                Drawable drawable = game.icon;
                // For example, an iconUrl of "  " with a null icon sets nothing, so the view keeps
                // the image it already shows.
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                }
            } else {
                ((RequestBuilder) Glide.with(itemView.getContext()).load(str).placeholder(R.drawable.ic_img_place_holder)).into(view);
            }
            itemView.setOnClickListener(new LastPlayedClickListener(this, game, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View inflate = LayoutInflater.from(GameCenterAppBarLayout.this.getContext()).inflate(R.layout.layout_last_played_item, parent, false);
            Intrinsics.checkNotNull(inflate);
            return new LastPlayedViewHolder(inflate);
        }
    }

    /**
     * Gives each item equal horizontal padding on both sides and none vertically.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration(Context context, int dimenId) {
            this.spacing = context.getResources().getDimensionPixelSize(dimenId);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            super.getItemOffsets(outRect, view, parent, state);
            // Half on each side puts adjacent items one full spacing apart. If the dimension
            // resolves to 16 px, each item gets 8 px left and 8 px right. An odd 17 px rounds down
            // to 8 per side, leaving 16 px between items.
            int half = this.spacing / 2;
            outRect.set(half, 0, half, 0);
        }
    }

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public GameCenterAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        String tag = TAG;
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            Log.d(tag, "inflateLayout: ");
        }
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below find the views just inflated.
        View.inflate(context, R.layout.game_center_collapsing_toolbar, this);
        LinearLayoutCompat view = (LinearLayoutCompat) findViewById(R.id.container);
        TextView textView = (AppCompatTextView) findViewById(R.id.title);
        TextView textView2 = (AppCompatTextView) findViewById(R.id.subtitle);
        View view2 = (ConstraintLayout) findViewById(R.id.last_played_Layout);
        View view3 = (RecyclerView) findViewById(R.id.category_rv);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intrinsics.checkNotNull(view2);
        // The last-played section starts hidden.
        view2.setVisibility(View.GONE);
        Intrinsics.checkNotNull(view);
        // Enables the container, and its descendants only if the container was disabled; see
        // setViewEnabledRecursively.
        setViewEnabledRecursively(view, true);
        // Offset changes of the app bar go to CategoryClickListener together with the container
        // view.
        addOnOffsetChangedListener(new CategoryClickListener(this, view));
        // Indices 0 to 3 of this array are read below. The array must be recycled, and the finally
        // block does that even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.quadAttrIds, 0, 0);
        try {
            // Index 3 is the title; without it the header falls back to the games string.
            String string = typedArray.getString(3);
            if (string == null) {
                string = context.getString(R.string.games);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
            textView.setText(string);
            String str = typedArray.getString(2);
            if (str == null) {
                str = "";
            }
            // A blank or missing subtitle hides the view; otherwise it is shown.
            if (!StringsKt.isBlank(str)) {
                textView2.setText(str);
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.checkNotNull(textView2);
                textView2.setVisibility(View.GONE);
            }
            // This sets the subtitle again from the raw attribute, so a missing attribute clears
            // the text. The visibility stays as chosen above.
            textView2.setText(typedArray.getString(2));
            this.isExpandable = typedArray.getBoolean(1, false);
            // Index 0 decides whether the category row is shown. setCategories fills the row only
            // when it is visible, so this flag also decides whether categories appear at all.
            if (typedArray.getBoolean(0, false)) {
                Intrinsics.checkNotNull(view3);
                view3.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.checkNotNull(view3);
                view3.setVisibility(View.GONE);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Recurses only when the view's enabled state differs from the target. A view already in that
     * state is left alone together with its whole subtree, even if some of its children differ. A
     * null child inside the count range throws IndexOutOfBoundsException.
     */
    public static void setViewEnabledRecursively(View view, boolean enabled) {
        if (view.isEnabled() != enabled) {
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getChildCount() > 0) {
                    int index = 0;
                    if ((0 < viewGroup.getChildCount() ? 1 : 0) != 0) {
                        do {
                            int next = index + 1;
                            View childAt = viewGroup.getChildAt(index);
                            if (childAt != null) {
                                setViewEnabledRecursively(childAt, enabled);
                                index = next;
                            } else {
                                throw new IndexOutOfBoundsException();
                            }
                        } while (index < viewGroup.getChildCount());
                    }
                }
            }
        }
    }

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Builds the category row from the titles and the selected positions. The callback is stored
     * on the adapter, wrapped in SelectionChangedListener.
     */
    public final void setCategories(ArrayList categoryTitleList, List selectedIndex, Function1 onSelectionChanged) {
        Intrinsics.checkNotNullParameter(categoryTitleList, "categoryTitleList");
        Intrinsics.checkNotNullParameter(selectedIndex, "selectedIndex");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        SpacingDecoration spacing = new SpacingDecoration(context, R.dimen.padding_8dp);
        RecyclerView view = (RecyclerView) findViewById(R.id.category_rv);
        // Removes decorations left by an earlier call before a new SpacingDecoration is added.
        if (view.getItemDecorationCount() != 0) {
            int itemDecorationCount = view.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                view.removeItemDecorationAt(i);
            }
        }
        // Only a visible row gets a layout manager, spacing and adapter. When it is
        // hidden, onSelectionChanged is never attached.
        if (view.getVisibility() == View.VISIBLE) {
            getContext();
            // Orientation 0 is LinearLayoutManager's horizontal orientation, not reversed.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), 0, false);
            view.addItemDecoration(spacing);
            view.setLayoutManager(manager);
            CategoryAdapter adapter = new CategoryAdapter(categoryTitleList, new HashSet<>(selectedIndex));
            adapter.onSelectionChanged = new SelectionChangedListener(onSelectionChanged);
            view.setAdapter(adapter);
        }
    }

    /**
     * Replaces the title that the constructor set from XML.
     */
    public final void setHeaderTitle(String title) {
        ((AppCompatTextView) findViewById(R.id.title)).setText(title);
    }
}
