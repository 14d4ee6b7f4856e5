package overlay.coroutines

import android.content.Intent
import android.util.Log
import com.motorola.gamemode.common.DebugFlags

/**
 * The common type of the click targets that the merged click listeners (OptionClickListener,
 * NoneCallsZenModeClickListener) hold: the toolkit settings overlay and the immersive and
 * dark-aware tiles. Each listener casts the target back to the class its option expects.
 * The companion receives the activity results that Game Center does not handle itself; nothing
 * else handles them, so they are only logged.
 */
interface BlockGestureHelper {

    companion object {
        private val TAG = DebugFlags.getLogTag()

        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            Log.d(TAG, "onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=$data")
        }
    }
}
