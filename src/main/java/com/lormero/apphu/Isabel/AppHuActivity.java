package com.lormero.apphu.Isabel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that opens the chapter list after a fixed delay, or at once when tapped.
 */
public class AppHuActivity extends Activity {
	private LinearLayout wallper;
	private Timer timer;
	// Opens the chapter list once the splash delay has passed
	private TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			Intent intent = new Intent(
					AppHuActivity.this,
					Wallpaper.class);
			startActivity(intent);
             finish();	
		}
	};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper);
        wallper = findViewById(R.id.wallper);
        wallper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Both the task and the timer are cancelled so the pending task cannot start a
            	// second chapter list after this tap.
            	task.cancel();
            	timer.cancel();
				Intent intent = new Intent(
						AppHuActivity.this,
						Wallpaper.class);
                 startActivity(intent);
                 finish();	
            }
        });
    	// The delay is 8000 ms. The task launches the next screen and finishes this one.
    	timer = new Timer();
    	timer.schedule(task, 8000);
    
    }

    // Ends the timer thread once the splash is gone, so a pending task cannot open the list
    // after the user has left.
    @Override
    protected void onDestroy() {
    	timer.cancel();
    	super.onDestroy();
    }
    
}
