/*
 * ViewModel factory that supplies a GameSettingsViewModel for one game package and the apps
 * manager facade. Requests for a class that GameSettingsViewModel cannot be assigned to fail with
 * IllegalArgumentException.
 */
package gamemode.launcher.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.manager.AppsManagerFacade;

public final class GameSettingsFactory implements ViewModelProvider.Factory {
    public final AppsManagerFacade appsManager;

    public final String packageName;

    public GameSettingsFactory(String packageName, AppsManagerFacade appsManager) {
        this.packageName = packageName;
        this.appsManager = appsManager;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> mClass) {
        if(!mClass.isAssignableFrom(GameSettingsViewModel.class)) throw new IllegalArgumentException("Unknown View Model Class");
        // The new view model starts its load coroutine for this package as soon as it is
        // constructed.
        return (T) new GameSettingsViewModel(packageName, appsManager);
    }
}
