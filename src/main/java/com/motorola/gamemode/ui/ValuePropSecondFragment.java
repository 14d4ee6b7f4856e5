/*
 * Shows the second walkthrough page, the only one whose artwork is loaded at runtime: Glide puts a
 * portrait or landscape drawable into the image view, depending on the current orientation. All
 * views are looked up once at the start, then the page is scaled by DisplayUtil's factor and the
 * listeners are attached. Next goes to the third page. Back sets the first-page-shown flag on the
 * injected FirstLaunchManager and goes to the first page. Close calls closeOverlay and finishes
 * the activity. Unlike the first page, this one registers no back-press callback and does not
 * check the first-launch preference.
 */
package com.motorola.gamemode.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.motorola.gamemode.FirstLaunchManager;
import com.motorola.gamemode.R;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.HasAndroidInjector;

import java.util.HashMap;

public final class ValuePropSecondFragment extends Fragment implements HasAndroidInjector {
    private HashMap findViewCache;
    public DispatchingAndroidInjector<Fragment> dispatchFragmentInjector;
    public DisplayUtil mDisplayUtil = new DisplayUtil();
    public FirstLaunchManager mFirstLaunchManager;

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public final FirstLaunchManager getMFirstLaunchManager() {
        FirstLaunchManager firstLaunchManager = this.mFirstLaunchManager;
        return firstLaunchManager;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector = this.dispatchFragmentInjector;
        return (AndroidInjector) dispatchingAndroidInjector;
    }

    @Override
    public void onAttach(Context context) {
        // Dagger fills the public fields before super.onAttach, so the listeners below find
        // mFirstLaunchManager set when they are clicked.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_value_prop_second, viewGroup, false);
        // Each lookup is cast straight to its widget type. The layout must therefore hold every
        // one of these ids with a matching view class, or a ClassCastException or
        // NullPointerException is thrown.
        ImageButton closeButton = (ImageButton) inflate.findViewById(R.id.close_btn);
        View findViewById = inflate.findViewById(R.id.image);
        ImageView image = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.launch_text2);
        TextView launchText = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.iv_2);
        ImageView pageIndicator = (ImageView) findViewById3;
        Button nextButton = (Button) inflate.findViewById(R.id.next_btn);
        Button backButton = (Button) inflate.findViewById(R.id.back_btn);
        DisplayUtil displayUtil = this.mDisplayUtil;
        // One factor scales both axes, as on the other two pages, so all three pages line up in
        // size.
        float scale = displayUtil.getScaleFactor(getContext());
        inflate.setScaleX(scale);
        inflate.setScaleY(scale);
        launchText.setMovementMethod(new ScrollingMovementMethod());
        pageIndicator.setImageResource(R.drawable.selected_dot);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ValuePropSecondFragment.this.getMFirstLaunchManager().closeOverlay();
                Activity activity = ValuePropSecondFragment.this.getActivity();
                // getActivity returns null once the fragment is detached. In that case
                // closeOverlay has still run, but the finish is skipped.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        Resources resources = getResources();
        RequestManager requestManager;
        int imageRes;
        // Portrait and landscape use different artwork
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
            // paused or cleared together with the fragment.
            requestManager = Glide.with(this);
            imageRes = R.drawable.value_prop2;
        } else {
            requestManager = Glide.with(this);
            imageRes = R.drawable.value_prop2_land;
        }
        // The drawable id is boxed so that Glide's load(Integer) overload treats it as a resource
        // id.
        requestManager.load(Integer.valueOf(imageRes)).into(image);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(ValuePropSecondFragment.this).navigate(R.id.valuePropThird);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sets the same flag that the first page sets in its own onCreateView, before
                // navigation creates that page again.
                ValuePropSecondFragment.this.getMFirstLaunchManager().setFirstPageShown(true);
                NavHostFragment.findNavController(ValuePropSecondFragment.this).navigate(R.id.valuePropFirst);
            }
        });
        return inflate;
    }
}
