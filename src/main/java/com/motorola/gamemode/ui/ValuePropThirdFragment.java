/*
 * Shows the last walkthrough page. Here the close button and the next button end the flow the same
 * way: closeOverlay on the injected FirstLaunchManager, then finishing the activity if the
 * fragment is still attached. The back button navigates to the second page. As on the other pages,
 * the view is scaled, the text is made scrollable and this page's indicator dot is marked
 * selected. The manager is only read inside click listeners, so it must be set by onAttach before
 * any click arrives.
 */
package com.motorola.gamemode.ui;

import android.app.Activity;
import android.content.Context;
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

import com.motorola.gamemode.FirstLaunchManager;
import com.motorola.gamemode.R;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.HasAndroidInjector;

import java.util.HashMap;

public final class ValuePropThirdFragment extends Fragment implements HasAndroidInjector {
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
        // Fills the injected fields before super.onAttach, which the click listeners depend on.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_value_prop_third, viewGroup, false);
        DisplayUtil displayUtil = this.mDisplayUtil;
        // The factor from DisplayUtil is applied to both axes so this page keeps the same
        // proportions as the first two.
        float scale = displayUtil.getScaleFactor(getContext());
        inflate.setScaleX(scale);
        inflate.setScaleY(scale);
        View findViewById = inflate.findViewById(R.id.launch_text3);
        ((TextView) findViewById).setMovementMethod(new ScrollingMovementMethod());
        ((ImageButton) inflate.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ValuePropThirdFragment.this.getMFirstLaunchManager().closeOverlay();
                Activity activity = ValuePropThirdFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((Button) inflate.findViewById(R.id.next_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // There is no later page to go to, so next finishes the walkthrough exactly as the
                // close button does.
                ValuePropThirdFragment.this.getMFirstLaunchManager().closeOverlay();
                Activity activity = ValuePropThirdFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((Button) inflate.findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Back goes to the second page by destination id. Unlike the second page's back
                // button, it sets no flag on FirstLaunchManager first.
                NavHostFragment.findNavController(ValuePropThirdFragment.this).navigate(R.id.valuePropSecond);
            }
        });
        // Marks the third dot (iv_3) as selected, since this is the last of the three pages.
        View findViewById2 = inflate.findViewById(R.id.iv_3);
        ((ImageView) findViewById2).setImageResource(R.drawable.selected_dot);
        return inflate;
    }
}
