package com.motorola.gamemode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.FeatureChooserSetup;
import app.callbacks.FirstLaunchActivityBase;
import app.callbacks.ForwardActionClickListener;
import app.callbacks.OnboardingClickListener;
import app.callbacks.PagerNavClickListener;
import app.firstlaunch.ButtonAction;
import app.firstlaunch.FirstLaunchManager;
import app.firstlaunch.GameModePrefs;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;

import dorvaza.GameStats;
import features.FeatureManager;
import gamemode.ui.list.TutorialChooserAdapter;
import gamemode.ui.list.TutorialPageAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import model.FeatureItem;
import tutorial.FeatureDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * First-launch tutorial shown over a newly detected game (extra "package") instead of entering
 * game mode at once: a welcome page, the feature chooser, then the tutorial pages of the features
 * picked there. Finishing or closing it ends the first launch, so the detector enters game mode
 * when the game is back in front. The detector closes it with the extra "close_activity" when it
 * sits over another app. The dependencies are handed in through FirstLaunchInjector when the
 * context is attached.
 */
public final class FirstLaunchActivity extends FirstLaunchActivityBase {
    public static final String TAG;
    public FeatureManager featureManager;
    public OdfLogger odfLogger;
    public GameModePrefs gmPreferenceManager;
    public GameStats gameStats;
    // The game the tutorial was opened for; null when opened without one.
    public String packageName;
    // True when shown over a game: feature pages are then built in their overlay form.
    public boolean tutorialMode;
    public ArrayList<FeatureItem> pages = new ArrayList<>();
    public int currentPage;
    public ViewPager2 viewPager;
    public TutorialPageAdapter pagerAdapter;
    public TutorialChooserAdapter chooserAdapter;
    public View backButton;

    static {
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * Switch tables of the page actions, by ButtonAction ordinal: for the forward button (1 next
     * page, 2 finish) ...
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[ButtonAction.values().length];
            mapping[ButtonAction.NEXT.ordinal()] = 1;
            mapping[ButtonAction.FINISH.ordinal()] = 2;
            $EnumSwitchMapping$0 = mapping;
        }
    }

    /**
     * ... and for the dialog buttons (1 next page, 3 previous page, 4 finish).
     */
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$app$firstlaunch$ButtonAction;

        static {
            int[] mapping = new int[ButtonAction.values().length];
            mapping[ButtonAction.NEXT.ordinal()] = 1;
            mapping[ButtonAction.PREVIOUS.ordinal()] = 3;
            mapping[ButtonAction.FINISH.ordinal()] = 4;
            $SwitchMap$app$firstlaunch$ButtonAction = mapping;
        }
    }

    /**
     * LiveData observer that hands each value to a function, such as the Go button updater.
     */
    public static final class ObserverAdapter implements Observer<Object> {
        public final Function1 function;

        public ObserverAdapter(Function1 function) {
            this.function = function;
        }

        @Override
        public final void onChanged(Object value) {
            function.invoke(value);
        }
    }

    public final GameModePrefs getGMPreferenceManager() {
        GameModePrefs prefs = gmPreferenceManager;
        if (prefs != null) {
            return prefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    public final GameStats getAnalytics() {
        GameStats stats = gameStats;
        if (stats != null) {
            return stats;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreate");
        if (getIntent().getBooleanExtra("close_activity", false)) {
            finish();
            return;
        }
        packageName = getIntent().getStringExtra("package");
        tutorialMode = packageName != null;
        setContentView(R.layout.activity_feature_tutorial);
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.btn_back);
        findViewById(R.id.btn_done).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_next).setOnClickListener(new ForwardActionClickListener(0, this));
        backButton.setOnClickListener(new PagerNavClickListener(0, this));
        findViewById(R.id.btn_close).setOnClickListener(new OnboardingClickListener(0, this));

        updatePages(new ArrayList<>(), tutorialMode);
        pagerAdapter = new TutorialPageAdapter(pages, true);
        // The chooser page is filled by FeatureChooserSetup when it is bound.
        pagerAdapter.itemClickListener = new FeatureChooserSetup(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        backButton.setVisibility(View.INVISIBLE);
        FirstLaunchManager.isFDNLaunched = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The detector starts this screen again with close_activity when another app is in front
        // of the game it was opened for; the first launch is not over, so it shows again later.
        if (intent.getBooleanExtra("close_activity", false)) {
            if (DebugFlags.DEBUG) Log.d(TAG, "close_activity");
            FirstLaunchManager.isFDNLaunched = false;
            finish();
        }
    }

    /**
     * Rebuilds the pages: welcome, the feature chooser, then the tutorial pages of each selected
     * feature in selection order. The forward button finishes on the last page.
     */
    public final void updatePages(List<FeatureDescriptor> selection, boolean tutorialMode) {
        pages.clear();
        pages.add(new FeatureItem(0, null, 0, R.string.app_name, R.string.play_value_prop_description, 0, 0));
        pages.add(new FeatureItem(0, null, 0, R.string.title_discover_features, R.string.title_discover_features, 0, 0));
        if (selection != null) {
            for (FeatureDescriptor descriptor : selection) {
                pages.addAll(featureManager.getTutorialPages(descriptor.featureIdRes, tutorialMode));
            }
        }
        for (FeatureItem page : pages) {
            page.action = ButtonAction.NEXT;
        }
        pages.get(pages.size() - 1).action = ButtonAction.FINISH;
    }

    /**
     * Ends the first launch: isFirstLaunch reads false from now on, the tutorial is recorded in
     * the stats as completed (1) or not (2) with the pages seen, and the screen closes when asked.
     */
    public final void finishFirstLaunch(boolean completed, boolean closeActivity) {
        if (DebugFlags.DEBUG) Log.d(TAG, "finishFirstLaunch: completed = " + completed + ", page = " + currentPage);
        getGMPreferenceManager().getSharedPreferences().edit().putBoolean("first_launch", false).apply();
        FirstLaunchManager.isFDNLaunched = false;
        GameStats stats = getAnalytics();
        stats.updateValue(completed ? 1 : 2, "tut_compl");
        stats.updateValue(currentPage + 1, "tut_pages");
        if (closeActivity) {
            finish();
        }
    }
}
