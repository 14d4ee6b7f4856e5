/*
 * Saves a view's state together with a map of named child Bundles, so both survive a Parcel round
 * trip. writeToParcel writes the parent state, then the entry count, then all keys as a string
 * array and all bundles as a typed array in the same index order. The Parcel constructor reads
 * them back in exactly that order and rebuilds the map. The creator passes a class loader along
 * when one is given.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ExtendableSavedStateCreator();
    /**
     * Child states keyed by name; pairs are stored by index, so key i always goes with bundle i.
     */
    public final SimpleArrayMap<String, Bundle> childStates;

    public static final class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
        @Override // android.os.Parcelable.Creator
        public final ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override // android.os.Parcelable.Creator
        public final ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override // android.os.Parcelable.ClassLoaderCreator
        public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must mirror writeToParcel: count, then keys, then bundles. For example, a count of
        // 2 sizes both arrays to 2 before they are filled.
        int count = parcel.readInt();
        String[] keys = new String[count];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[count];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        // Pre-sized to the count; a repeated key would keep only its last bundle.
        this.childStates = new SimpleArrayMap<>(count);
        for (int i = 0; i < count; i++) {
            this.childStates.put(keys[i], bundles[i]);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ExtendableSavedState");
        sb.append("{");
        // The identity hash in hex tells instances apart in logs.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.childStates);
        sb.append("}");
        return sb.toString();
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SimpleArrayMap<String, Bundle> states = this.childStates;
        int size = states.size();
        parcel.writeInt(size);
        // Keys and bundles are copied into parallel arrays by index, so the reader can pair them
        // back up.
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    // This constructor always fails; instances come from a Parcel.
    public ExtendableSavedState() {
        super(AbsSavedState.EMPTY_STATE);
        throw null;
    }
}
