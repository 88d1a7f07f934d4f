/*
 * Reads the address tables that DBHelper creates and fills. The list queries return parallel code
 * and name arrays for all provinces, for the cities of one province and for the towns of one city,
 * and the getAddressName overloads turn codes back into a single name. Every public method opens
 * the database through the helper, runs one query ordered by _id, copies the rows out, and closes
 * the cursor and database through closeDB before returning, so no handle stays open between calls.
 * The first call on a fresh install triggers DBHelper.onCreate and its resource loading.
 */
package com.zalrobex.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库管理类(地址簿)
 */
public class DBHelperManager {
	
	/** 地址簿列表数据库名字 **/
	public static final String CITY_LIST_DB = "adresslistcitycity.db";
	/** 地址簿列表数据库版本号 **/
	public static final int CITY_LIST_VER = 10;


    /**
     * Overwritten by every public method with the handle it just opened, and closed again before
     * that method returns.
     */
    private SQLiteDatabase sqliteDB;
	private DBHelper dbHelper;// 数据库创建helper

	public DBHelperManager(Context context) {
		dbHelper = new DBHelper(context, CITY_LIST_DB, null,
                CITY_LIST_VER);
	}
	
	/**
	 * Returns a map with two keys, proindex and proname, whose arrays are parallel: index i of
	 * each comes from the same row, in _id order. An empty table gives two arrays of length 0.
	 */
	public HashMap<String, String[]> getProStringArray() {
		ArrayList<String> arrProName = new ArrayList<String>();
		ArrayList<String> arrProNameIndex = new ArrayList<String>();
		HashMap<String, String[]> array = new HashMap<String, String[]>();
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("province", new String[] { "proindex,proname" }, null,
				null, null, null, "_id");
		while (cursor.moveToNext()) {
			String proindexString = cursor.getString(cursor.getColumnIndex("proindex"));
			String nameSring = cursor
					.getString(cursor.getColumnIndex("proname"));
			arrProName.add(nameSring);
			arrProNameIndex.add(proindexString);
		}
		String[] proName = new String[arrProName.size()];
		String[] proNameIndex = new String[arrProNameIndex.size()];
		for (int i = 0; i < arrProName.size(); i++) {
			proName[i] = arrProName.get(i);
			proNameIndex[i] = arrProNameIndex.get(i);
		}
		array.put("proindex", proNameIndex);
		array.put("proname", proName);
		closeDB(sqliteDB, cursor);
		return array;
	}
	
	/**
	 * Maps each value of the quhao proindex column to its cityquhao; when two rows share that key,
	 * the later row by _id overwrites the earlier one.
	 */
	public HashMap<String, String> getProStringArrayQu() {
		HashMap<String, String> array = new HashMap<String, String>();
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("quhao", new String[] { "cityquhao,proindex" }, null,
				null, null, null, "_id");
		while (cursor.moveToNext()) {
			String proindexString = cursor.getString(cursor.getColumnIndex("cityquhao"));
			String nameSring = cursor
					.getString(cursor.getColumnIndex("proindex"));
			array.put(nameSring, proindexString);
		}
		closeDB(sqliteDB, cursor);
		return array;
	}
	/**
	 * Same layout as getProStringArray, keyed cityindex and cityname, limited to cities whose
	 * proindex equals proIndex; an unknown code yields two empty arrays.
	 */
	public HashMap<String, String[]> getCityStringArray(String proIndex) {
		ArrayList<String> arrProName = new ArrayList<String>();
		ArrayList<String> arrProNameIndex = new ArrayList<String>();
		HashMap<String, String[]> array = new HashMap<String, String[]>();
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("city", new String[] { "cityindex,cityname" }, "proindex = ?",
				new String[]{proIndex}, null, null, "_id");
		while (cursor.moveToNext()) {
			String proindexString = cursor.getString(cursor.getColumnIndex("cityindex"));
			String nameSring = cursor
					.getString(cursor.getColumnIndex("cityname"));
			arrProName.add(nameSring);
			arrProNameIndex.add(proindexString);
		}
		String[] proName = new String[arrProName.size()];
		String[] proNameIndex = new String[arrProNameIndex.size()];
		for (int i = 0; i < arrProName.size(); i++) {
			proName[i] = arrProName.get(i);
			proNameIndex[i] = arrProNameIndex.get(i);
		}
		array.put("cityindex", proNameIndex);
		array.put("cityname", proName);
		closeDB(sqliteDB, cursor);
		return array;
	}
	
