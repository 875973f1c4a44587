// Stand-in for Room's RoomSQLiteQuery (library-internal): a query with bound arguments (1-based).
package query;

public class BoundQuery {
    public final String sql;
    public final String[] args;

    private BoundQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static BoundQuery acquire(String sql, int argCount) {
        return new BoundQuery(sql, argCount);
    }

    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public void release() {
    }
}
