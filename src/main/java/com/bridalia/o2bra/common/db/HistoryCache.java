/*
 * Records viewed items in a SQLite table named "HistoryCache", one row per item id and type pair,
 * each with a last-viewed timestamp. updateHistoryOrInsert refreshes the timestamp of an existing
 * pair or inserts a new row. getHistory reads the ten most recent rows back as SearchResult
 * objects. clearUp, run from CacheHelper.onCreate, drops rows older than seven days. One instance
 * per process holds the CacheHelper created from the context of the first instance call.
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

public class HistoryCache {

    public static final String TAG = "HistoryCache";

    private CacheHelper mHelper;

    private static volatile HistoryCache mCache;

    /**
     * _ID is the table's own autoincrement row key; ID holds the item's id, which is unique only
     * together with TYPE.
     */
    public interface Columns extends BaseColumns {
        String ID = "id";
        String TYPE = "type";
        String NAME = "name";
        String IMAGE = "image";
        String PRICE = "price";
        String DATE = "date";
    }

    private HistoryCache(Context con) {
        mHelper = new CacheHelper(con);
    }

    public static HistoryCache instance(Context con) {
        if(mCache == null) {
            synchronized (HistoryCache.class) {
                if(mCache == null) {
                    mCache = new HistoryCache(con);
                }
            }
        }

        return mCache;
    }

    public List<SearchResult> getHistory() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Ordered newest date first and capped by the limit "10", so the list holds at most ten
        // items.
        Cursor cr = db.query(TAG, null, null, null, null, null, Columns.DATE + " DESC", "10");

        List<SearchResult> lists = new ArrayList<>();

        // Column indexes are looked up once outside the loop; the query selects all columns, so
        // each one exists.
        int index = cr.getColumnIndex(Columns.ID);
        int indexType = cr.getColumnIndex(Columns.TYPE);
        int indexName= cr.getColumnIndex(Columns.NAME);
        int indexPrice = cr.getColumnIndex(Columns.PRICE);
        int indexImage = cr.getColumnIndex(Columns.IMAGE);
        while(cr.moveToNext()) {
            SearchResult sr = new SearchResult();
            sr.id = cr.getInt(index);
            sr.price = cr.getFloat(indexPrice);
            sr.name = cr.getString(indexName);
            sr.image = cr.getString(indexImage);
            sr.type = cr.getString(indexType);
            lists.add(sr);
        }
        cr.close();
        return lists;
    }

    public void updateHistoryOrInsert(SearchResult searchResult) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cr = db.query(TAG, null, Columns.ID + " = ? AND " + Columns.TYPE + " = ?",
                new String[]{String.valueOf(searchResult.id), searchResult.type}, null, null, null);
        // A matching row keeps its stored name, image and price; only its date moves to now, which
        // puts it first in getHistory.
        if(cr.moveToFirst()) {
            int id = cr.getInt(cr.getColumnIndex(Columns._ID));
            cr.close();
            // The capacity argument only sizes the map at first; it grows to hold more values.
            ContentValues cv = new ContentValues(1);
            cv.put(Columns.DATE, System.currentTimeMillis());
            db.update(TAG, cv, Columns._ID + "=?", new String[]{String.valueOf(id)});
        } else {
            cr.close();
            ContentValues cv = new ContentValues(1);
            cv.put(Columns.ID, searchResult.id);
            cv.put(Columns.NAME, searchResult.name);
            cv.put(Columns.IMAGE, searchResult.image);
            cv.put(Columns.PRICE, searchResult.price);
            cv.put(Columns.TYPE, searchResult.type);
            cv.put(Columns.DATE, System.currentTimeMillis());
            db.insert(TAG, null, cv);
        }
    }

    public void clear() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(TAG, null, null);
    }

    public static void clearUp(SQLiteDatabase db) {
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, seven days, which stays within int range
        // before it is subtracted from the long time.
        long time = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        db.delete(TAG, Columns.DATE + "<?", new String[]{String.valueOf(time)});
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Has no IF NOT EXISTS, so this must only run when the table is absent, as in
        // CacheHelper.onCreate.
        sb.append("CREATE TABLE ").append(TAG).append(" (")
                .append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Columns.TYPE).append(" TEXT,")
                .append(Columns.ID).append(" INTEGER,")
                .append(Columns.IMAGE).append(" TEXT,")
                .append(Columns.NAME).append(" TEXT,")
                .append(Columns.PRICE).append(" INTEGER,")
                .append(Columns.DATE).append(" INTEGER)");
        db.execSQL(sb.toString());
    }
}
