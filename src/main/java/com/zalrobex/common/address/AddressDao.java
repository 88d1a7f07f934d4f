/*
 * Reads the province, city, town and area-code tables filled by AddressDbHelper. Each public query
 * opens the database through the helper, runs one query ordered by _id, copies the rows into Java
 * values, and closes the cursor and the database before returning. The list queries return two
 * parallel arrays under an index key and a name key. The lookups by index return the first
 * matching name, or an empty string when nothing matches. The area-code query returns a map from
 * province index to code.
 */
package com.zalrobex.common.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取存放全国省、地级市、县的数据库方法
 **/

public class AddressDao {
    //数据库名字和版本
    public static final String DB_NAME = "adresslistcitycity.db";
    /**
     * The helper compares this version with the one stored in an existing file, and
     * AddressDbHelper.onUpgrade does nothing, so raising it alone leaves the stored rows
     * unchanged; a new DB_NAME gives a fresh file that onCreate fills again.
     */
    public static final int DB_VERSION = 10;

    private AddressDbHelper helper;
    /**
     * Each query reassigns this field and closes it at the end, so between calls it holds a closed
     * handle.
     */
    private SQLiteDatabase database;

    public AddressDao(Context context) {
        // No file is opened here; the first getWritableDatabase call creates and fills the
        // database through onCreate, so the first query also pays for the whole raw import.
        helper = new AddressDbHelper(context, DB_NAME, null, DB_VERSION);
    }

