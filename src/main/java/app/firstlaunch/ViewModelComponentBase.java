package app.firstlaunch;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * Type of the view model component: the Hilt view model factory reads from it the providers of
 * the app's view models, keyed by class name.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public abstract ImmutableMap scope();

    public abstract ImmutableMap providers();

    @Override
    @SuppressWarnings("unchecked")
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return providers();
    }
}
