/*
 * Shows the first page of a three-page first-launch walkthrough and wires up its exits. The close
 * button and the system back press both call closeOverlay on the injected FirstLaunchManager and
 * then finish the activity. The next button moves to the second page through the navigation
 * controller. onCreateView reads mFirstLaunchManager without a null check, so it relies on the
 * injection in onAttach having run first.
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

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.FirstLaunchManager;
import com.motorola.gamemode.R;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.HasAndroidInjector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

/**
 * First of three first-launch pages. FirstLaunchManager is injected in onAttach and is null before
 * it; DisplayUtil is made with the page.
 */
public final class ValuePropFirstFragment extends Fragment implements HasAndroidInjector {
    private HashMap findViewCache;
    /**
     * androidInjector returns this field, widened to AndroidInjector<Object>, so Dagger can use
     * this fragment as the host when it injects other fragments.
     */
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
        // Injection runs before super.onAttach, so the fields are filled by the time onCreateView
        // and the click listeners read them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ComponentActivity requireActivity = requireActivity();
        // The callback is registered with this fragment as its lifecycle owner and starts enabled.
        // It therefore only takes back presses while the fragment is at least started, and it is
        // removed when the fragment is destroyed.
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity.getOnBackPressedDispatcher();
        // Back press ends the first launch flow and closes the activity
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, new Function1<OnBackPressedCallback, Unit>() {
            @Override
            public Unit invoke(OnBackPressedCallback callback) {
                ValuePropFirstFragment.this.getMFirstLaunchManager().closeOverlay();
                Activity activity = ValuePropFirstFragment.this.getActivity();
                activity.finish();
                return Unit.INSTANCE;
            }
        });
        FirstLaunchManager firstLaunchManager = this.mFirstLaunchManager;
        // When the preference says this is not a first launch, the activity is finished. finish()
        // only asks for the close, so the method still marks the page shown and returns a built
        // view.
        if (!firstLaunchManager.getMGMPreferenceManager().getIsFirstLaunch()) {
            Activity activity = getActivity();
            activity.finish();
        }
        FirstLaunchManager firstLaunchManager2 = this.mFirstLaunchManager;
        // Records that the first page was shown. The second page's back button sets the same flag
        // before it navigates here.
        firstLaunchManager2.setFirstPageShown(true);
        View inflate = layoutInflater.inflate(R.layout.fragment_value_prop_first, viewGroup, false);
        DisplayUtil displayUtil = this.mDisplayUtil;
        // The same factor is used for X and Y so the page keeps its proportions. The scale is
        // applied around the view's pivot, which is its center by default.
        float scale = displayUtil.getScaleFactor(getContext());
        inflate.setScaleX(scale);
        inflate.setScaleY(scale);
        // ScrollingMovementMethod lets the description scroll inside its own bounds when the text
        // is longer than the space the layout gives it.
        View findViewById = inflate.findViewById(R.id.launch_text1);
        ((TextView) findViewById).setMovementMethod(new ScrollingMovementMethod());
        ((ImageButton) inflate.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ValuePropFirstFragment.this.getMFirstLaunchManager().closeOverlay();
                Activity activity = ValuePropFirstFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((Button) inflate.findViewById(R.id.next_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Moves forward to the second page by destination id. That page's back button
                // returns here the same way.
                NavHostFragment.findNavController(ValuePropFirstFragment.this).navigate(R.id.valuePropSecond);
            }
        });
        // Each page marks its own indicator dot as selected (iv_1 here, iv_2 and iv_3 on the later
        // pages) to show where the user is in the walkthrough.
        View findViewById2 = inflate.findViewById(R.id.iv_1);
        ((ImageView) findViewById2).setImageResource(R.drawable.selected_dot);
        return inflate;
    }
}
