/*
 * Single SQLite helper over driver.db that creates the about_setting table on first open and reads
 * its first row as the about-page setting. Callers share one instance tied to the application
 * context, so the app and the tests write and read the same database.
 */
package com.mivitra.taxidriver.client.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivitra.taxidriver.client.core.model.fleet.FleetInfo;

public class SqlPersistentStore extends SQLiteOpenHelper {

    private static SqlPersistentStore instance;
    private final Context context;

    private SqlPersistentStore(Context context) {
        super(context, "driver.db", null, 1);
        this.context = context;
    }

    public static synchronized SqlPersistentStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SqlPersistentStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getAboutSetting reads by index, with the URL at 0 and the flag at
        // 1.
        db.execSQL("CREATE TABLE about_setting (drv_app_url TEXT, drv_app_default_content INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when the table is empty; with several rows, LIMIT 1 without ORDER BY does not
     * fix which one is read. Any nonzero flag counts as true, so 2 reads the same as 1.
     */
    public FleetInfo.AboutSetting getAboutSetting() {
        // Try-with-resources closes the cursor on both the found and the empty path.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM about_setting LIMIT 1", null)) {
            return c.moveToFirst() ? new FleetInfo.AboutSetting(c.getString(0), c.getInt(1) != 0) : null;
        }
    }
}
