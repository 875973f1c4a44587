// Stand-in for a Room shared SQL statement of WorkManager's database (library-internal).
package app.billing;

import androidx.work.impl.WorkDatabase_Impl;

public class QueryStatement {
    public QueryStatement(WorkDatabase_Impl database, int kind) {
    }
}
