/*
 * Stores favorite photos as (ID, photos) rows in the favorites table of the SQLite database
 * photoDB.db, where photos holds the picture URL. Each method opens the database through
 * SQLiteOpenHelper, runs one query or change and closes it again, so callers can build a
 * short-lived handler per call, as LargePhotoViewer does. Lookups and deletions match the photos
 * column exactly through a bound parameter.
 */
package com.dorbenix.android.photogallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDBHandler extends SQLiteOpenHelper {
    //database
    private static final int DATABASE_VERSION = 1;                  //database version
    private static final String DATABASE_NAME = "photoDB.db";  //database name

    //table name
    public static final String TABLE_NAME = "favorites";   //table name

    //table columns
    public static final String COLUMN_ID = "ID";  //column name
    public static final String COLUMN_NAME = "photos";      //column name

    //constructor
    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are not used; the helper always opens photoDB.db at
        // DATABASE_VERSION.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order matters: ID is index 0 and photos index 1, which the cursor reads below
        // rely on.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Dropping the table deletes every stored favorite before it is recreated empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    //method for Add Data To DataBase
    public void addHandler(Student student) {

        // The given name is inserted even if a row with the same photos value already exists.
        SQLiteDatabase dbStudentProfile = this.getWritableDatabase();
        //id for the new row: one past the highest ID held, so no row holds it even after deletions
        long id = DatabaseUtils.longForQuery(dbStudentProfile,
                "SELECT IFNULL(MAX(" + COLUMN_ID + "), 0) + 1 FROM " + TABLE_NAME, null);

        //get file size
        File studentDatabaseFile = new File(dbStudentProfile.getPath());
        long temp = studentDatabaseFile.length();
        Log.d("SSSSS", "" + id);
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, id);
        contentValues.put(COLUMN_NAME, student.getStudentName());
        dbStudentProfile.insert(TABLE_NAME, null, contentValues);
        dbStudentProfile.close();
    }

    //method for Find Data by photo
    public Student findHandler(String studentname) {
        // Exact, case-sensitive text match; null is returned when no row holds this name.
        String query = "Select * FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + " = ?";
        SQLiteDatabase dbStudentProfile = this.getWritableDatabase();
        Cursor cursor = dbStudentProfile.rawQuery(query, new String[]{String.valueOf(studentname)});
        Student student = new Student();
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            // Index 1 is the photos column, so the returned Student holds the same string that was
            // looked up.
            student.setStudentName(cursor.getString(1));
            cursor.close();
        } else {
            student = null;
        }
        dbStudentProfile.close();
        return student;
    }

    //method for Delete Data From DataBase
    public boolean deleteHandler(String studentname) {
        boolean result = false;
        String query = "Select * FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + " = ?";
        SQLiteDatabase dbStudentProfile = this.getWritableDatabase();
        Cursor cursor = dbStudentProfile.rawQuery(query, new String[]{String.valueOf(studentname)});
        Student student = new Student();
        if (cursor.moveToFirst()) {
            student.setStudentName(cursor.getString(1));
            // Deletes every row with that name, so duplicates added earlier all go at once.
            dbStudentProfile.delete(TABLE_NAME, COLUMN_NAME + " =? ", new String[]{student.getStudentName()});
            cursor.close();
            result = true;
        }
        dbStudentProfile.close();
        return result;
    }

    //method for Get ProfilesCount
    public int getProfilesCount() {
        SQLiteDatabase dbStudentProfile = this.getReadableDatabase();
        // Counts all rows, duplicates included; the long is cast to int.
        long cnt = DatabaseUtils.queryNumEntries(dbStudentProfile, TABLE_NAME);
        dbStudentProfile.close();
        return (int) cnt;
    }

    //method for Load DataBase
    public List loadHandler() {
        List<String> records = new ArrayList<>();
        // No ORDER BY, so records come in whatever order SQLite returns them.
        String query = "Select * FROM " + TABLE_NAME;
        SQLiteDatabase dbStudent = this.getWritableDatabase();
        Cursor cursor = dbStudent.rawQuery(query, null);
        String result = "";

        // The cursor starts before the first row, so moveToNext visits each row once and an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            int result_0 = cursor.getInt(0);
            String result_1 = cursor.getString(1);
            result += String.valueOf(result_0) + " "
                    + result_1 + System.getProperty("line.separator");

            records.add(result_1);
        }
        cursor.close();
        dbStudent.close();
        return records;

    }
}
