/*
 * Shows a list of live streams for one game package. onAttach reads the package name from the
 * arguments. onCreateView inflates the layout, obtains the shared stream manager and the apps
 * manager, builds the view model through GameListFactory and attaches the adapter. Once the view
 * is laid out, onViewCreated subscribes to the view model's loading, error and stream LiveData,
 * adds a scroll listener that asks for more streams at the bottom, and sets the spinner listener.
 * The binding is valid only between onCreateView and onDestroyView, which clears it.
 */
package app.hilt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TwitchStreamAdapter;
import app.binding.TwitchListBaseBinding;
import app.manager.AppsManagerFacade;
import app.twitch.TwitchManager;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import gamemode.launcher.flow.GameListFactory;
import gamemode.launcher.flow.LiveMomentsViewModel;
import logging.DebugLog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class LiveMomentsFragment extends HiltGeneratedFragment {
    /**
     * Log tag shared by the listeners and handlers in this package.
     */
    public static final String TAG = DebugFlags.Companion.getLogTag();
    /**
     * Set in onCreateView; the helpers throw if they run before that.
     */
    public LiveMomentsViewModel liveMomentsViewModel;
    /**
     * Null outside the view's lifetime; every use of it asserts non-null.
     */
    public TwitchListBaseBinding binding;
    public TwitchManager mTwitchManager;
    public AppsManagerFacade mAppsManager;
    /**
     * Must be assigned before onCreateView runs, because getAdapter throws while it is null.
     */
    public TwitchStreamAdapter mAdapter;
    /**
     * Read in onAttach. If it is null there, onCreateView throws.
     */
    public String mPackageName;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d(TAG, "onAttach: ");
        super.onAttach(context);
        String string;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when the fragment has no arguments or the key is absent.
            string = bundle.getString("package_name_tag");
        } else {
            string = null;
        }
        this.mPackageName = string;
        if (DebugFlags.DEBUG) {
            DebugLog.logValue("onAttach: mPackageName = ", string, TAG);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Log.d(TAG, "onCreateView: ");
        // Inflated without attaching (attachToRoot false); the container adds the returned root
        // itself.
        this.binding = (TwitchListBaseBinding) DataBindingUtil.inflate(layoutInflater,
                R.layout.fragment_live_fragment, viewGroup, false);
        TwitchManager.Companion companion = TwitchManager.Companion;
        Context context = requireContext();
        TwitchManager twitchManager = TwitchManager.instance;
        // Lazily creates the shared manager instance under the companion's lock.
        if (twitchManager == null) {
            // The instance is read again inside the lock, so two threads that both pass the first
            // null check do not both create a manager.
            synchronized (companion) {
                twitchManager = TwitchManager.instance;
                if (twitchManager == null) {
                    // The long-lived instance keeps the application context, not the fragment's
                    // context.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    twitchManager = new TwitchManager(applicationContext);
                    TwitchManager.instance = twitchManager;
                }
            }
        }
        this.mTwitchManager = twitchManager;
        this.mAppsManager = AppsManagerFacade.Companion.getInstance(requireContext());
        String packageName = this.mPackageName;
        // Throws NullPointerException if onAttach found no package name.
        Intrinsics.checkNotNull(packageName);
        TwitchManager currentTwitchManager = this.mTwitchManager;
        if (currentTwitchManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTwitchManager");
            throw null;
        }
        AppsManagerFacade appsManager = this.mAppsManager;
        if (appsManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppsManager");
            throw null;
        }
        // The factory gets the package and both managers, so the view model is built for this
        // game.
        GameListFactory gameListFactory = new GameListFactory(packageName, currentTwitchManager, appsManager);
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
        // Scoped to this fragment's ViewModelStore, so the view model lives as long as that store.
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, gameListFactory, defaultCreationExtras);
        ClassReference modelClass = (ClassReference) Reflection.getOrCreateKotlinClass(LiveMomentsViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            // Local and anonymous classes have no qualified name and cannot form the key.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default-key prefix plus the qualified class name, so each lookup in this
        // store returns the same instance.
        this.liveMomentsViewModel = (LiveMomentsViewModel) viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), LiveMomentsViewModel.class);
        TwitchListBaseBinding twitchListBaseBinding = this.binding;
        Intrinsics.checkNotNull(twitchListBaseBinding);
        // Lets the layout's data-bound expressions follow the view's lifecycle rather than the
        // fragment's.
        twitchListBaseBinding.setLifecycleOwner(getViewLifecycleOwner());
        Log.d(TAG, "setRecyclerView: ");
        TwitchStreamAdapter adapter = getAdapter();
        // The list's saved scroll state is restored only once the adapter holds items.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        // Stream clicks go to TwitchLaunchAction, bound to this fragment.
        adapter.onStreamClick = new TwitchLaunchAction(this);
        twitchListBaseBinding.twitchList.setAdapter(adapter);
        View root = twitchListBaseBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so destroyed views are not held; later helper calls assert non-null
        // and would throw.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.d(TAG, "onViewCreated: ");
        // Wiring waits for a completed layout. If the view is already laid out and no layout is
        // pending, it happens now; otherwise it happens on the first layout change.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            observeLiveData(this);
            Log.d(TAG, "showDropDown: ");
            TwitchListBaseBinding twitchListBaseBinding = this.binding;
            Intrinsics.checkNotNull(twitchListBaseBinding);
            twitchListBaseBinding.spinner.setOnItemSelectedListener(new LiveMomentsItemSelectedListener(this));
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(View changedView, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so the wiring runs only once even if the
                    // layout changes again.
                    changedView.removeOnLayoutChangeListener(this);
                    LiveMomentsFragment liveMomentsFragment = LiveMomentsFragment.this;
                    LiveMomentsFragment.observeLiveData(liveMomentsFragment);
                    Log.d(LiveMomentsFragment.TAG, "showDropDown: ");
                    TwitchListBaseBinding twitchListBaseBinding = liveMomentsFragment.binding;
                    Intrinsics.checkNotNull(twitchListBaseBinding);
                    twitchListBaseBinding.spinner.setOnItemSelectedListener(new LiveMomentsItemSelectedListener(liveMomentsFragment));
                }
            });
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while mAdapter is null.
     */
    public final TwitchStreamAdapter getAdapter() {
        TwitchStreamAdapter twitchStreamAdapter = this.mAdapter;
        if (twitchStreamAdapter != null) {
            return twitchStreamAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Binds three LiveData sources to the view lifecycle: loading state, error message and stream
     * list, each wrapped in ObserverWrapper. The observers are dropped when the view is destroyed.
     * It also adds the paging scroll listener to the current list, and throws if the view model is
     * unset.
     */
    public static final void observeLiveData(LiveMomentsFragment liveMomentsFragment) {
        LiveMomentsViewModel loadingViewModel = liveMomentsFragment.liveMomentsViewModel;
        if (loadingViewModel != null) {
            MutableLiveData loading = loadingViewModel.loading;
            LifecycleOwner viewLifecycleOwner = liveMomentsFragment.getViewLifecycleOwner();
            LiveMomentsVisibilityHandler loadingHandler = new LiveMomentsVisibilityHandler(liveMomentsFragment);
            loading.observe(viewLifecycleOwner, new ObserverWrapper(loadingHandler));
            LiveMomentsViewModel errorViewModel = liveMomentsFragment.liveMomentsViewModel;
            if (errorViewModel != null) {
                MutableLiveData errorMessage = errorViewModel.errorMessage;
                LifecycleOwner errorLifecycleOwner = liveMomentsFragment.getViewLifecycleOwner();
                LiveMomentsSearchHandler errorHandler = new LiveMomentsSearchHandler(liveMomentsFragment);
                errorMessage.observe(errorLifecycleOwner, new ObserverWrapper(errorHandler));
                LiveMomentsViewModel streamsViewModel = liveMomentsFragment.liveMomentsViewModel;
                if (streamsViewModel != null) {
                    MutableLiveData streams = streamsViewModel.streams;
                    LifecycleOwner streamsLifecycleOwner = liveMomentsFragment.getViewLifecycleOwner();
                    LiveMomentsUpdateHandler updateHandler = new LiveMomentsUpdateHandler(liveMomentsFragment);
                    streams.observe(streamsLifecycleOwner, new ObserverWrapper(updateHandler));
                    TwitchListBaseBinding twitchListBaseBinding = liveMomentsFragment.binding;
                    Intrinsics.checkNotNull(twitchListBaseBinding);
                    LiveMomentsScrollListener scrollListener = new LiveMomentsScrollListener(liveMomentsFragment);
                    // Added to the current view's list; a newly created view gets its own listener
                    // when this runs again.
                    twitchListBaseBinding.twitchList.addOnScrollListener(scrollListener);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
        throw null;
    }

    /**
     * Sets and shows the error text for a status message. Three exact messages get localized
     * strings. Any other non-blank message leaves the old text in place but still shows it. A
     * blank message hides the text, such as the "" that LiveMomentsUpdateHandler sends when
     * streams arrive.
     */
    public final void updateStatusText(String status) {
        TwitchListBaseBinding twitchListBaseBinding;
        int textId;
        // Maps the known status messages to their localized texts.
        int hashCode = status.hashCode();
        // A matching hash alone is not enough: each branch also checks equals, so only the exact
        // message strings choose a text.
        if (hashCode != -2065473205) {
            if (hashCode != -1686803362) {
                if (hashCode == 632205467 && status.equals("Try again")) {
                    twitchListBaseBinding = this.binding;
                    Intrinsics.checkNotNull(twitchListBaseBinding);
                    textId = R.string.twitch_try_again;
                    twitchListBaseBinding.errorText.setText(getString(textId));
                }
            } else if (status.equals("No Internet Connection")) {
                twitchListBaseBinding = this.binding;
                Intrinsics.checkNotNull(twitchListBaseBinding);
                textId = R.string.twitch_no_internet;
                twitchListBaseBinding.errorText.setText(getString(textId));
            }
        } else if (status.equals("No Twitch Content")) {
            twitchListBaseBinding = this.binding;
            Intrinsics.checkNotNull(twitchListBaseBinding);
            textId = R.string.twitch_no_media;
            twitchListBaseBinding.errorText.setText(getString(textId));
        }
        // Visibility is decided apart from the text. For example, "Try again" is shown, while "
        // " is hidden.
        if (!StringsKt.isBlank(status)) {
            TwitchListBaseBinding visibleBinding = this.binding;
            Intrinsics.checkNotNull(visibleBinding);
            visibleBinding.errorText.setVisibility(View.VISIBLE);
            return;
        }
        TwitchListBaseBinding hiddenBinding = this.binding;
        Intrinsics.checkNotNull(hiddenBinding);
        hiddenBinding.errorText.setVisibility(View.GONE);
    }
}
