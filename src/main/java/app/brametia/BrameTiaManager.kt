package app.brametia

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import app.bravefen.dao.InstantGamePlayedEntity
import app.bravefen.dao.InstantGameWriter
import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase
import kotlinx.coroutines.SupervisorJob
import device.support.DebugFlags.LogTagHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import device.support.DebugFlags
import network.json.UrlBuilder
import remote.GameSnackDto
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Creating this object immediately gets the database instance and builds the writer. Both happen
 * during construction.
 */
class BrameTiaManager
    (
    private val context: Context
) {

    // تعريف علامة تبويب المصدر (Source Tag) لأغراض التصحيح (Logging)
    companion object {
        val sourceTag: String = LogTagHelper.callerTag()
    }

    // الكائن الذي يتعامل مع قاعدة البيانات
    val repository: InstantGameWriter = run {
        // 1. الحصول على مثيل قاعدة البيانات (BraveFenDatabase) الوحيد
        val getInstance = BraveFenDatabase.getInstance(context)
        // 2. بناء كائن InstantGameWriter باستخدام الـ DAO
        InstantGameWriter(getInstance.instantGameDao())
    }

    // نطاق عمل للكوروتينات. يعمل على مؤشر (Dispatcher) من نوع IO (مدخلات/مخرجات)
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    // يعيد سجل اللعب المحفوظ، أو سجلًا افتراضيًا إذا لم يوجد
    suspend fun getGamePlayed(gameName: String): InstantGamePlayedEntity {
        // The fallback entity is returned without being written to the database. The source is
        // always "brametia".
        return repository.dao.getSessionState(gameName, "brametia") ?: InstantGamePlayedEntity(
            gameName,
        "brametia",
        -1L,
        Point(-1, -1)
        )
    }

    /**
     * Downloads the H5 catalog, a JSON array of games asked for in the device language, and stores
     * it through BrameTiaRefresh, which ranks the games in list order and drops those no longer
     * listed. Runs on the manager's IO scope; a failed download or a body that is no game list is
     * logged and leaves the stored games as they are.
     */
    fun refresh(): Job = scope.launch {
        try {
            val url = UrlBuilder.buildUrl(
                UrlBuilder.serverUrl("https://brametia.com/embed/moto/games"),
                hashMapOf("lang" to Locale.getDefault().language)
            )
            val connection = URL(url).openConnection() as HttpURLConnection
            val games = try {
                connection.connectTimeout = 12000
                connection.readTimeout = 12000
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("catalog: HTTP ${connection.responseCode}")
                }
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                (Gson().fromJson(body, Array<GameSnackDto>::class.java)
                    ?: throw JsonParseException("catalog: empty body")).toList()
            } finally {
                connection.disconnect()
            }
            BrameTiaRefresh(this@BrameTiaManager, games).refresh()
        } catch (e: IOException) {
            if (DebugFlags.loggingEnabled) Log.e(sourceTag, "refresh: catalog not loaded: ${e.message}")
        } catch (e: JsonParseException) {
            if (DebugFlags.loggingEnabled) Log.e(sourceTag, "refresh: catalog not readable: ${e.message}")
        }
    }

    // The preferences file is opened on first access, on whichever thread touches it, and then
    // reused.
    val sharedPrefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("instant_games_pref", Context.MODE_PRIVATE)
    }
}
