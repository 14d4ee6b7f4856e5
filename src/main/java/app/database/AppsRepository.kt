/*
 * Reads app rows and mode rows from the DAO and joins them by package name and user id. The stored
 * comma-separated mode ids are turned into integer sets on AppEntity objects. insert works the
 * other way: it writes entities back, retrying as an update when the insert breaks a constraint. A
 * static helper also merges two LiveData sources into one.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class AppsRepository(@JvmField val appsDAO: AppsDao) {

    suspend fun loadAppInfos(): List<AppEntity>? {
        val infos: List<AppInfoEntity>? = appsDAO.loadAppEntities()
        val modes: List<ModeEntity>? = appsDAO.loadAppEntityList()

        // The lambda's return leaves the whole method, so a null info list yields null instead of
        // throwing.
        requireNotNull(infos) { return null }
        return infos.map { toAppInfo(it) }.onEach {
            // Each app does a linear search of the mode rows. An app with no matching row keeps
            // the modes that createAppInfo gave it, and a null mode list leaves every app that
            // way.
            modes?.find { info -> it.packageName == info.packageName && it.userId == info.userId }?.run {
                it.modes = parseIdSet(this.modes)
            }
        }
    }

    suspend fun loadAppsWithSettings(): List<AppEntity> {
        val infos = appsDAO.loadGameModes()
        val rows = appsDAO.loadModeRows()

        // Unlike loadAppInfos, neither list is checked for null here.
        return infos.map { toAppInfo(it) }.onEach {
            rows.find { info -> it.packageName == info.packageName && it.userId == info.userId }?.run {
                it.modes = parseIdSet(this.modes)
            }
        }
    }

    companion object {
        @JvmStatic
        fun toAppInfo(appInfo: AppInfoEntity) =
                AppDefaults.createAppInfo(appInfo.packageName, appInfo.userId).apply {
                    category = appInfo.category
                    installTime = appInfo.installTime
                    counter = appInfo.counter
                    lastUsedTime = appInfo.lastUsedTime
                }

        /**
         * For example, "3,1,3" gives {1,3} and a blank string gives an empty set. A piece that is
         * not an integer, such as " 2" with a space, makes toInt throw NumberFormatException.
         */
        @JvmStatic
        fun parseIdSet(s: String) = s.split(",").takeIf { s.isNotBlank() && it.isNotEmpty() }
            ?.toHashSet()
            ?.map { it.toInt() }
            ?.toHashSet()
            ?: HashSet<Int>()

        /**
         * Returns a [LiveData] that merge from two sources and emits data based on the combine function.
         */
        @JvmStatic
        @JvmName("mergeLiveData")
        fun <T1, T2, R> mergeSources(first: LiveData<T1>, second: LiveData<T2>, combiner: (T1?, T2?) -> R) =
                MediatorLiveData<R>().also { result ->
                    result.addSource(first) { result.value = combiner(first.value, second.value) }
                    // Either source recomputes from both current values, so the combiner gets null
                    // for a source that has not emitted yet.
                    result.addSource(second) { result.value = combiner(first.value, second.value) }
                }
    }

    suspend fun getAppInfo(packageName: String, userId: Int): AppEntity? {
        val info: AppInfoEntity? = appsDAO.findAppEntity(packageName, userId)
        val mode: ModeEntity? = appsDAO.findMode(packageName, userId)

        // The result is non-null only when both the info row and the mode row exist.
        return if (info != null && mode != null) AppEntity.Factory.fromAppInfoAndMode(info, mode) else null
    }

    suspend fun getAppsForUser(userId: Int): List<AppEntity> {
        val entities = appsDAO.loadGameModes()
        val rows = appsDAO.loadAppsPage(1, userId)

        // Here the mode rows drive the result, and info fields are copied only onto apps that have
        // a matching entry.
        return rows.map { row -> AppDefaults.createAppInfo(row.packageName, row.userId).apply { modes = parseIdSet(row.modes) } }
                .onEach { info ->
                    entities.find { info.packageName == it.packageName && info.userId == it.userId }?.also { appInfo ->
                        info.category = appInfo.category
                        info.installTime = appInfo.installTime
                        info.counter = appInfo.counter
                        info.lastUsedTime = appInfo.lastUsedTime
                    }
                }
    }

    /**
     * Each branch works as an upsert, with an update after a constraint failure. Types that match
     * no branch are ignored.
     */
    fun insert(entity: Any) {
        if (entity is GameModeEntity) try {
            appsDAO.insertGameMode(entity)
        } catch (e: SQLiteConstraintException) {
            appsDAO.updateGameMode(entity)
        }
        else if (entity is AppInfoEntity) try {
            appsDAO.insertAppInfo(entity)
        } catch (e: SQLiteConstraintException) {
            appsDAO.updateAppInfo(entity)
        } else if (entity is ImageEntity) try {
            appsDAO.insertImage(entity)
        } catch (e: SQLiteConstraintException) {
            appsDAO.updateImage(entity)
        } else if (entity is ModeEntity) try {
            appsDAO.insertMode(entity)
        } catch (e: SQLiteConstraintException) {
            appsDAO.updateMode(entity)
        } else if (entity is AppEntity) {
            // An AppEntity is split into a mode row and an info row that are written
            // independently. The ids are joined with commas so that parseIdSet can read them back.
            // If the second write throws anything else, the mode row stays written.
            try {
                appsDAO.insertMode(
                        ModeEntity(entity.userId, entity.packageName, entity.modes.joinToString(separator = ",")))
            } catch (e: SQLiteConstraintException) {
                appsDAO.updateMode(ModeEntity(entity.userId, entity.packageName, entity.modes.joinToString(separator = ",")))
            }

            try {
                appsDAO.insertAppInfo(AppInfoEntity(entity.packageName, entity.userId, entity.category, entity.lastUsedTime, entity.counter, entity.installTime))
            } catch (e: SQLiteConstraintException) {
                appsDAO.updateAppInfo(AppInfoEntity(entity.packageName, entity.userId, entity.category, entity.lastUsedTime, entity.counter, entity.installTime))
            }
        }
    }
}
