package app.moments3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import u4.j2_2;

public final class DeleteDetailsByPackagesCallable implements Callable {
    public final GameDetailDatabase dao;
    public final List<String> packages;

    public DeleteDetailsByPackagesCallable(GameDetailDatabase gameDetailDatabase, ArrayList list) {
        this.dao = gameDetailDatabase;
        this.packages = list;
    }

    @Override
    public final Object call() {
        StringBuilder builder = j2_2.b("DELETE FROM game_detail_table where  pkg_name IN (");
        // The list size goes to a2.c_2.a, and the loop below binds exactly that many parameters
        // starting at index 1, so the two counts must agree.
        a2.c_2.a(builder, this.packages.size());
        builder.append(")");
        c2.g_2 statement = this.dao.__db.e(builder.toString());
        int index = 1;
        for (String packageName : this.packages) {
            if (packageName == null) {
                statement.t(index);
            } else {
                statement.M(packageName, index);
            }
            index++;
        }
        this.dao.__db.c();
        try {
            statement.n();
            this.dao.__db.r();
            return pb.l_2.a;
        } finally {
            // The finally block reaches db.m() even when statement.n() throws; db.r() is skipped
            // then.
            this.dao.__db.m();
        }
    }
}
