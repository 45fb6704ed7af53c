/*
 * Opens the SQLite file "area.db" at version 1 through one shared instance. On first creation it
 * makes the classify_info and s_classify_info tables, and each time the database opens it keeps
 * the handle in a field.
 */
package com.altatra.ksmaster.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClassifyDatabaseHelper extends SQLiteOpenHelper {

    private static Context appContext;
    private static ClassifyDatabaseHelper instance = null;
    private static String tableName = "classify_info";

    private final String createTableSql = "create table IF NOT EXISTS " + tableName + "(_id " +
            "integer primary key autoincrement,categoryName text,createUser text,cover integer)";

    private SQLiteDatabase database;

    public ClassifyDatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory.
        super(context, "area.db", null, 1);
    }

    /**
     * Only the first call uses its arguments; later calls return the same instance and ignore both
     * the context and the table name.
     */
    public static ClassifyDatabaseHelper getInstance(Context context, String tb) {
        if (instance == null) {
            // The application context is stored instead of the caller's context, so the shared
            // instance does not keep an activity alive.
            appContext = context.getApplicationContext();
            instance = new ClassifyDatabaseHelper(appContext);
            tableName = tb;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when area.db does not exist yet, so changing these columns has no effect on
        // devices that already have the file.
        database.execSQL(
                "create table if not exists classify_info (Id integer unique, categoryName text,createUser integer, " +
                        "cover text, sort integer,type text, updateUser integer)");
        database.execSQL(
                "create table if not exists s_classify_info (Id integer unique, author integer,createUser integer, " +
                        "cover text, sort integer,rudiFlag text,price integer,name text,createDatetime integer,vedioCategoryId integer" +
                        ",comment integer, updateUser integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // Keeps the handle opened by getReadableDatabase or getWritableDatabase for later use by
        // this instance.
        this.database = database;
    }
}
