/*
 * Robolectric tests that drive the reader's screens in order: the splash (AppHuActivity) opens the
 * chapter list (Wallpaper), which opens a chapter (ShowChapterDetails). Each step passes the
 * chapter index as the "ID" extra and a scroll offset as the "Heigth" extra. Bookmarks written
 * through SqliteOpert decide which offset the list sends and whether it shows a resume dialog. The
 * helpers share the application's queue of started intents, so each call to started() consumes
 * exactly one recorded start.
 */
package com.lormero.apphu.Isabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lormero.apphu.bean.BookMarket;
import com.lormero.apphu.util.SqliteOpert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Pops the oldest intent recorded as started and removes it from the queue; it returns null
	 * once nothing is left, which the tests use to prove that no further screen was opened.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Builds the chapter screen through create, start and resume with the same two extras the list
	 * puts into its intents (checked in chapterListOpensChapterWithItsText).
	 */
	private static ShowChapterDetails chapter(int id, int offset) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowChapterDetails.class);
		intent.putExtra("ID", id).putExtra("Heigth", offset);
		return Robolectric.buildActivity(ShowChapterDetails.class, intent).setup().get();
	}

	/**
	 * Stores both the chapter and the offset as strings, the form in which the table returns them
	 * (read back as "60" below).
	 */
	private static void bookmark(String id, String offset) {
		BookMarket mark = new BookMarket();
		mark.setBookID(id);
		mark.setPostion(offset);
		SqliteOpert db = new SqliteOpert(RuntimeEnvironment.getApplication());
		db.insert(mark);
		db.close();
	}

	@Test
	public void splashOpensChapterListOnTapOrAfterItsTimer() throws Exception {
		AppHuActivity tapped = Robolectric.buildActivity(AppHuActivity.class).setup().get();
		AppHuActivity waited = Robolectric.buildActivity(AppHuActivity.class).setup().get();
		// A third splash is left before its timer fires; the final null check shows that leaving
		// produced no extra start.
		Robolectric.buildActivity(AppHuActivity.class).setup().pause().stop().destroy();
		tapped.findViewById(R.id.wallper).performClick();
		assertTrue(tapped.isFinishing());
		assertEquals(Wallpaper.class.getName(), started().getComponent().getClassName());
		// A real sleep without idling the looper, so the waited splash's timer must fire on its
		// own within 8.5 s.
		Thread.sleep(8500);
		assertTrue(waited.isFinishing());
		assertEquals(Wallpaper.class.getName(), started().getComponent().getClassName());
		// Both recorded starts have been consumed, so the tap cancelled the tapped splash's timer
		// and leaving cancelled the third one's.
		assertNull("the tap and leaving cancel the timer", started());
	}

	@Test
	public void chapterListOpensChapterWithItsText() {
		AppHuActivity splash = Robolectric.buildActivity(AppHuActivity.class).setup().get();
		splash.findViewById(R.id.wallper).performClick();
		Wallpaper list = Robolectric.buildActivity(Wallpaper.class, started()).setup().get();
		assertEquals("The Keeper of Gull Rock", ((TextView) list.findViewById(R.id.bookname)).getText().toString());
		ListView rows = list.findViewById(R.id.bookcontent);
		assertEquals(3, rows.getAdapter().getCount());
		// With no stored bookmark, the list shows no resume dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Row 1 maps to ID 1, and with no bookmark the offset sent is 0.
		rows.performItemClick(null, 1, 1);
		Intent intent = started();
		assertEquals(1, intent.getIntExtra("ID", -1));
		assertEquals(0, intent.getIntExtra("Heigth", -1));
		ShowChapterDetails details = Robolectric.buildActivity(ShowChapterDetails.class, intent).setup().get();
		// Indexes are zero-based, so ID 1 shows the second chapter's text.
		assertTrue(((TextView) details.findViewById(R.id.chapters)).getText().toString().startsWith("Chapter 2  The Visitor"));

		// An ID past the three chapters gives empty text instead of an error.
		assertEquals("", ((TextView) chapter(7, 0).findViewById(R.id.chapters)).getText().toString());
	}

	@Test
	public void backOrDestroySavesOneBookmarkPerChapter() {
		ShowChapterDetails details = chapter(0, 0);
		details.findViewById(R.id.sv).scrollTo(0, 150);
		// Back is consumed (returns true) and finishes the screen after saving offset 150.
		assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(details.isFinishing());

		ActivityController<ShowChapterDetails> again = Robolectric.buildActivity(ShowChapterDetails.class,
				details.getIntent()).setup();
		again.get().findViewById(R.id.sv).scrollTo(0, 60);
		again.pause().stop().destroy();

		BookMarket mark = new BookMarket();
		mark.setBookID("0");
		Cursor cursor = new SqliteOpert(RuntimeEnvironment.getApplication()).select(mark);
		// Saving 60 for the same chapter replaced the 150 row instead of adding a second one.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("60", cursor.getString(cursor.getColumnIndexOrThrow("book_marker_postion")));
		cursor.close();
	}

	@Test
	public void bookmarkDialogResumesLastSavedChapter() {
		// Two chapters are bookmarked, and the later insert (chapter 2) is the one the dialog
		// resumes.
		bookmark("0", "40");
		bookmark("2", "120");
		Wallpaper list = Robolectric.buildActivity(Wallpaper.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the dismissal run on the main looper before it is checked.
		shadowOf(list.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(started());

		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(list.getMainLooper()).idle();
		Intent intent = started();
		assertEquals(2, intent.getIntExtra("ID", -1));
		assertEquals(120, intent.getIntExtra("Heigth", -1));

		((ListView) list.findViewById(R.id.bookcontent)).performItemClick(null, 0, 0);
		// A plain row tap also uses that chapter's stored offset, 40 for chapter 0.
		assertEquals(40, started().getIntExtra("Heigth", -1));
	}

	@Test
	public void savedOffsetIsShownOnceLaidOut() {
		ShowChapterDetails details = chapter(1, 120);
		ScrollView scroll = details.findViewById(R.id.sv);
		shadowOf(details.getMainLooper()).idle();
		// Drawing forces layout, and the offset is applied only once the view is laid out.
		details.getWindow().getDecorView().draw(new android.graphics.Canvas());
		assertEquals(120, scroll.getScrollY());
	}

	@Test
	public void adButtonShowsAdPage() {
		ShowChapterDetails details = chapter(0, 0);
		details.findViewById(R.id.img_ad).performClick();
		ViewGroup content = details.findViewById(android.R.id.content);
		// The ad button replaces the activity content, leaving the WebView as its first child.
		WebView ad = (WebView) content.getChildAt(0);
		assertEquals("http://www.adsite.example/do", shadowOf(ad).getLastLoadedUrl());
	}
}
