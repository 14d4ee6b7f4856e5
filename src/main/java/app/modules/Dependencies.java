package app.modules;

/**
 * Holder of the component's outside dependencies. The app's component needs none beyond the
 * application context, so it carries nothing.
 */
public final class Dependencies {
}
