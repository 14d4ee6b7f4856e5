/*
 * Supplies the view models that the component can build, as a map from each view model's fully
 * qualified class name to a provider that constructs a new instance. The constructor creates one
 * ViewModelProvider per view model and tags each with an index from 0 to 6. The provider's get()
 * switches on that index to pick the constructor and dependencies from the shared
 * GameModeComponent. Each index used in the constructor must match a case in get(), and each map
 * key in providers() must name the class that its provider builds.
 */
package app.firstlaunch;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.motorola.gamemode.GameModeApplication;
import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.moments.MomentsViewModel;
import com.motorola.gamemode.ui.FreeformAppListViewModel;
import com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel;
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel;
import com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel;
import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactory extends ViewModelComponentBase {
    /**
     * The component that supplies the event bus, moments repository, application context and other
     * dependencies to the providers.
     */
    public final GameModeComponent component;
    public ViewModelProvider appListProvider;
    public ViewModelProvider exploreGamesProvider;
    public ViewModelProvider freeformAppListProvider;
    public ViewModelProvider gameUninstallProvider;
    public ViewModelProvider mediaViewerProvider;
    public ViewModelProvider momentsProvider;
    public ViewModelProvider myGamesProvider;

    /**
     * The session argument is not stored; only the component and the indexed providers are kept.
     */
    public ViewModelFactory(GameModeComponent component, RetainedComponent session) {
        this.component = component;
        this.appListProvider = new ViewModelProvider<>(component, this, 0);
        this.exploreGamesProvider = new ViewModelProvider<>(component, this, 1);
        this.freeformAppListProvider = new ViewModelProvider<>(component, this, 2);
        this.gameUninstallProvider = new ViewModelProvider<>(component, this, 3);
        this.mediaViewerProvider = new ViewModelProvider<>(component, this, 4);
        this.momentsProvider = new ViewModelProvider<>(component, this, 5);
        this.myGamesProvider = new ViewModelProvider<>(component, this, 6);
    }

    @Override
    public final ImmutableMap scope() {
        // Returns an empty map, so this factory declares no scoped entries.
        return ImmutableMap.of();
    }

    @Override
    public final ImmutableMap providers() {
        // The expected size of 7 matches the seven put calls below; ImmutableMap.Builder rejects
        // duplicate keys when build is called.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(7);
        builder.put("com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel", this.appListProvider);
        builder.put("com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel", this.exploreGamesProvider);
        builder.put("com.motorola.gamemode.ui.FreeformAppListViewModel", this.freeformAppListProvider);
        builder.put("com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel", this.gameUninstallProvider);
        builder.put("com.motorola.gamemode.moments.MediaViewerViewModel", this.mediaViewerProvider);
        builder.put("com.motorola.gamemode.moments.MomentsViewModel", this.momentsProvider);
        builder.put("com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel", this.myGamesProvider);
        return builder.build();
    }

    /**
     * A single provider class serves all seven view models, and the index chosen at construction
     * selects which one get() builds.
     */
    public static final class ViewModelProvider<T> implements Provider<T> {
        public final GameModeComponent component;
        public final ViewModelFactory owner;
        /**
         * Must be a value from 0 to 6; any other value makes get() throw AssertionError.
         */
        public final int index;

        public ViewModelProvider(GameModeComponent component, ViewModelFactory owner, int index) {
            this.component = component;
            this.owner = owner;
            this.index = index;
        }

        // Creates the view model registered under this provider's index.
        @Override
        public final T get() {
            Object tmpViewModel;
            ViewModelFactory owner = this.owner;
            GameModeComponent component = this.component;
            int index = this.index;
            switch (index) {
                case 0:
                    // Index 0 builds AppListViewModel from the component's event bus provider.
                    tmpViewModel = new AppListViewModel(component.eventBusProvider.get());
                    // The preference manager is fetched here, but its result is not stored on the
                    // view model.
                    owner.component.getPreferenceManager();
                    return (T) tmpViewModel;
                case 1:
                    // Index 1 needs the application context, which is checked for null and then
                    // cast to GameModeApplication; a context of another class would throw
                    // ClassCastException.
                    Context appContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext);
                    Preconditions.checkNotNullFromProvides(appContext);
                    // getClass() on moduleRef throws NullPointerException if the module reference
                    // is null.
                    component.moduleRef.getClass();
                    tmpViewModel = new ExploreGamesViewModel((GameModeApplication) appContext);
                    ExploreGamesViewModel tmpThiz1 = (ExploreGamesViewModel)tmpViewModel;
                    // braveFen is assigned after construction, so it is still unset while the
                    // ExploreGamesViewModel constructor runs.
                    tmpThiz1.braveFen = owner.component.braveFenProvider.get();
                    return (T) tmpViewModel;
                case 2:
                    // Index 2 builds the view model from the event bus, then sets its preference
                    // manager field, which is unset until this assignment.
                    tmpViewModel = new FreeformAppListViewModel(component.eventBusProvider.get());
                    FreeformAppListViewModel tmpThiz2 = (FreeformAppListViewModel)tmpViewModel;
                    tmpThiz2.preferenceManager = owner.component.getPreferenceManager();
                    return (T) tmpViewModel;
                case 3:
                    // Index 3 takes the moments repository first and the event bus second, in that
                    // order.
                    return (T) new GameUninstallViewmodel(
                            component.momentsRepositoryProvider.get(), component.eventBusProvider.get());
                case 4:
                    return (T) new MediaViewerViewModel(component.momentsRepositoryProvider.get());
                case 5:
                    return (T) new MomentsViewModel(component.momentsRepositoryProvider.get());
                case 6:
                    return (T) new MyGamesViewModel(component.eventBusProvider.get());
                default:
                    // Any index outside 0 to 6 ends here; the constructor only passes values
                    // inside that range.
                    throw new AssertionError(index);
            }
        }
    }
}
