/*
 * Builds the address database the first time it is opened. onCreate creates four tables and then
 * fills each one from a tab-separated raw text resource, one row per usable line. Each import
 * reads its resource line by line, skips empty lines and lines with too few fields, trims the
 * fields, and inserts them with bound arguments, remapping that file's field order to table
 * columns. SQL and I/O errors are caught and logged inside each import, so such a failure stops
 * only that file and the later imports still run.
 */
package com.zalrobex.common.address;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.bridalia.o2bra.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 创建地址列表（省、市、县）数据库，并从raw资源导入数据
 **/

public class AddressDbHelper extends SQLiteOpenHelper {
    /**
     * Kept for the import methods, which open raw resources later, during onCreate on the first
     * open.
     */
    private Context context;

    public AddressDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Rows receive their autoincrement _id in file line order, and AddressDao sorts by _id, so
        // callers see the raw files' line order; no column is unique, so a repeated line is stored
        // twice.
        sqLiteDatabase.execSQL("CREATE TABLE province(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),proname  VARCHAR(50))");
        sqLiteDatabase.execSQL("CREATE TABLE city(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),cityindex VARCHAR(50),cityname  VARCHAR(50))");
        sqLiteDatabase.execSQL("CREATE TABLE town(_id INTEGER PRIMARY KEY AUTOINCREMENT,proindex VARCHAR(50),cityindex VARCHAR(50),townindex VARCHAR(50),townname  VARCHAR(50))");
        sqLiteDatabase.execSQL("CREATE TABLE quhao(_id INTEGER PRIMARY KEY AUTOINCREMENT,cityquhao VARCHAR(50),proindex VARCHAR(50))");
        // No table references another, so this order only fixes when each file is read.
        // SQLiteOpenHelper runs onCreate in a transaction, and because the imports catch their own
        // errors, rows inserted before a failure are still committed.
        importProvince(sqLiteDatabase);
        importCity(sqLiteDatabase);
        importTown(sqLiteDatabase);
        importQuhao(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // 执行插入操作
    private void importProvince(SQLiteDatabase sqLiteDatabase) {
        InputStream is = null;
        BufferedReader infile = null;
        try {
            String line;
            // raw资源：省列表
            is = context.getResources().openRawResource(R.raw.province);
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            infile = new BufferedReader(new InputStreamReader(is));
            while ((line = infile.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    String[] sArray = line.split("\t");//读文件的一行，根据Tab将其分为每个词
                    // Lines with fewer than two fields are dropped silently, and any fields after
                    // the second are ignored.
                    if (sArray.length >= 2) {
                        // trim also strips a trailing carriage return, so CRLF line endings give
                        // the same stored values.
                        sqLiteDatabase.execSQL("INSERT INTO province(proindex,proname) VALUES (?,?)", new Object[]{sArray[0].trim(),sArray[1].trim()});
                    }
                }
            }
        } catch (SQLException e) {
            // The exception has already left the while loop, so lines after the failing one in
            // this file are not imported.
            Log.e("DD", "SQLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } finally {
            if (infile != null) {
                try {
                    // Closing the reader also closes the stream it wraps; the separate close of is
                    // covers a failure after openRawResource but before the reader was built.
                    infile.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
        }
    }

    // 执行插入操作
    private void importCity(SQLiteDatabase sqLiteDatabase) {
        InputStream is = null;
        BufferedReader infile = null;
        try {
            String line;
            // raw资源：市列表
            is = context.getResources().openRawResource(R.raw.city);
            infile = new BufferedReader(new InputStreamReader(is));
            while ((line = infile.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    String[] sArray = line.split("\t");//读文件的一行，根据Tab将其分为每个词
                    if (sArray.length >= 3) {
                        // Example: the line "c1\tName\tp1" is stored as proindex p1, cityindex c1
                        // and cityname Name, because this file lists the province index third.
                        sqLiteDatabase.execSQL("INSERT INTO city(proindex,cityindex,cityname) VALUES (?,?,?)", new Object[]{sArray[2].trim(), sArray[0].trim(), sArray[1].trim()});
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } finally {
            if (infile != null) {
                try {
                    infile.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
        }
    }

    // 执行插入操作
    private void importTown(SQLiteDatabase sqLiteDatabase) {
        InputStream is = null;
        BufferedReader infile = null;
        try {
            String line;
            // raw资源：县列表
            is = context.getResources().openRawResource(R.raw.town);
            infile = new BufferedReader(new InputStreamReader(is));
            while ((line = infile.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    String[] sArray = line.split("\t");//读文件的一行，根据Tab将其分为每个词
                    if (sArray.length >= 4) {
                        // Town lines list the province index last, so "t1\tName\tc1\tp1" is stored
                        // as proindex p1, cityindex c1, townindex t1 and townname Name.
                        sqLiteDatabase.execSQL("INSERT INTO town(proindex,cityindex,townindex,townname) VALUES (?,?,?,?)", new Object[]{sArray[3].trim(), sArray[2].trim(), sArray[0].trim(), sArray[1].trim()});
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } finally {
            if (infile != null) {
                try {
                    infile.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
        }
    }

    // 执行插入操作
    private void importQuhao(SQLiteDatabase sqLiteDatabase) {
        InputStream is = null;
        BufferedReader infile = null;
        try {
            String line;
            // raw资源：区号列表
            is = context.getResources().openRawResource(R.raw.cities);
            infile = new BufferedReader(new InputStreamReader(is));
            while ((line = infile.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    String[] sArray = line.split("\t");//读文件的一行，根据Tab将其分为每个词
                    if (sArray.length >= 2) {
                        // The first field is the code and the second is the province index, which
                        // AddressDao.getAreaCodes later uses as the map key.
                        sqLiteDatabase.execSQL("INSERT INTO quhao(cityquhao,proindex) VALUES (?,?)", new Object[]{sArray[0].trim(), sArray[1].trim()});
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("DD", "SQLException: " + e.getMessage());
        } finally {
            if (infile != null) {
                try {
                    infile.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("DD", "SQLException: " + e.getMessage());
                }
            }
        }
    }
}
