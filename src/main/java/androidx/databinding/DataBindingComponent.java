package androidx.databinding;

/**
 * The component the data-binding runtime hands to each binding. The app's layouts bind no
 * instance binding adapters, so it has no getters to offer.
 */
public interface DataBindingComponent {
}
