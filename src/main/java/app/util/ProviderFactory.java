package app.util;

import app.firstlaunch.GameModeComponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Makes the app component's provider fields: each wraps the component's switch provider for one
 * id in a scoped provider, so the object behind that id is built once, on first get(), and the
 * same instance is handed out after that, as a generated singleton component does.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(GameModeComponent owner, int id) {
        return DoubleCheck.provider(new GameModeComponent.ComponentProvider<T>(owner, id));
    }
}
