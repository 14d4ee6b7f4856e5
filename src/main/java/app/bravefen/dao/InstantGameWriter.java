/*
 * Routes an entity to the BraveFenDAO call that matches its type, in two forms. write passes a
 * whole InstantGameInfoEntity, InstantGamePlayedEntity or InstantGameSessionEntity to the DAO.
 * writeInFlow passes only the gameId and provider of the first two types. Both are coroutine-style
 * calls that hand their Continuation to the DAO and return either the suspension marker or
 * Unit.INSTANCE.
 */
package app.bravefen.dao;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

public final class InstantGameWriter {
    public final BraveFenDAO dao;

    public InstantGameWriter(BraveFenDAO braveFenDAO) {
        Intrinsics.checkNotNullParameter(braveFenDAO, "braveFenDAO");
        this.dao = braveFenDAO;
    }

    /**
     * Picks the DAO call by entity type; any other type writes nothing. A COROUTINE_SUSPENDED
     * result is passed back unchanged so the caller suspends; otherwise Unit.INSTANCE is returned.
     */
    public final Object write(Object obj, Continuation<? super Unit> continuation) {
        BraveFenDAO dao = this.dao;
        // getClass() on a null dao would throw NullPointerException before any branch runs; the
        // constructor already rejects null.
        dao.getClass();
        if (obj instanceof InstantGameInfoEntity) {
            Object upsertGameRecord = dao.upsertGameRecord((InstantGameInfoEntity) obj, continuation);
            return upsertGameRecord == CoroutineSingletons.COROUTINE_SUSPENDED ? upsertGameRecord : Unit.INSTANCE;
        }
        if (obj instanceof InstantGamePlayedEntity) {
            Object saveSettings = dao.saveSettings((InstantGamePlayedEntity) obj, continuation);
            return saveSettings == CoroutineSingletons.COROUTINE_SUSPENDED ? saveSettings : Unit.INSTANCE;
        }
        if (obj instanceof InstantGameSessionEntity) {
            Object addSession = dao.addSession((InstantGameSessionEntity) obj, continuation);
            return addSession == CoroutineSingletons.COROUTINE_SUSPENDED ? addSession : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * An InstantGameInfoEntity leads to insertGameRecord and an InstantGamePlayedEntity to
     * updateGameRecord, each with just gameId and provider; a session entity or any other type
     * writes nothing and returns Unit.INSTANCE.
     */
    public final Object writeInFlow(Object obj, Continuation<? super Unit> brameTiaRefresh) {
        BraveFenDAO dao = this.dao;
        dao.getClass();
        if (obj instanceof InstantGameInfoEntity) {
            InstantGameInfoEntity instantGameInfoEntity = (InstantGameInfoEntity) obj;
            Object insertGameRecord = dao.insertGameRecord(instantGameInfoEntity.gameId, instantGameInfoEntity.provider, brameTiaRefresh);
            // Any result other than COROUTINE_SUSPENDED, whatever the DAO returned, is replaced by
            // Unit.INSTANCE.
            return insertGameRecord == CoroutineSingletons.COROUTINE_SUSPENDED ? insertGameRecord : Unit.INSTANCE;
        }
        if (obj instanceof InstantGamePlayedEntity) {
            InstantGamePlayedEntity instantGamePlayedEntity = (InstantGamePlayedEntity) obj;
            Object updateGameRecord = dao.updateGameRecord(instantGamePlayedEntity.gameId, instantGamePlayedEntity.provider, brameTiaRefresh);
            return updateGameRecord == CoroutineSingletons.COROUTINE_SUSPENDED ? updateGameRecord : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
