/*
 * Empty class with no fields, methods or behaviour.
 */
package overlay.coroutines;

public class PlaceholderHolder {
}
