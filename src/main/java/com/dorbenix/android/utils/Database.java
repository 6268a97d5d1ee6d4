package com.dorbenix.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite store for messages, kept in the single table "pms". Each method gets the writable
 * database itself instead of sharing one handle.
 */
public class Database extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "surbiks";
    private Context mContext;

    public Database(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes that getPms and getPm read back: 0 is id, 4 is read
        // and 10 is createTime. Adding or reordering columns shifts those indexes.
        String CREATE_PMS_TABLE = "CREATE TABLE pms (id int,timeLife int,likes int,views int,read int,title text" +
                ",body text,link text,linkTitle text,imageUrl text,createTime text);";

        db.execSQL(CREATE_PMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The delete runs first, so the table holds at most one row per id even though id has no
     * unique constraint.
     */
    public void addPm(MessageModel messageModel) {
        deletePm(messageModel);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", messageModel.id);
        values.put("timeLife", messageModel.timeLife);
        values.put("likes", messageModel.likes);
        values.put("views", messageModel.views);
        values.put("read", messageModel.read);
        values.put("title", messageModel.title);
        values.put("body", messageModel.body);
        values.put("link", messageModel.link);
        values.put("linkTitle", messageModel.linkTitle);
        values.put("imageUrl", messageModel.imageUrl);
        values.put("createTime", messageModel.createTime);

        db.insert("pms", null, values);
        db.close();
    }

    /**
     * Same as addPm(MessageModel), but it stores the given read value instead of
     * messageModel.read.
     */
    public void addPm(MessageModel messageModel, int read) {
        deletePm(messageModel);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", messageModel.id);
        values.put("timeLife", messageModel.timeLife);
        values.put("likes", messageModel.likes);
        values.put("views", messageModel.views);
        values.put("read", read);
        values.put("title", messageModel.title);
        values.put("body", messageModel.body);
        values.put("link", messageModel.link);
        values.put("linkTitle", messageModel.linkTitle);
        values.put("imageUrl", messageModel.imageUrl);
        values.put("createTime", messageModel.createTime);

        db.insert("pms", null, values);
        db.close();
    }

    /**
     * Removes every row with this id. Nothing happens if none exists.
     */
    public void deletePm(MessageModel messageModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pms",
                "id=?", new String[]{Integer.toString(messageModel.id)});
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pms", null, null);
        db.close();
    }

    /**
     * Returns all messages, newest first. createTime is a text column, so it sorts as a string,
     * not as a date. An empty table gives an empty list, never null.
     */
    public ArrayList<MessageModel> getPms() {
        ArrayList<MessageModel> messageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM pms ORDER BY createTime DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (!c.moveToFirst()) {
            c.close();
            db.close();
        } else {
            do {
                MessageModel messageModel = new MessageModel();
                // Fields are read by column position, so this must follow the column order in
                // onCreate.
                messageModel.id = c.getInt(0);
                messageModel.timeLife = c.getInt(1);
                messageModel.likes = c.getInt(2);
                messageModel.views = c.getInt(3);
                messageModel.read = c.getInt(4);
                messageModel.title = c.getString(5);
                messageModel.body = c.getString(6);
                messageModel.link = c.getString(7);
                messageModel.linkTitle = c.getString(8);
                messageModel.imageUrl = c.getString(9);
                messageModel.createTime = c.getString(10);
                messageList.add(messageModel);
            } while (c.moveToNext());
            c.close();
            db.close();
        }
        return messageList;
    }


    /**
     * Returns null when no row has this id.
     */
    public MessageModel getPm(int id) {
        MessageModel messageModel = null;
        String selectQuery = "SELECT * FROM pms WHERE id='" + id + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (!c.moveToFirst()) {
            c.close();
            db.close();
        } else {
            messageModel = new MessageModel();
            messageModel.id = c.getInt(0);
            messageModel.timeLife = c.getInt(1);
            messageModel.likes = c.getInt(2);
            messageModel.views = c.getInt(3);
            messageModel.read = c.getInt(4);
            messageModel.title = c.getString(5);
            messageModel.body = c.getString(6);
            messageModel.link = c.getString(7);
            messageModel.linkTitle = c.getString(8);
            messageModel.imageUrl = c.getString(9);
            messageModel.createTime = c.getString(10);
            c.close();
            db.close();
        }
        return messageModel;
    }

    /**
     * Returns the stored read value, or 0 when the message is not stored, so an unknown message
     * reads as unread.
     */
    public int getPmState(MessageModel messageModel) {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM pms WHERE id='" + messageModel.id + "' ORDER BY createTime DESC";
        Cursor c = db.rawQuery(selectQuery, null);
        if (!c.moveToFirst()) {
            c.close();
            db.close();
        } else {
            ret = c.getInt(4);
            c.close();
            db.close();
        }
        return ret;
    }


    /**
     * Counts only rows with read=0. A row saved with the model's default read of -1 is not
     * counted.
     */
    public int getPmsUnread() {
        String selectQuery = "SELECT * FROM pms WHERE read=0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        return c.getCount();
    }
}
