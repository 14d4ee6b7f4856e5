/*
 * Wraps a DAO and one session as a one-argument function that, when invoked, hands the session to
 * insertAndPurge.
 */
package app.bravefen.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SessionInsertFunction implements Function1 {
    public final InstantGameDaoImpl database;
    public final InstantGameSessionEntity session;

    public SessionInsertFunction(InstantGameDaoImpl instantGameDaoImpl, InstantGameSessionEntity instantGameSessionEntity) {
        this.database = instantGameDaoImpl;
        this.session = instantGameSessionEntity;
    }

    // Runs the DAO's session insert and purge with the continuation it is given
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Continuation; any other non-null object throws ClassCastException
        // here.
        Continuation continuation = (Continuation) obj;
        InstantGameDaoImpl instantGameDaoImpl = this.database;
        instantGameDaoImpl.getClass();
        return instantGameDaoImpl.insertAndPurge(this.session, continuation);
    }
}
