package app.moments3;

import java.util.concurrent.Callable;

public final class UpdateSrDurationCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final long duration;
    public final String uri;

    public UpdateSrDurationCallable(MomentsDatabase2 momentsDatabase2, long duration, String uri) {
        this.dao = momentsDatabase2;
        this.duration = duration;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        y1.y_2 sharedStatement = this.dao.__preparedStmtOfUpdateSrDuration;
        y1.s_2 db = this.dao.__db;
        c2.g_2 statement = sharedStatement.a();
        // Parameter 1 is the duration and parameter 2 the uri; a null uri is bound with t instead
        // of M.
        statement.D(1, this.duration);
        if (this.uri == null) {
            statement.t(2);
        } else {
            statement.M(this.uri, 2);
        }
        try {
            db.c();
            try {
                statement.n();
                db.r();
                return pb.l_2.a;
            } finally {
                db.m();
            }
        } finally {
            // The statement returns to sharedStatement in the outer finally, after db.m(), even if
            // db.c() throws.
            sharedStatement.c(statement);
        }
    }
}
