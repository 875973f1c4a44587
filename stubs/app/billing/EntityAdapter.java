// Stand-in for a Room entity insertion adapter of WorkManager's database (library-internal).
package app.billing;

import androidx.work.impl.WorkDatabase_Impl;

public class EntityAdapter {
    public EntityAdapter(WorkDatabase_Impl database, int kind) {
    }
}
