package com.garneno.b2b.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.b2b.android.manager.DatabaseManager;

/**
 * A table of DatabaseManager's database, named by getTableName, whose rows are read as the columns
 * of getProjection.
 */
public abstract class AbstractTable implements DatabaseTable {

    /**
     * Nothing to change up to this version; a table whose layout changes overrides this.
     */
    @Override
    public void migrate(SQLiteDatabase db, int toVersion) {
    }

    @Override
    public void clear() {
        DatabaseManager.getInstance().getWritableDatabase().delete(getTableName(), null, null);
    }

    /**
     * Every row; the caller closes the cursor.
     */
    public Cursor list() {
        return DatabaseManager.getInstance().getReadableDatabase().query(getTableName(), getProjection(), null, null, null, null, null);
    }

    protected abstract String getTableName();

    protected abstract String[] getProjection();
}
