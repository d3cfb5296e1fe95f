/*
 * Tests the bookmark table behind SqliteOpert and the wallpaper number kept by StorgeWallpaper.
 * The insert's returned row id becomes a bookmark's bkID, and update, select and delete then act
 * on that record. StorgeWallpaper holds one number, with -1 meaning none is stored.
 */
package com.lormero.apphu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lormero.apphu.bean.BookMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private static BookMarket mark(String bookID, String postion) {
		BookMarket bookMarket = new BookMarket();
		bookMarket.setBookID(bookID);
		bookMarket.setPostion(postion);
		return bookMarket;
	}

	@Test
	public void bookmarkTableUpdatesDeletesAndClears() {
		SqliteOpert db = new SqliteOpert(RuntimeEnvironment.getApplication());
		db.insert(mark("0", "10"));
		BookMarket moved = mark("5", "30");
		// The new row's id makes moved target that row, so the update rewrites it to book "5",
		// offset "30", and reports 1 row changed.
		moved.setBkID(String.valueOf(db.insert(mark("1", "20"))));
		assertEquals(1, db.updateMyData(moved));
		Cursor cursor = db.select(moved);
		cursor.moveToFirst();
		assertEquals("30", cursor.getString(cursor.getColumnIndexOrThrow("book_marker_postion")));
		cursor.close();

		// After the update no stored row matches book "1", so this delete removes nothing and
		// returns false.
		assertFalse(db.deleteDataRows(mark("1", null)));
		assertTrue(db.deleteDataRows(moved));
		// Clears every row, which selectAll then confirms with a count of 0.
		db.deleteDatas();
		cursor = db.selectAll();
		assertEquals(0, cursor.getCount());
		cursor.close();
		db.close();
	}

	@Test
	public void wallpaperNumberIsStoredReadAndReset() {
		StorgeWallpaper store = new StorgeWallpaper(RuntimeEnvironment.getApplication());
		// A fresh store reads -1 until a number is written.
		assertEquals(-1, store.getWallpaper());
		assertTrue(store.writeWallpaper(3));
		assertEquals(3, store.getWallpaper());
		assertTrue(store.updateWallpaper(5));
		assertEquals(5, store.getWallpaper());
		assertTrue(store.deleteWallpaper());
		assertEquals(-1, store.getWallpaper());
	}
}
