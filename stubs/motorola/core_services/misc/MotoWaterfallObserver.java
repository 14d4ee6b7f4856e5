/* Stand-in for the maker's platform SDK class motorola.core_services.misc.MotoWaterfallObserver:
 * told by MotoExtendManager when its waterfall expanded package list changes. */
package motorola.core_services.misc;

public abstract class MotoWaterfallObserver {
    public abstract void onChange();
}
