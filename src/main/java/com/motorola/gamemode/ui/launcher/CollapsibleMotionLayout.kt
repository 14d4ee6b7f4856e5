/*
 * A MotionLayout that keeps its transition across state saving and restoring. It stores the start
 * and end constraint-set ids and a position value in its own Parcelable, then reapplies them on
 * restore.
 */
package com.motorola.gamemode.ui.launcher

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

class CollapsibleMotionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : MotionLayout(context, attrs, defStyleAttr) {

    override fun onRestoreInstanceState(state: Parcelable?) {
        val ss = state as? SavedState
        if (ss != null) {
            super.onRestoreInstanceState(ss.superState)
            // The transition is set before progress so that the progress applies to the restored
            // start and end states.
            this.setTransition(ss.startState, ss.endState)
            this.progress = ss.progress
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // targetPosition is saved in the progress slot, so after a restore the layout jumps to
        // where its transition was heading when the state was saved.
        return SavedState(super.onSaveInstanceState(), this.startState, endState, targetPosition)
    }

    private class SavedState : Parcelable {
        val startState: Int
            get() = startState_

        val endState: Int
            get() = endState_

        private val startState_: Int
        private val endState_: Int
        val progress: Float
        val superState: Parcelable?

        constructor(
            superState: Parcelable?,
            startState: Int, endState: Int, progress: Float
        ) {
            this.superState = superState
            this.startState_ = startState
            this.endState_ = endState
            this.progress = progress
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in createFromParcel: parent state, start id,
         * end id, then progress.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeInt(startState_)
            out.writeInt(endState_)
            out.writeFloat(progress)
        }

        class SavedStateCreator: Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                // The class loader of SavedState is passed so the nested parent state can be
                // unmarshalled.
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
