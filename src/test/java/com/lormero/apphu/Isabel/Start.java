package com.lormero.apphu.Isabel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here (README: mvn test -Dtest=Start): launches the
 * activity that the manifest names as launcher, waits for the splash to open the next screen, starts
 * that screen with the splash's intent and prints what the chapter list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher named in the manifest decides which activity starts, so the splash class is
		// never hard-coded.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("started " + splash.getClass().getSimpleName());
		Intent next = null;
		// Polls at most 40 times 500 ms, about 20 s, for the splash to start the next screen.
		for (int wait = 0; next == null && wait < 40; wait++) {
			Thread.sleep(500);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// The list is built with the splash's own intent, as the app would start it.
		Wallpaper list = Robolectric.buildActivity(Wallpaper.class, next).setup().get();
		System.out.println("started Wallpaper: " + ((TextView) list.findViewById(R.id.bookname)).getText());
		ListView chapters = list.findViewById(R.id.bookcontent);
		// Each row prints through its adapter item's toString.
		for (int row = 0; row < chapters.getAdapter().getCount(); row++) {
			System.out.println("  " + chapters.getAdapter().getItem(row));
		}
	}
}
