package com.garneno.b2b.android.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.data.DatabaseTable;

import java.util.ArrayList;

/**
 * The app's SQLite database, made of the tables that register themselves with addTable. Tables
 * must register before the database is first opened, since onCreate creates only those known then.
 * The static block registers this instance with AppContext when the class is loaded.
 */
public class DatabaseManager extends SQLiteOpenHelper implements OnClearListener {

    private static final String DATABASE_NAME = "b2b.db";
    private static final int DATABASE_VERSION = 1;

    private static final DatabaseManager instance = new DatabaseManager();

    private final ArrayList<DatabaseTable> registeredTables = new ArrayList<DatabaseTable>();

    static {
        AppContext.getInstance().addManager(instance);
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager() {
        super(AppContext.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addTable(DatabaseTable table) {
        registeredTables.add(table);
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseTable table : registeredTables)
            table.create(db);
    }

    /**
     * Each table migrates one version at a time, from oldVersion + 1 up to newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion + 1; version <= newVersion; version++)
            for (DatabaseTable table : registeredTables)
                table.migrate(db, version);
    }

    @Override
    public void onClear() {
        for (DatabaseTable table : registeredTables)
            table.clear();
    }
}
