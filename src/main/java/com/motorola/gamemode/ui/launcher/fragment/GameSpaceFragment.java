/*
 * Shows one game's space screen: toolbar with the game's icon and name, an optional prompt to turn
 * game mode on, a pager of one or two moments tabs, and a settings menu entry. onCreateView
 * inflates the binding and decides singleTabMode, which onViewCreated then uses to build pages and
 * tab titles; onDestroyView tears both down. The package name comes from navigation arguments, and
 * screen state lives in an activity-scoped StateViewModel whose error flag drives tab enabling
 * through TabsEnabledObserver. onResume leaves the screen once the game is uninstalled.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.SettingsActivity;

import app.gamemode.system.BuildFlags;

import app.binding.GameSpaceBinding;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import app.adapter.TabPagerAdapter;

import app.gamemode.AppListProvider;

import dorvaza.GameStats;

import features.AcousticLightingHelper;
import features.PalmRejectionHelper;
import features.DisplayRefreshRateHelper;
import features.FeatureManager;

import app.hilt.LiveMomentsFragment;
import app.hilt.GameSpaceHiltBase;
import app.hilt.GameSpaceTabConfigurator;
import app.hilt.GameViewModel;

import gamemode.launcher.flow.StateViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import overlay.coroutines.ToolkitClickListener;

import app.firstlaunch.GameModePrefs;

public final class GameSpaceFragment extends GameSpaceHiltBase implements MenuProvider {
    public static final String TAG;
    public AppListProvider gameListManager;
    public GameModePrefs gmPreferenceManager;
    public FeatureManager featureManager;
    public GameStats gameStats;
    /**
     * Created in onViewCreated; onDestroyView empties its page list and detaches it from the
     * pager.
     */
    public TabPagerAdapter gameSpaceViewPagerAdapter;
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is usable only while the view exists.
     */
    public GameSpaceBinding binding;
    /**
     * Decided in onCreateView, before onViewCreated reads it; true means at most one page is
     * built.
     */
    public boolean singleTabMode;
    /**
     * Resolved on first access from the activity's store, so its state is kept with the activity
     * rather than reset with this fragment's view.
     */
    public final ViewModelLazy spaceViewModel;
    /**
     * Navigation arguments built on first access from this fragment's arguments Bundle; that
     * access throws if there are no arguments.
     */
    public final NavArgsLazy gameViewModel;

    static {
        TAG = DebugFlags.Companion.getLogTag();
    }

    public GameSpaceFragment() {
        // Both lazies only capture providers here; nothing is read from the activity or the
        // arguments until first access, which must come after attachment.
        spaceViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StateViewModel.class),
                new GameSpaceFragment$ViewModelStoreProvider(this),
                new GameSpaceFragment$DefaultFactoryProvider(this),
                new GameSpaceFragment$CreationExtrasProvider(this));
        this.gameViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(GameViewModel.class),
                new GameSpaceFragment$ArgumentsProvider(this));
    }

    @Override
    public final @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle bundleData) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_space, container, false);
        View v = binding.getRoot();

        // Example: both features supported and isPrc false gives false, so two tabs; isPrc true
        // forces a single tab even when both are supported.
        Resources resources = requireContext().getResources();
        // Only one tab is shown unless both moments features are available
        singleTabMode =
                !resources.getBoolean(R.bool.config_liveMomentsSupported)
                        || !resources.getBoolean(R.bool.config_myMomentsSupported)
                        || BuildFlags.isPrc;

        binding.setFragment(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Tied to the view lifecycle, so the menu provider is removed with the view and added
        // again with the next one.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner());
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pages and the adapter are released before the binding is unbound and nulled; afterwards
        // nothing may touch binding until the next onCreateView.
        gameSpaceViewPagerAdapter.items.clear();
        binding.viewPager.setAdapter(null);
        binding.unbind();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a game uninstalled while the user was away closes this
        // screen on return.
        if (!gameListManager.isPackageInstalled(getGameViewModel().getPackageName())) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Posted: the back press runs once the fragment manager has finished resuming this screen.
            requireView().post(activity::onBackPressed);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without an attached activity none of the setup below can run, so it is skipped entirely.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);

        // Resets the shared view model each time a view is created; errorData false means the tabs
        // start enabled once the observer is attached at the end.
        getSpaceViewModel().setFlag(false);
        getSpaceViewModel().signalDone();
        getSpaceViewModel().errorData.setValue(Boolean.FALSE);

        String title = context.getString(R.string.my_moments_text);
        getSpaceViewModel().messageData.setValue(title);

        // Adaptive icons are split so the background layer sits behind the foreground; any other
        // drawable is shown as-is with no background.
        Drawable icon = gameListManager.getAppIcon(getGameViewModel().getPackageName());
        if (icon instanceof AdaptiveIconDrawable adaptiveIconDrawable) {
            binding.icon.setBackground(adaptiveIconDrawable.getBackground());
            icon = adaptiveIconDrawable.getForeground();
        } else {
            binding.icon.setBackground(null);
        }
        binding.icon.setImageDrawable(icon);

        binding.setViewModel(getSpaceViewModel());

        // Top padding for the status bar is added only in portrait or in multi-window mode.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            || requireActivity().isInMultiWindowMode()) {
            binding.root.setPadding(0, SystemUtils.SystemHelper.getStatusBarHeight(),
                    0, 0);
        }

        // The prompt shows only when game mode is off and the screen is not full screen; its
        // action text takes the theme's primary color and its message may span up to 10 lines.
        if (!gmPreferenceManager.isGameModeEnabled() && !ViewUtils.isFullScreen(requireContext())) {
            Snackbar snack = Snackbar.make(binding.root, R.string.game_off_prompt, Snackbar.LENGTH_LONG);
            snack.setAction(snack.getContext().getText(R.string.turn_on), new ToolkitClickListener(2, this));
            TypedValue typedValue = new TypedValue();
            requireContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            ((SnackbarContentLayout)((ViewGroup) snack.getView()).getChildAt(0)).getActionView().setTextColor(color);
            ((TextView)snack.getView().findViewById(R.id.snackbar_text)).setMaxLines(10);
            ((TextView)snack.getView().findViewById(R.id.snackbar_action)).setAllCaps(false);
            snack.show();
        }

        String appName = gameListManager.getAppName(getGameViewModel().getPackageName());
        binding.titleView.setText(appName == null ? "" : appName);
        if (requireContext().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            binding.titleView.setGravity(Gravity.END);
        }

        // Both child pages receive the game's package name; only the My Moments page also receives
        // the app name.
        final MyMomentsFragment myMomentsFragment = new MyMomentsFragment();
        Bundle myMomentsFragmentBundle = new Bundle();
        myMomentsFragmentBundle.putString("package_name_tag", getGameViewModel().getPackageName());
        myMomentsFragmentBundle.putString("app_name_tag", gameListManager.getAppName(getGameViewModel().getPackageName()));
        myMomentsFragment.setArguments(myMomentsFragmentBundle);

        final Fragment liveMomentsFragment = new LiveMomentsFragment();
        Bundle liveMomentsFragmentBundle = new Bundle();
        liveMomentsFragmentBundle.putString("package_name_tag", getGameViewModel().getPackageName());
        liveMomentsFragment.setArguments(liveMomentsFragmentBundle);

        // pages and tabTitles are filled in the same order, so the title at each index labels the
        // page at that index.
        final ArrayList<Fragment> pages = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        // My Moments wins when supported; otherwise Live Moments needs support and isPrc false.
        // Example: My false, Live true, isPrc true leaves both lists empty, so the pager has no
        // page.
        if (singleTabMode) {
            if (requireContext().getResources().getBoolean(R.bool.config_myMomentsSupported)) {
                pages.add(myMomentsFragment);
                tabTitles.add(context.getString(R.string.my_moments_text));
            } else if (requireContext().getResources().getBoolean(R.bool.config_liveMomentsSupported)
                    && !BuildFlags.isPrc) {
                pages.add(liveMomentsFragment);
                tabTitles.add(context.getString(R.string.live_moments_text));
            }
        } else {
            pages.add(myMomentsFragment);
            pages.add(liveMomentsFragment);

            tabTitles.add(context.getString(R.string.my_moments_text));
            tabTitles.add(context.getString(R.string.live_moments_text));
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getViewLifecycleOwner().getLifecycle();
        gameSpaceViewPagerAdapter = new TabPagerAdapter(pages, fragmentManager, lifecycle);

        binding.viewPager.setAdapter(gameSpaceViewPagerAdapter);
        // The configurator receives tabTitles, and attach keeps tab selection and pager position
        // in step.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new GameSpaceTabConfigurator(tabTitles)).attach();

        // When My Moments is supported it always sits at position 0, in both single-tab and
        // two-tab mode, so the app bar's actions target that page.
        if (requireContext().getResources().getBoolean(R.bool.config_myMomentsSupported)) {
            binding.appBarBinding.setSelected(Boolean.TRUE);
            binding.appBarBinding.setLifecycleOwner(getViewLifecycleOwner());

            // "f0" is the tag of the first page restored by the pager adapter
            final Fragment fragment = getChildFragmentManager().findFragmentByTag("f0");
            // After recreation the pager may show a restored fragment instead of the new instance,
            // so the handler is bound to the restored one when it exists.
            if (fragment != null && fragment.isAdded() && fragment instanceof MyMomentsFragment) {
                binding.appBarBinding.setActionHandler(((MyMomentsFragment)fragment));
            } else {
                binding.appBarBinding.setActionHandler(myMomentsFragment);
            }
        }

        (getSpaceViewModel().errorData).observe(getViewLifecycleOwner(),
                new GameSpaceFragment$FunctionObserver(new GameSpaceFragment$TabsEnabledObserver(this)));
    }

    /**
     * The first call reads the fragment's arguments and caches the result in the lazy.
     */
    public final GameViewModel getGameViewModel() {
        return (GameViewModel) gameViewModel.getValue();
    }

    public final FeatureManager getFeatureManager() {
        return featureManager;
    }

    /**
     * The first call creates or fetches the view model from the activity's store.
     */
    public final StateViewModel getSpaceViewModel() {
        return (StateViewModel) spaceViewModel.getValue();
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.game_space_menu, menu);
        MenuItem item = menu.findItem(R.id.item_settings);
        // Settings is shown only outside full screen and only if at least one listed feature is
        // supported; three checks are for this game's package. Example: in full screen the item is
        // hidden even if every feature is supported.
        boolean displaySettingsOption =
                !ViewUtils.isFullScreen(requireContext()) && (
                getFeatureManager().isFeatureSupported(R.integer.high_performance_feature_id) ||
                getFeatureManager().isFeatureSupported(R.integer.display_enhancement_feature_id) ||
                getFeatureManager().isFeatureSupported(R.integer.touch_sensitivity_feature_id) ||
                getFeatureManager().isPackageFeatureSupported(getGameViewModel().getPackageName(), AcousticLightingHelper.FEATURE_ID) ||
                getFeatureManager().isPackageFeatureSupported(getGameViewModel().getPackageName(), PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) ||
                getFeatureManager().isFeatureSupported(DisplayRefreshRateHelper.FEATURE_ID) ||
                getFeatureManager().isPackageFeatureSupported(getGameViewModel().getPackageName(), R.integer.allowfullscreen_feature_id)
        );
        item.setVisible(displaySettingsOption);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_settings) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "launchGameSettings: " + getGameViewModel().getPackageName());
            }

            // NEW_TASK with CLEAR_TOP lets the launch start from this context and closes
            // activities above an existing SettingsActivity in its task.
            Intent i = new Intent(getContext(), SettingsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The settings extra picks the screen to open: game-specific settings when game mode
            // is on, the game-mode-off variant otherwise.
            i.putExtra("settings",
                    gmPreferenceManager.isGameModeEnabled() ?
                    R.id.game_specific_settings_fragment :
                    R.id.game_specific_settings_gm_off_fragment);
            i.putExtra("pkgName", getGameViewModel().getPackageName());
            requireContext().startActivity(i);
            gameStats.incrementCount("per_stng");

            // True consumes the selection; any other item returns false so other menu providers
            // can handle it.
            return true;
        }
        return false;
    }
}
