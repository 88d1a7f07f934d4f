/*
 * Keeps recent search terms in a SQLite table named "SearchHistory", one row per distinct name,
 * each with a last-used timestamp. updateHistoryOrInsert refreshes or adds a name, and getHistory
 * returns the ten most recent as SearchResult objects. delete, clear and clearUp remove rows by
 * row id, all at once, or by age over seven days. One instance per process holds the CacheHelper
 * created from the first context passed to instance.
 */
package com.bridalia.o2bra.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.bridalia.o2bra.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    public static final String TAG = "SearchHistory";

    private CacheHelper mHelper;

    private static volatile SearchHistory mCache;

    public interface Columns extends BaseColumns {
        String NAME = "name";
        String DATE = "date";
    }

    private SearchHistory(Context con) {
        mHelper = new CacheHelper(con);
    }

    public static SearchHistory instance(Context con) {
        if(mCache == null) {
            synchronized (HistoryCache.class) {
                if(mCache == null) {
                    mCache = new SearchHistory(con);
                }
            }
        }

        return mCache;
    }

    public List<SearchResult> getHistory() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cr = db.query(TAG, null, null, null, null, null, Columns.DATE + " DESC", "10");

        List<SearchResult> lists = new ArrayList<>();

        int indexName= cr.getColumnIndex(Columns.NAME);
        int indexId = cr.getColumnIndex(Columns._ID);

        while(cr.moveToNext()) {
            SearchResult sr = new SearchResult();
            // id carries the row's _ID, which is the value delete expects in order to remove this
            // entry.
            sr.id = cr.getInt(indexId);
            sr.name = cr.getString(indexName);
            // Every entry read here gets the same type, "history".
            sr.type = "history";
            lists.add(sr);
        }
        cr.close();
        db.close();
        return lists;
    }

    public void updateHistoryOrInsert(String name) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Matching is exact on the name text, so names that differ only in case or spacing get
        // separate rows.
        Cursor cr = db.query(TAG, null, Columns.NAME + " = ?", new String[]{name}, null, null, null);
        if(cr.moveToFirst()) {
            int id = cr.getInt(cr.getColumnIndex(Columns._ID));
            cr.close();
            ContentValues cv = new ContentValues(1);
            cv.put(Columns.DATE, System.currentTimeMillis());
            db.update(TAG, cv, Columns._ID + "=?", new String[]{String.valueOf(id)});
        } else {
            cr.close();
            ContentValues cv = new ContentValues(1);
            cv.put(Columns.NAME, name);
            cv.put(Columns.DATE, System.currentTimeMillis());
            db.insert(TAG, null, cv);
            db.close();
        }
    }

    public void delete(int id) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(TAG, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }
    public void clear() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(TAG, null, null);
        db.close();
    }

    public static void clearUp(SQLiteDatabase db) {
        // Uses the same cutoff as HistoryCache: rows dated before now minus 604,800,000 ms (seven
        // days) are deleted.
        long time = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        db.delete(TAG, Columns.DATE + "<?", new String[]{String.valueOf(time)});
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Columns are an autoincrement _id, the name, and the date in epoch milliseconds; this
        // runs only from CacheHelper, on first creation or on upgrade from version 1.
        sb.append("CREATE TABLE ").append(TAG).append(" (")
                .append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Columns.NAME).append(" TEXT,")
                .append(Columns.DATE).append(" INTEGER)");
        db.execSQL(sb.toString());
    }
}