    // 关闭数据库
    private void closeResources(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        // Both branches close the database when it is non-null and open, so a null or already
        // closed cursor still leads to the database being closed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        } else {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }
    //查询某个县的名字
    public String getTownName(String provinceIndex,String cityIndex,String townIndex) {
        String townName = "";
        database = helper.getWritableDatabase();
        // All three indexes must match, and ordering by _id makes the row inserted first win when
        // several rows match.
        Cursor cursor = database.query("town", new String[]{"townname"}, "proindex = ? and cityindex = ? and townindex = ?", new String[]{provinceIndex,cityIndex,townIndex}, null, null, "_id");
        // The body runs at most once because of the break, so with no match townName keeps its
        // empty-string default.
        while (cursor.moveToNext()) {
            townName = cursor.getString(cursor.getColumnIndex("townname"));
            break;
        }
        closeResources(database, cursor);
        return townName;
    }
    //查询所有的省
    public HashMap<String, String[]> getProvinces() {
        ArrayList<String> infoName = new ArrayList<>();
        ArrayList<String> infoIndex = new ArrayList<>();
        HashMap<String, String[]> hashMap = new HashMap<>();
        database = helper.getWritableDatabase();
        // The columns array holds one comma-joined string, which goes into the select list as
        // written, so both proindex and proname come back and getColumnIndex finds each by name.
        Cursor cursor = database.query("province", new String[]{"proindex,proname"}, null, null, null, null, "_id");
        String indexStr;
        String nameStr;
        while (cursor.moveToNext()) {
            indexStr = cursor.getString(cursor.getColumnIndex("proindex"));
            nameStr = cursor.getString(cursor.getColumnIndex("proname"));
            infoName.add(nameStr);
            infoIndex.add(indexStr);
        }
        // Both lists grew by one entry per row, so the copy by shared position keeps names aligned
        // with indexes; with no rows both arrays have length 0 and the map still gets both keys.
        String[] name = new String[infoName.size()];
        String[] index = new String[infoIndex.size()];
        for (int i = 0;i <infoName.size();i++){
            name[i] = infoName.get(i);
            index[i] = infoIndex.get(i);
        }
        // Example: rows (p1, A) and then (p2, B) give proindex [p1, p2] and proname [A, B], so a
        // name at position 1 pairs with the index at position 1.
        hashMap.put("proindex",index);
        hashMap.put("proname",name);
        closeResources(database, cursor);
        return hashMap;
    }

    //查询某个省的所有市
    public HashMap<String, String[]> getCities(String proIndex) {
        ArrayList<String> infoName = new ArrayList<>();
        ArrayList<String> infoIndex = new ArrayList<>();
        HashMap<String, String[]> hashMap = new HashMap<>();
        database = helper.getWritableDatabase();
        // Only cities under the given province come back, in insert order; an unknown province
        // gives two empty arrays.
        Cursor cursor = database.query("city", new String[]{"cityindex,cityname"}, "proindex = ?", new String[]{proIndex}, null, null, "_id");
        String indexStr;
        String nameStr;
        while (cursor.moveToNext()) {
            indexStr = cursor.getString(cursor.getColumnIndex("cityindex"));
            nameStr = cursor.getString(cursor.getColumnIndex("cityname"));
            infoName.add(nameStr);
            infoIndex.add(indexStr);
        }
        String[] name = new String[infoName.size()];
        String[] index = new String[infoIndex.size()];
        for (int i = 0;i <infoName.size();i++){
            name[i] = infoName.get(i);
            index[i] = infoIndex.get(i);
        }
        hashMap.put("cityindex",index);
        hashMap.put("cityname",name);
        closeResources(database, cursor);
        return hashMap;
    }

    //查询某个市的所有县
    public HashMap<String, String[]> getTowns(String proIndex,String cityIndex) {
        ArrayList<String> infoName = new ArrayList<>();
        ArrayList<String> infoIndex = new ArrayList<>();
        HashMap<String, String[]> hashMap = new HashMap<>();
        database = helper.getWritableDatabase();
        // Both indexes must match, so a town with the same cityindex under another proindex is
        // left out.
        Cursor cursor = database.query("town", new String[]{"townindex,townname"}, "proindex = ? and cityindex = ?", new String[]{proIndex,cityIndex}, null, null, "_id");
        String indexStr;
        String nameStr;
        while (cursor.moveToNext()) {
            indexStr = cursor.getString(cursor.getColumnIndex("townindex"));
            nameStr = cursor.getString(cursor.getColumnIndex("townname"));
            infoName.add(nameStr);
            infoIndex.add(indexStr);
        }
        String[] name = new String[infoName.size()];
        String[] index = new String[infoIndex.size()];
        for (int i = 0;i <infoName.size();i++){
            name[i] = infoName.get(i);
            index[i] = infoIndex.get(i);
        }
        hashMap.put("townindex",index);
        hashMap.put("townname",name);
        closeResources(database, cursor);
        return hashMap;
    }
    //查询某个省的名字
    public String getProvinceName(String provinceIndex) {
        String provinceName = "";
        database = helper.getWritableDatabase();
        // As in getTownName, the first row by _id wins and an unknown index yields an empty
        // string.
        Cursor cursor = database.query("province", new String[]{"proname"}, "proindex = ?", new String[]{provinceIndex}, null, null, "_id");
        while (cursor.moveToNext()) {
            provinceName = cursor.getString(cursor.getColumnIndex("proname"));
            break;
        }
        closeResources(database, cursor);
        return provinceName;
    }
    //查询某个城市的名字
    public String getCityName(String provinceIndex, String cityIndex) {
        String cityName = "";
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("city", new String[]{"cityname"}, "proindex = ? and cityindex = ?", new String[]{provinceIndex, cityIndex}, null, null, "_id");
        while (cursor.moveToNext()) {
            cityName = cursor.getString(cursor.getColumnIndex("cityname"));
            break;
        }
        closeResources(database, cursor);
        return cityName;
    }
    //查询省索引到区号的map
    public HashMap<String, String> getAreaCodes() {
        String areaCode;
        String proindex;
        HashMap<String, String> cityAreaCodes = new HashMap<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("quhao", new String[]{"cityquhao,proindex"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            areaCode = cursor.getString(cursor.getColumnIndex("cityquhao"));
            proindex = cursor.getString(cursor.getColumnIndex("proindex"));
            // put replaces an earlier value, so when rows (X, p1) and then (Y, p1) share a
            // province index, p1 ends up mapped to Y.
            cityAreaCodes.put(proindex,areaCode);
        }
        closeResources(database, cursor);
        return cityAreaCodes;
    }

}
