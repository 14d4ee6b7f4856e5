package app.filter;

import androidx.lifecycle.c1_2;

/**
 * Filter identified by a key that decides whether an observer matches.
 */
public interface KeyedLifecycleFilter<T> {
    String getKey();

    boolean matches(c1_2 observer);
}
