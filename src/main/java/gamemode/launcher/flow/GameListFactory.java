/*
 * ViewModel factory that builds a LiveMomentsViewModel from the stored package name, TwitchManager
 * and apps manager facade. A requested class that LiveMomentsViewModel cannot be assigned to is
 * rejected with IllegalArgumentException. Requests for ViewModel or for LiveMomentsViewModel
 * itself are accepted, but unrelated classes are not.
 */
package gamemode.launcher.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.manager.AppsManagerFacade;
import app.twitch.TwitchManager;

public final class GameListFactory implements ViewModelProvider.Factory {
    public final String packageName;
    public final TwitchManager source;
    public final AppsManagerFacade appsManager;

    public GameListFactory(String packageName, TwitchManager source, AppsManagerFacade appsManagerFacade) {
        this.packageName = packageName;
        this.source = source;
        this.appsManager = appsManagerFacade;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (!modelClass.isAssignableFrom(LiveMomentsViewModel.class)) {
            throw new IllegalArgumentException("Unknown View Model Class");
        }
        return (T) new LiveMomentsViewModel(this.packageName, source, appsManager);
    }
}
