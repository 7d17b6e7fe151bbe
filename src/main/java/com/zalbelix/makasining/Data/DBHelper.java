package com.zalbelix.makasining.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's local database; every record lives on the club's server, so it holds no table yet.
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "makasining.db";

    public DBHelper(Context context) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade on devices that
        // already have the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
