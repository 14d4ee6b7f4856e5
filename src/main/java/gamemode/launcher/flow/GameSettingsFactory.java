package gamemode.launcher.flow;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.f1_2;

import app.manager.AppsManagerFacade;

public final class GameSettingsFactory implements f1_2.b_2 {
    public final AppsManagerFacade appsManager;

    public final String packageName;

    public GameSettingsFactory(String packageName, AppsManagerFacade appsManager) {
        this.packageName = packageName;
        this.appsManager = appsManager;
    }

    @Override
    public final <T extends c1_2> T a(Class<T> mClass) {
        // Accepts GameSettingsViewModel or any supertype requested and rejects everything else.
        // Each call builds a new instance for the stored package.
        if(!mClass.isAssignableFrom(GameSettingsViewModel.class)) throw new IllegalArgumentException("Unknown View Model Class");
        return (T) new GameSettingsViewModel(packageName, appsManager);
    }
}
