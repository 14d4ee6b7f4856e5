/*
 * Declares a filter that exposes a string key and tests a ViewModel for a match.
 */
package app.filter;

import androidx.lifecycle.ViewModel;

public interface KeyedLifecycleFilter<T> {
    String getKey();

    boolean matches(ViewModel observer);
}
