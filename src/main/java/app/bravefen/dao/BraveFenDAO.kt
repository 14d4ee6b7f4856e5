/*
 * Declares the persistence contract for game session, game info and played-game records, mostly as
 * abstract queries. Its one concrete flow is insertAndPurge: it stores a session, then trims the
 * table once the total passes MAX_HISTORY_RECORDS. To trim, it asks deleteOverflowSessions for a
 * list and passes their sessionIds to deleteSessionsByIds.
 */
package app.bravefen.dao

import app.bravefen.dao.InstantGameInfoEntity
import app.bravefen.dao.InstantGamePlayedEntity
import app.bravefen.dao.InstantGameSessionEntity
import kotlinx.coroutines.flow.Flow

// Number of sessions kept before the oldest ones are purged.
private const val MAX_HISTORY_RECORDS = 1000

abstract class BraveFenDAO {

    abstract suspend fun getGameSessions(packageName: String): List<InstantGameInfoEntity>

    abstract suspend fun insertSession(session: InstantGameSessionEntity)

    abstract suspend fun addSession(session: InstantGameSessionEntity)

    abstract suspend fun saveSettings(instantGamePlayedEntity: InstantGamePlayedEntity)

    abstract suspend fun upsertGameRecord(info: InstantGameInfoEntity)

    abstract suspend fun getSessionDetails(packageName: String, sessionId: String): InstantGameInfoEntity?

    abstract suspend fun deleteOverflowSessions(): List<InstantGameSessionEntity>

    abstract fun deleteSessionsByIds(ids: ArrayList<Int>)

    abstract suspend fun deleteSessionsBetween(start: Long, end: Long): List<InstantGameSessionEntity>

    abstract suspend fun countAllSessions(): Int

    abstract suspend fun getLatestSession(packageName: String): List<InstantGamePlayedEntity>

    /**
     * The insert comes first so that the count taken by deleteOldGameSessions already includes the
     * new session.
     */
    open suspend fun insertAndPurge(session: InstantGameSessionEntity) {
        insertSession(session)
        deleteOldGameSessions()
    }

    suspend fun deleteOldGameSessions() {
        val count: Int = countAllSessions()
        // Purging starts only above the cap: a count of 1000 returns here, while 1001 goes on to
        // the overflow query.
        if (count <= MAX_HISTORY_RECORDS) return
        val toDeleteSessions: List<InstantGameSessionEntity> = deleteOverflowSessions()
        // Collects the sessionId of each session returned by deleteOverflowSessions. An empty
        // result yields an empty id list, which is still passed to deleteSessionsByIds.
        val idsToDelete: ArrayList<Int> = ArrayList<Int>()
        for (session: InstantGameSessionEntity in toDeleteSessions) {
            idsToDelete.add(session.sessionId)
        }
        deleteSessionsByIds(idsToDelete)
    }

    abstract fun observeSessionByKey(
        gTId: String,
        grpcId: String?
    ): Flow<List<InstantGameInfoEntity>>

    abstract fun observeSession(gameId: String): Flow<List<InstantGameInfoEntity>>

    abstract fun countSessions(gameId: String): Int

    abstract fun getPlayedGames(packageName: String): Flow<List<InstantGamePlayedEntity>>

    abstract suspend fun updateGameRecord(gTId: String, grpcId: String?)

    abstract suspend fun insertGameRecord(gTId: String, grpcId: String?)

    abstract suspend fun getSessionState(gTId: String, grpcId: String?): InstantGamePlayedEntity?
}
