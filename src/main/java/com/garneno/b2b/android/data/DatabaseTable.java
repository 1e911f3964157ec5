/*
 * Contract for a table: create its schema, migrate to a version, clear.
 */
package com.garneno.b2b.android.data;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseTable {

    void create(SQLiteDatabase db);

    void migrate(SQLiteDatabase db, int toVersion);

    void clear();

}
