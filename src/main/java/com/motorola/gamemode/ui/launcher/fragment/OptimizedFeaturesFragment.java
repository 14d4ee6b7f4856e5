/*
 * Shows the optimized-features setting as a single-choice list under an animated header. The
 * options come from ViewUtils.getFeatureList, the preselected entry comes from the stored toast
 * option, and later selections go to OptimizedFeaturesSettingChanged. containerView is captured in
 * onCreateView so onViewCreated can find the list, and gmPreferenceManager must be set before
 * onViewCreated. An optional close_activity argument makes back press finish the activity.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.BlankFragment;

import app.hilt.OptimizedFeaturesFragmentBase;
import app.hilt.OptimizedFeaturesSettingChanged;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.firstlaunch.GameModePrefs;

import gamemode.ui.list.RadioButtonAdapter;

public final class OptimizedFeaturesFragment extends OptimizedFeaturesFragmentBase {
    /**
     * Assigned in onViewCreated from a lookup inside containerView.
     */
    public RecyclerView recyclerView;
    /**
     * The inflated layout, kept so onViewCreated can find the list inside it.
     */
    public View containerView;

    /**
     * Supplies the stored option; if it is still null, onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    public GameModePrefs gmPreferenceManager;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        String str = this.getString(R.string.pref_optimized_features);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        // The title is applied before super.onActivityCreated runs.
        applyToolbar(str, null, true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when there are no arguments, hence the getArguments check; an
        // absent flag reads as false.
        if (this.getArguments() != null && this.requireArguments().getBoolean("close_activity")) {
            // Back press closes the whole hosting activity
            final class FinishActivityCallback extends Lambda implements Function1 {
                public FinishActivityCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    Intrinsics.checkNotNullParameter((OnBackPressedCallback) o, "$this$addCallback");
                    OptimizedFeaturesFragment.this.requireActivity().finish();
                    return Unit.INSTANCE;
                }
            }
            // Tied to this fragment's lifecycle and enabled from registration.
            OnBackPressedDispatcherKt.addCallback(this.requireActivity().getOnBackPressedDispatcher(), this, true, new FinishActivityCallback());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_adv_corner_detection, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        this.containerView = view;
        // The inflated view has no parent yet, so getRootView returns that same view.
        return view.getRootView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // getView returns the view built in onCreateView; a layout without sub_title keeps its own
        // text.
        View rootView = this.getView();
        if (rootView != null) {
            TextView subTitle = rootView.findViewById(R.id.sub_title);
            if (subTitle != null) {
                subTitle.setText(R.string.toolkit_optimized_feature);
            }
        }

        String str = ViewUtils.TAG;
        Context mContext = this.requireContext();
        // Rebuilt from the context each time the view is created.
        ArrayList featureList = ViewUtils.getFeatureList(mContext);
        GameModePrefs gmPreferenceManager = this.gmPreferenceManager;
        if (gmPreferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        // This stored choice becomes the adapter's initially selected entry.
        int selectedId = gmPreferenceManager.getToastOption();
        View rootView2 = this.getView();
        if (rootView2 != null) {
            LottieAnimationView lottieAnimationView = rootView2.findViewById(R.id.setting_iv);
            if (lottieAnimationView != null) {
                // Loaded from the app assets by file name; without a setting_iv view the header
                // has no animation.
                lottieAnimationView.setAnimation("feature_summary.json");
            }
        }

        View mContainerView = this.containerView;
        if (mContainerView != null) {
            // checkNotNullExpressionValue throws NullPointerException if the layout lacks
            // rv_toolkit_setting.
            View findViewById = mContainerView.findViewById(R.id.rv_toolkit_setting);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.recyclerView = (RecyclerView) findViewById;
            RadioButtonAdapter adapter = new RadioButtonAdapter(mContext, featureList, selectedId, false, 0, 16);
            RecyclerView mRecyclerView = this.recyclerView;
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(adapter);
                // Assigned after the adapter is built and attached, so only selections made from
                // this point on reach OptimizedFeaturesSettingChanged.
                adapter.onItemSelected = new OptimizedFeaturesSettingChanged(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContainerView");
        }
    }
}
