/*
 * Pages through FeatureItem tutorial pages, each showing an optional image, an optional Lottie
 * animation, a title and a scrollable description. In overlay mode, a page titled
 * title_discover_features has view type 1. That type inflates a chooser layout and, instead of
 * being filled here, hands its row view to itemClickListener. All other pages have view type 0 and
 * use the overlay or settings page layout, depending on isOverlay.
 */
package gamemode.ui.list;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;

import model.FeatureItem;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TutorialPageAdapter extends RecyclerView.Adapter<TutorialPageAdapter.TutorialViewHolder> {
    public ArrayList<FeatureItem> pages;
    /**
     * Set by the two-argument constructor. It selects the overlay page layout and enables the
     * chooser view type.
     */
    public boolean isOverlay;
    /**
     * Receives the chooser page's root view so the caller can fill it. If it is null, the chooser
     * page stays as inflated.
     */
    public Function1<? super View, Unit> itemClickListener;

    public TutorialPageAdapter() {
        this.pages = new ArrayList<>();
    }

    public TutorialPageAdapter(ArrayList<FeatureItem> pages, boolean isOverlay) {
        this();
        Intrinsics.checkNotNullParameter(pages, "pages");
        this.pages = pages;
        this.isOverlay = isOverlay;
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with isOverlay true, a page titled title_discover_features returns 1 and any
        // other page returns 0. With isOverlay false, every page returns 0.
        return (!this.isOverlay || this.pages.get(position).titleResId != R.string.title_discover_features) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(TutorialViewHolder tutorialViewHolder, int position) {
        Object obj = this.pages.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        FeatureItem featureItem = (FeatureItem) obj;
        // The listener runs on every bind of the chooser page, so it may be called more than once
        // for the same view.
        if (getItemViewType(position) == 1) {
            Function1<? super View, Unit> listener = this.itemClickListener;
            if (listener != null) {
                View view = tutorialViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                listener.invoke(view);
                return;
            }
            return;
        }
        View itemView = tutorialViewHolder.itemView;
        ImageView iv_tutorial = (ImageView) itemView.findViewById(R.id.iv_tutorial);
        LottieAnimationView iv_tutorial_anim = (LottieAnimationView) itemView.findViewById(R.id.iv_tutorial_anim);
        TextView tv_tutorial_title = (TextView) itemView.findViewById(R.id.tv_tutorial_title);
        TextView tv_tutorial_desc = (TextView) itemView.findViewById(R.id.tv_tutorial_desc);
        // iconVisible mirrors the visibility just set. A zero iconResId hides the image as
        // INVISIBLE, which keeps its space, and skips setImageResource.
        int iconVisible = 1;
        iv_tutorial.setVisibility(featureItem.iconResId != 0 ? View.VISIBLE : View.INVISIBLE);
        if (iv_tutorial.getVisibility() != View.VISIBLE) {
            iconVisible = 0;
        }
        if (iconVisible != 0) {
            iv_tutorial.setImageResource(featureItem.iconResId);
        }
        // The animation view shows when there is an animation path or an animation resource.
        String path = featureItem.animationPath;
        iv_tutorial_anim.setVisibility(((path == null || StringsKt.isBlank(path)) ? 1 : 0) == 0 || featureItem.animationResId != 0 ? View.VISIBLE : View.INVISIBLE);
        String animPath = featureItem.animationPath;
        if (animPath != null && !StringsKt.isBlank(animPath)) {
            iv_tutorial_anim.setAnimation(featureItem.animationPath);
            iv_tutorial_anim.playAnimation();
        }
        // When a page has both a path and a resource, the resource is set second and is the
        // animation left loaded; playAnimation is called once for each.
        if (featureItem.animationResId != 0) {
            iv_tutorial_anim.setAnimation(featureItem.animationResId);
            iv_tutorial_anim.playAnimation();
        }
        tv_tutorial_title.setText(featureItem.titleResId);
        // ScrollingMovementMethod lets a long description scroll inside its own TextView.
        tv_tutorial_desc.setMovementMethod(new ScrollingMovementMethod());
        tv_tutorial_desc.setText(featureItem.descriptionResId);
    }

    @Override
    public TutorialViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View type 1 always uses the chooser layout. Type 0 uses the overlay page layout or the
        // settings page layout, depending on isOverlay.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == 1 ? R.layout.item_overlay_features_tut_chooser : this.isOverlay ? R.layout.item_overlay_tutorial_page : R.layout.item_setting_tutorial_page, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new TutorialViewHolder(inflate);
    }

    public final class TutorialViewHolder extends RecyclerView.ViewHolder {
        public TutorialViewHolder(View view) {
            super(view);
        }
    }
}
