package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for the B4A SQL library: a wrapped android.database.sqlite.SQLiteDatabase. */
public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String file, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean IsInitialized() {
        return db != null;
    }

    /**
     * Calling this when no database is open throws here, while B4A's Close does nothing when the
     * database is not open or is already closed.
     */
    public void Close() {
        db.close();
        db = null;
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void EndTransaction() {
        db.endTransaction();
    }

    /** The rows of a query; columns are read by name. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        private int column(String name) {
            return getObject().getColumnIndexOrThrow(name);
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public String GetString(String column) {
            return getObject().getString(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(column(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
