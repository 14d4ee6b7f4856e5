/*
 * Builds a main-thread dispatcher from an asynchronous Handler that is obtained through
 * reflection.
 */
package app.coroutines.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * If reflection or construction fails, runCatching leaves the dispatcher null instead of throwing
 * while the file initializes.
 */
private val mainDispatcher = runCatching { HandlerDispatcher(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

// Calls Handler.createAsync(Looper) through reflection
fun createAsyncHandler(looper: Looper): Handler {
    return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
}
