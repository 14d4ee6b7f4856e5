package app.bravefen.dao;

import app.brametia.BrameTiaRefresh;

public final class InstantGameWriter {
    public final BraveFenDao dao;

    public InstantGameWriter(BraveFenDao braveFenDAO) {
        bc.l_2.f(braveFenDAO, "braveFenDAO");
        this.dao = braveFenDAO;
    }

    /**
     * Picks the DAO call by entity type; any other type writes nothing. A COROUTINE_SUSPENDED
     * result is passed back unchanged so the caller suspends; otherwise pb.l_2.a is returned.
     */
    public final Object write(Object obj, sb.d_2<? super pb.l_2> continuation) {
        BraveFenDao dao = this.dao;
        dao.getClass();
        if (obj instanceof InstantGameInfoEntity) {
            Object upsertGameRecord = dao.upsertGameRecord((InstantGameInfoEntity) obj, continuation);
            return upsertGameRecord == tb.a_2.COROUTINE_SUSPENDED ? upsertGameRecord : pb.l_2.a;
        }
        if (obj instanceof InstantGamePlayedEntity) {
            Object saveSettings = dao.saveSettings((InstantGamePlayedEntity) obj, continuation);
            return saveSettings == tb.a_2.COROUTINE_SUSPENDED ? saveSettings : pb.l_2.a;
        }
        if (obj instanceof InstantGameSessionEntity) {
            Object addSession = dao.addSession((InstantGameSessionEntity) obj, continuation);
            return addSession == tb.a_2.COROUTINE_SUSPENDED ? addSession : pb.l_2.a;
        }
        return pb.l_2.a;
    }

    /**
     * Session entities are not handled here and fall through without a write.
     */
    public final Object writeInFlow(Object obj, BrameTiaRefresh brameTiaRefresh) {
        BraveFenDao dao = this.dao;
        dao.getClass();
        if (obj instanceof InstantGameInfoEntity) {
            InstantGameInfoEntity instantGameInfoEntity = (InstantGameInfoEntity) obj;
            // Only gameId and provider reach the DAO; the other fields of the entity are not
            // passed.
            Object insertGameRecord = dao.insertGameRecord(instantGameInfoEntity.gameId, instantGameInfoEntity.provider, brameTiaRefresh);
            return insertGameRecord == tb.a_2.COROUTINE_SUSPENDED ? insertGameRecord : pb.l_2.a;
        }
        if (obj instanceof InstantGamePlayedEntity) {
            InstantGamePlayedEntity instantGamePlayedEntity = (InstantGamePlayedEntity) obj;
            Object updateGameRecord = dao.updateGameRecord(instantGamePlayedEntity.gameId, instantGamePlayedEntity.provider, brameTiaRefresh);
            return updateGameRecord == tb.a_2.COROUTINE_SUSPENDED ? updateGameRecord : pb.l_2.a;
        }
        return pb.l_2.a;
    }
}
