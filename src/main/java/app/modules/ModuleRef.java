package app.modules;

/**
 * The app's own module instance handed to its component, as generated components keep one per
 * module with provide methods. The view model factory only checks that it is present.
 */
public final class ModuleRef {
}
