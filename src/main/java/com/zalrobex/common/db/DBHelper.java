/*
 * Builds the address lookup database the first time it is opened. onCreate creates four tables
 * (province, city, town and quhao) and fills each one from a tab-separated raw resource, in that
 * order. The four loader methods share one pattern: read lines, skip empty or short lines, trim
 * the chosen fields and insert one row per line with bound arguments. The stored context is used
 * only to reach those resources. No foreign keys link the tables; rows relate only through
 * matching proindex and cityindex text values.
 */
package com.zalrobex.common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bridalia.o2bra.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Kept so the loaders can open raw resources while onCreate runs.
     */
    private Context mContext;


    /**
     * Passes name, factory and version straight to SQLiteOpenHelper; the database file is not
     * opened or created until a caller asks the helper for a database.
     */
    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, so the tables
	 * are created and filled once rather than on every open. Every column other than _id is
	 * VARCHAR text. _id autoincrements, and the readers in DBHelperManager order by it, so query
	 * results keep the line order of each resource.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE province(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),proname  VARCHAR(50))");
		db.execSQL("CREATE TABLE city(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),cityindex VARCHAR(50),cityname  VARCHAR(50))");
		db.execSQL("CREATE TABLE town(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),cityindex VARCHAR(50),townindex VARCHAR(50),townname  VARCHAR(50))");
		db.execSQL("CREATE TABLE quhao(_id INTEGER PRIMARY KEY AUTOINCREMENT,cityquhao VARCHAR(50),proindex VARCHAR(50))");
		
		// Each loader catches its own SQL and I/O errors, so a failure stops only that table's
		// remaining lines; rows already inserted stay, and the next loader still runs.
		initProvinceTable(db);
		initCityTable(db);
		initTownTable(db);
		initCityTableQu(db);
	}
	
	/**
	 * Town lines carry four tab-separated fields in the order townindex, townname, cityindex,
	 * proindex; for a line with fields A, B, C, D the row gets townindex A, townname B, cityindex
	 * C and proindex D.
	 */
	private void initTownTable(SQLiteDatabase db) {
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(R.raw.town);
            // Decodes the resource with the platform default charset, which on Android is UTF-8.
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String str = null;
            while ((str = bReader.readLine()) != null) {
                // Blank lines are skipped before splitting.
                if (!TextUtils.isEmpty(str)) {
                    String[] stringArray = str.split("\t");
                    // A line with fewer than four fields is skipped; any fields after the fourth
                    // are ignored.
                    if (stringArray.length < 4) {
                        continue;
                    }
                    String proindex = stringArray[3].trim();
                    String cityqindex = stringArray[2].trim();
                    String townindex = stringArray[0].trim();
                    String townname = stringArray[1].trim();
                    // Bound arguments let names that contain quotes be stored unchanged.
                    db.execSQL("INSERT INTO town(proindex,cityindex,townindex,townname) VALUES (?,?,?,?)",
                            new Object[] { proindex, cityqindex,
                                    townindex, townname });
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the stream it wraps; the separate stream close covers
            // the case where the stream opened but the reader was never built.
            if (null != bReader) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills quhao from the cities resource: field 0 becomes cityquhao and field 1 is stored in the
     * proindex column; lines with fewer than two fields are skipped.
     */
    private void initCityTableQu(SQLiteDatabase db) {
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(R.raw.cities);
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String str = null;
            while ((str = bReader.readLine()) != null) {
                if (!TextUtils.isEmpty(str)) {
                    String[] stringArray = str.split("\t");
                    if (stringArray.length < 2) {
                        continue;
                    }
                    String cityqu = stringArray[0].trim();
                    String proname = stringArray[1].trim();
                    db.execSQL("INSERT INTO quhao(cityquhao,proindex) VALUES (?,?)",
                            new Object[] { cityqu, proname });
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bReader) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each city line is cityindex, cityname, proindex; for fields A, B, C the row gets proindex C,
     * cityindex A and cityname B. Lines with fewer than three fields are skipped.
     */
    private void initCityTable(SQLiteDatabase db) {
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(R.raw.city);
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String str = null;
            while ((str = bReader.readLine()) != null) {
                if (!TextUtils.isEmpty(str)) {
                    String[] stringArray = str.split("\t");
                    if (stringArray.length < 3) {
                        continue;
                    }
                    String proindex = stringArray[2].trim();
                    String cityqindex = stringArray[0].trim();
                    String cityname = stringArray[1].trim();
                    db.execSQL("INSERT INTO city(proindex,cityindex,cityname) VALUES (?,?,?)",
                            new Object[] { proindex, cityqindex,
                                    cityname });
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bReader) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Province lines are proindex then proname; lines with fewer than two fields are skipped.
	 */
	private void initProvinceTable(SQLiteDatabase db) {
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(
                    R.raw.province);
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String str = null;
            while ((str = bReader.readLine()) != null) {
                if (!TextUtils.isEmpty(str)) {
                    String[] stringArray = str.split("\t");
                    if (stringArray.length < 2) {
                        continue;
                    }
                    String proindex = stringArray[0].trim();
                    String proname = stringArray[1].trim();
                    db.execSQL("INSERT INTO province(proindex,proname) VALUES (?,?)",
                            new Object[] { proindex, proname });
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bReader) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Does nothing. When a database from an older version is opened, SQLiteOpenHelper only records
	 * the new version, so existing tables and rows stay as they were and the resources are not
	 * reloaded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
