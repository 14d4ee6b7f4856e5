/*
 * Suspends while the fragment's repository syncs SR duration for the fragment's package with the
 * application context; does nothing when packageName is null.
 */
package app.hilt

import android.util.Log
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment

suspend fun momentsLoadCoroutine(fragment: MyMomentsFragment) {
    if (DebugFlags.DEBUG) Log.d(MyMomentsFragment.TAG, "syncSRDuration")
    fragment.packageName?.let { fragment.momentsViewModel.momentsRepository.syncSRDuration(fragment.requireActivity().applicationContext, it) }
}
