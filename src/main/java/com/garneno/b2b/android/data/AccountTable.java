/*
 * Stores saved accounts in an SQLite table named accounts, one row per user name with password,
 * brunch id and brunch name under an autoincrement _ID. A single instance is built in the static
 * block and registered with DatabaseManager, which calls create when building the schema and
 * supplies the databases used by write, load and remove. write inserts or updates depending on
 * whether an id is given, and load finds a row by user name and turns it into a UserAgent.
 */
package com.garneno.b2b.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.garneno.b2b.android.manager.DatabaseManager;
import com.garneno.domain.UserAgent;

@SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject", "ParameterHidesMemberVariable"})
public class AccountTable extends AbstractTable {

    private final DatabaseManager databaseManager;

    private static final AccountTable instance;

    private static final String NAME = "accounts";
    // Handed to AbstractTable through getProjection and lists the same five columns that create
    // defines.
    private static final String[] PROJECTION = {
            Fields._ID,
            Fields.USER_NAME,
            Fields.PASSWORD,
            Fields.BRUNCH_ID,
            Fields.BRUNCH_NAME,
    };

    static {

        // Registering here means the first use of AccountTable adds the table to DatabaseManager
        // before getInstance can return it.
        instance = new AccountTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);

    }

    public static AccountTable getInstance() {
        return instance;
    }

    private AccountTable(final DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    @Override
    public void create(final SQLiteDatabase db) {
        final String sql = "CREATE TABLE " + NAME + " (" +
                Fields._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Fields.USER_NAME + " TEXT," +
                Fields.PASSWORD + " TEXT," +
                Fields.BRUNCH_ID + " TEXT," +
                Fields.BRUNCH_NAME + " TEXT" +
                ");";
        DatabaseManager.execSQL(db, sql);
    }

    @Override
    public void migrate(final SQLiteDatabase db, final int toVersion) {
        super.migrate(db, toVersion);
    }

    public long write(final Long id,
                      final String userName,
                      final String password,
                      final String brunchId,
                      final String brunchName) {
        final ContentValues values = new ContentValues();
        values.put(Fields.USER_NAME, userName);
        values.put(Fields.PASSWORD, password);
        values.put(Fields.BRUNCH_ID, brunchId);
        values.put(Fields.BRUNCH_NAME, brunchName);

        final SQLiteDatabase db = this.databaseManager.getWritableDatabase();
        // A null id means a new account: insert returns the new row id, or -1 if the insert fails.
        if (id == null) {
            return db.insert(NAME, Fields.USER_NAME, values);
        } else {
            // Updates the row whose _ID matches and returns the given id unchanged, even when no
            // row matched.
            db.update(NAME, values, Fields._ID + " = ?", new String[]{String.valueOf(id)});
            return id;
        }
    }

    public UserAgent load(final String userName) {
        final SQLiteDatabase db = this.databaseManager.getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT * FROM " + NAME + " WHERE " + Fields.USER_NAME + " = ?", new String[]{userName});
        try {
            // Only the first matching row is read; if several rows share a user name the rest are
            // ignored.
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(cursor.getColumnIndex(Fields._ID));
                final String name = cursor.getString(cursor.getColumnIndex(Fields.USER_NAME));
                final String password = cursor.getString(cursor.getColumnIndex(Fields.PASSWORD));
                final String brunchID = cursor.getString(cursor.getColumnIndex(Fields.BRUNCH_ID));
                final String brunchName = cursor.getString(cursor.getColumnIndex(Fields.BRUNCH_NAME));
                return new UserAgent(Long.valueOf(id), name, password, brunchID, brunchName);
            }
        } finally {
            cursor.close();
        }
        // With no match a UserAgent from the no-argument constructor is returned, so this method
        // never returns null.
        return new UserAgent();
    }

    public void remove(final Long id) {
        // A null id is ignored; otherwise the row with that _ID is deleted, and a missing row
        // simply deletes nothing.
        if (id != null) {
            final SQLiteDatabase db = this.databaseManager.getWritableDatabase();
            db.delete(NAME, Fields._ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    // Extends BaseColumns to inherit the _ID column name used by the table definition and the
    // queries.
    private static final class Fields implements BaseColumns {
        public static final String USER_NAME = "user_name";
        public static final String PASSWORD = "password";
        public static final String BRUNCH_ID = "brunch_id";
        public static final String BRUNCH_NAME = "brunch_name";
    }

    // These helpers read one column by name from the cursor's current row, so the caller must
    // position the cursor first.
    public static long getId(final Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(Fields._ID));
    }

    public static String getUserName(final Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.USER_NAME));
    }

    public static String getPassword(final Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.PASSWORD));
    }
    public static String getBrunchId(final Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.BRUNCH_ID));
    }
    public static String getBrunchName(final Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.BRUNCH_NAME));
    }
}
