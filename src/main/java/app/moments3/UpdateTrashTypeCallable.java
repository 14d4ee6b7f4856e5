package app.moments3;

import java.util.concurrent.Callable;

public final class UpdateTrashTypeCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final int value;
    public final String uri;

    public UpdateTrashTypeCallable(MomentsDatabase2 momentsDatabase2, int value, String uri) {
        this.dao = momentsDatabase2;
        this.value = value;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        y1.y_2 sharedStatement = this.dao.__preparedStmtOfUpdateTrashType;
        y1.s_2 db = this.dao.__db;
        c2.g_2 statement = sharedStatement.a();
        long value = this.value;
        statement.D(1, value);
        if (this.uri == null) {
            statement.t(2);
        } else {
            statement.M(this.uri, 2);
        }
        // The same value fills parameters 1 and 3, so a row that already holds that trash type
        // does not match and is not rewritten.
        statement.D(3, value);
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
            // The statement goes back to sharedStatement in the outer finally, even if db.c() or
            // the inner block throws.
            sharedStatement.c(statement);
        }
    }
}
