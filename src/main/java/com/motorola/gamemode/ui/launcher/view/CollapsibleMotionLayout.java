/*
 * MotionLayout that keeps its transition across state save and restore. onSaveInstanceState packs
 * the parent's state, the current start and end state ids and the target position into SavedState.
 * onRestoreInstanceState unpacks them and applies the same transition and progress again.
 */
package com.motorola.gamemode.ui.launcher.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CollapsibleMotionLayout extends MotionLayout {
    public CollapsibleMotionLayout(Context context, AttributeSet attr) {
        super(context, attr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        CollapsibleMotionLayout.SavedState savedState;
        // Any other Parcelable type is ignored entirely, and the parent's restore is skipped as
        // well.
        if (state instanceof CollapsibleMotionLayout.SavedState) {
            savedState = (CollapsibleMotionLayout.SavedState) state;
        } else {
            savedState = null;
        }
        if (savedState != null) {
            super.onRestoreInstanceState(savedState.superState);
            // The transition is set before the progress because progress applies to whichever
            // transition is current.
            setTransition(savedState.startState, savedState.endState);
            setProgress(savedState.progress);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The target position is stored in the progress slot, so a restore jumps to the point the
        // motion was heading for, not to where it was mid-animation.
        return new CollapsibleMotionLayout.SavedState(super.onSaveInstanceState(), getStartState(), getEndState(), getTargetPosition());
    }

    public static final class SavedState implements Parcelable {
        public static final Parcelable.Creator<CollapsibleMotionLayout.SavedState> CREATOR = new SavedStateCreator();
        public final Parcelable superState;
        public final int startState;
        public final int endState;
        public final float progress;

        public static final class SavedStateCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in the same order that writeToParcel writes: parent state, start id, end
                // id, progress. Changing one order without the other breaks restores.
                return new CollapsibleMotionLayout.SavedState(parcel.readParcelable(CollapsibleMotionLayout.SavedState.class.getClassLoader()), parcel.readInt(), parcel.readInt(), parcel.readFloat());
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new CollapsibleMotionLayout.SavedState[size];
            }
        }

        public SavedState(Parcelable superState, int startState, int endState, float progress) {
            this.superState = superState;
            this.startState = startState;
            this.endState = endState;
            this.progress = progress;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeParcelable(this.superState, flags);
            out.writeInt(this.startState);
            out.writeInt(this.endState);
            out.writeFloat(this.progress);
        }
    }
}
