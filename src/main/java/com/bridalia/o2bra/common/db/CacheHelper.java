/*
 * Opens the "cache" SQLite database shared by HistoryCache and SearchHistory, creating both tables
 * on first use. On upgrade, only a database at version 1 gets any work: it gains the SearchHistory
 * table, so moving from 1 to 2 adds that table while the existing HistoryCache table stays. Other
 * old versions pass through unchanged.
 */
package com.bridalia.o2bra.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "cache";
    public static final int VERSION = 2;

    public CacheHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public CacheHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HistoryCache.createTable(db);
        HistoryCache.clearUp(db);

        SearchHistory.createTable(db);
        SearchHistory.clearUp(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion == 1) {
            SearchHistory.createTable(db);
            SearchHistory.clearUp(db);
        }
    }
}
