/*
 * Keeps bookmarks in one SQLite table of autoincrement _id, book id and position. Each method
 * opens the database on demand and maps BookMarket fields to columns. select and deleteDataRows
 * match on book id, and updateMyData matches on _id taken from bkID. Callers must close the
 * cursors returned.
 */
package com.lormero.apphu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lormero.apphu.bean.BookMarket;

public class SqliteOpert extends SQLiteOpenHelper{
	
	/**
	 * Also passed to the helper as the database file name.
	 */
	private static final String  TABLE_NAME = "WoYiPai_Friends";
	private static final String  FIELD_ID = "_id";
	//书本ID
	private static final String BOOKMARKET_ID = "book_marker_id";
	//书本位置
	private static final String BOOKMARKET_POSTION = "book_marker_postion";
	
	
	private static final int DATABASE_VERSION = 1;
	
	public  SqliteOpert(Context context) {
		super(context, TABLE_NAME, null, DATABASE_VERSION);
	}
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_NAME + " ("
		+ FIELD_ID + " Integer primary key autoincrement, "
		+ BOOKMARKET_ID +" text," + BOOKMARKET_POSTION +" text" + ")";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored bookmark, because the table is dropped and recreated
		// empty.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	//按书本ID查询本地数据库中的书签
	public Cursor select (BookMarket bookmarket) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selection = BOOKMARKET_ID + "=?";
		// String.valueOf turns a null book id into the text "null".
		return db.query(TABLE_NAME, null, selection, new String[] { String.valueOf(bookmarket.getBookID()) }, null, null, null);
	}
	//获取本地数据库所有数据
	public Cursor selectAll() {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TABLE_NAME, null, null, null, null, null, null);
	}
	
	/*
	 * @return new rowId
	 * */
	
	public long insert(BookMarket bookmarket) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(BOOKMARKET_ID,bookmarket.getBookID());
		cv.put(BOOKMARKET_POSTION, bookmarket.getPostion());
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
		return db.insert(TABLE_NAME,null,cv);
	}

	public void deleteDatas() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Clears all bookmarks and leaves an empty table behind.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	public long updateMyData(BookMarket bookMarket) {

		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put(BOOKMARKET_POSTION,bookMarket.getPostion());
		args.put(BOOKMARKET_ID,bookMarket.getBookID());
		// bkID must hold an integer, since parseInt throws NumberFormatException for null or for
		// text like "abc". The result is the number of rows updated, at most 1 because _id is the
		// primary key.
		return db.update(TABLE_NAME, args, FIELD_ID +"="+ Integer.parseInt(bookMarket.getBkID()), null);

	}
	
	public boolean deleteDataRows(BookMarket bookMarket){
		SQLiteDatabase db = this.getReadableDatabase();
		// Removes every row with this book id and reports whether at least one was deleted.
		return db.delete(TABLE_NAME, BOOKMARKET_ID +"=?", new String[] { String.valueOf(bookMarket.getBookID()) })>0;
	}



}
