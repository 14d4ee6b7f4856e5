package app.brametia

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import app.bravefen.dao.InstantGamePlayedEntity
import app.bravefen.dao.InstantGameWriter
import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase
import coroutines.DefaultDispatcherProvider
import device.support.LogTagHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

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
        private val TAG: String = LogTagHelper.callerTag()
    }

    // الكائن الذي يتعامل مع قاعدة البيانات
    private val repository: InstantGameWriter = run {
        // 1. الحصول على مثيل قاعدة البيانات (BraveFenDatabase) الوحيد
        val getInstance = BraveFenDatabase.getInstance(context)
        // 2. بناء كائن InstantGameWriter باستخدام الـ DAO
        InstantGameWriter(getInstance.getInstantGameDao())
    }

    // نطاق عمل للكوروتينات. يعمل على مؤشر (Dispatcher) من نوع IO (مدخلات/مخرجات)
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + DefaultDispatcherProvider.context()
    )

    // يعيد سجل اللعب المحفوظ، أو سجلًا افتراضيًا إذا لم يوجد
    suspend fun getGamePlayed(gameName: String): InstantGamePlayedEntity {
        // The fallback entity is returned without being written to the database. The source is
        // always "brametia".
        return repository.dao.getGamePlayedEntity(gameName, "brametia") ?: InstantGamePlayedEntity(
            gameName,
        "brametia",
        -1L,
        Point(-1, -1)
        )
    }

    // The preferences file is opened on first access, on whichever thread touches it, and then
    // reused.
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("instant_games_pref", Context.MODE_PRIVATE)
    }
}