	/**
	 * Towns must match both proIndex and cityIndex; results come back under townindex and townname
	 * as parallel arrays.
	 */
	public HashMap<String, String[]> getTwonStringArray(String proIndex,String cityIndex) {
		ArrayList<String> arrProName = new ArrayList<String>();
		ArrayList<String> arrProNameIndex = new ArrayList<String>();
		HashMap<String, String[]> array = new HashMap<String, String[]>();
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("town", new String[] { "townindex,townname" }, 
				"proindex = ? and cityindex = ?",
				new String[]{proIndex, cityIndex}, null, null, "_id");
		while (cursor.moveToNext()) {
			String proindexString = cursor.getString(cursor.getColumnIndex("townindex"));
			String nameSring = cursor
					.getString(cursor.getColumnIndex("townname"));
			arrProName.add(nameSring);
			arrProNameIndex.add(proindexString);
		}
		String[] proName = new String[arrProName.size()];
		String[] proNameIndex = new String[arrProNameIndex.size()];
		for (int i = 0; i < arrProName.size(); i++) {
			proName[i] = arrProName.get(i);
			proNameIndex[i] = arrProNameIndex.get(i);
		}
		array.put("townindex", proNameIndex);
		array.put("townname", proName);
		closeDB(sqliteDB, cursor);
		return array;
	}

	/**
	 * Returns the name of the first province with this code by _id, or an empty string when none
	 * matches; the database is closed on both paths.
	 */
	public String getAddressName(String KEY) {
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("province", new String[] { "proname" }, "proindex = ?",
				new String[] { KEY }, null, null, "_id");
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor.getColumnIndex("proname"));
			closeDB(sqliteDB, cursor);
			return name;
		}
		closeDB(sqliteDB, cursor);
		return "";
	}
	
	public String getAddressName(String proIndex, String cityIndex) {
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("city", new String[] { "cityname" }, 
				"proindex = ? and cityindex = ?",
				new String[] { proIndex, cityIndex }, null, null, "_id");
		// Only the first matching row by _id is read.
		if (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor.getColumnIndex("cityname"));
			closeDB(sqliteDB, cursor);
			return name;
		}
        // With no match, the cursor and database are closed here; closeDB then gets a null cursor
        // and an already-closed database and does nothing more.
        if (null != cursor && !cursor.isClosed()) {
        	cursor.close();
            cursor = null;
            if (sqliteDB != null && sqliteDB.isOpen()) {
            	sqliteDB.close();
            }
        }
        
		closeDB(sqliteDB, cursor);
		return "";
	}
	
	/**
	 * Looks a town name up by all three codes, returning the first match by _id or an empty
	 * string.
	 */
	public String getAddressName(String proIndex, String cityIndex, String twon) {
		sqliteDB = dbHelper.getWritableDatabase();
		Cursor cursor = sqliteDB.query("town", new String[] { "townname" }, 
				"proindex = ? and cityindex = ? and townindex = ?",
				new String[] { proIndex, cityIndex, twon }, null, null, "_id");
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor.getColumnIndex("townname"));
			closeDB(sqliteDB, cursor);
			return name;
		}
		closeDB(sqliteDB, cursor);
		return "";
	}

    /**
     * Closes an open cursor and then the database if it is still open; when the cursor is null or
     * already closed, only the database is closed, so both paths leave the database shut.
     */
    private void closeDB(SQLiteDatabase db, Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }else if (db != null && db.isOpen()) {
            db.close();
        }
    }

}
