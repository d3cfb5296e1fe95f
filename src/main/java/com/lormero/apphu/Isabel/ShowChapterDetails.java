/*
 * Shows one chapter's text from the app assets and remembers how far the reader scrolled. The
 * chapter index and a saved scroll offset arrive as the intent extras "ID" and "Heigth".
 * getInputStream maps the index to an asset file, and onCreate reads the whole file into the
 * TextView, then scrolls to the offset. Leaving by the back key or being destroyed writes the
 * current scrollY through SqliteOpert as the bookmark for that index, and isSave lets only the
 * first of these paths write it.
 */
package com.lormero.apphu.Isabel;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lormero.apphu.bean.BookMarket;
import com.lormero.apphu.util.SqliteOpert;

import java.io.InputStream;
import java.io.InputStreamReader;

public class ShowChapterDetails extends Activity{

	private ScrollView scrollView;
	private TextView chapter;
	private ImageButton imgAd;
	private SqliteOpert sqliteOpert;
	private BookMarket bookMarket;
	private int id;
	/**
	 * Scroll offset in pixels to restore; it is taken from the "Heigth" extra, which Bundle.getInt
	 * returns as 0 when absent.
	 */
	private int postion = 0;
	private boolean isSave = false;
	private int scrollHeight;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		Bundle bundle =this.getIntent().getExtras();
		id = bundle.getInt("ID");
		System.out.println(id);
		postion = bundle.getInt("Heigth");
		System.out.println(postion);
		
		scrollView = this.findViewById(R.id.sv);
		chapter=this.findViewById(R.id.chapters);
		
		imgAd = this.findViewById(R.id.img_ad);
		bookMarket = new BookMarket();
		InputStream is = this.getInputStream(id);
		
		// A null stream, from an out-of-range index or a missing asset, leaves the TextView empty
		// but still sets up the ad button.
		if (is != null) {
			 int leng ;
			 char[] buf = new char[1024];
			 String temp = "";
			 try {
				InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
				while((leng = inputStreamReader.read(buf)) > 0){
					temp = temp + new String(buf,0,leng);
				}
				inputStreamReader.close();
				is.close();
				// Carriage returns become spaces, so CRLF files show single line breaks; the four
				// appended newlines add blank lines after the last line.
				temp = temp.replace('\r', ' ');
				temp = temp + "\n\n\n\n";
				chapter.setText(temp);
				scrollView.setSmoothScrollingEnabled(true);
				// Restores the saved offset once the ScrollView is laid out, so the scroll reaches
				// the full offset.
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.smoothScrollTo(0, postion);
					}
				});
				// This runs before the posted scroll, so it prints the offset from before the
				// restore.
				System.out.println("postion:"+scrollView.getScrollY());
			 } catch (Exception e) {
				e.printStackTrace();
			 }
		}
		 imgAd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					WebView webview = new WebView(ShowChapterDetails.this);
					webview.loadUrl("http://www.adsite.example/do");
					webview.requestFocus();
					setContentView(webview);
				}
		});
	}
	// Chapter files are named book001.txt, book012.txt, book123.txt for the zero-based chapter id
	public InputStream getInputStream(int id){
			InputStream inputStream = null;
			// Shift to the one-based file number: id 11 becomes 12 and opens book012.txt. An id
			// below 0 or above 998 matches no branch and returns null, as does a failed open.
			id = id + 1;
            if(id < 10 && id > 0){
                 try {
					inputStream  = this.getAssets().open("book00"+id+".txt");
				} catch (Exception e) {
				}
             }else if(id < 100 && id >=10){
        	 try {
				inputStream = this.getAssets().open("book0"+id+".txt");
				} catch (Exception e) {
				}
             }else
            	 if(id < 1000 && id >=100){
            	   try {
					inputStream = this.getAssets().open("book"+id+".txt");
					} catch (Exception e) {
					}
            	 }
			return inputStream;
	 }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Stores the current scrollY as a string for this chapter; when select finds rows,
			// deleteDataRows runs before insert, otherwise insert runs alone.
			if(!isSave){
				scrollHeight = scrollView.getScrollY();
				bookMarket.setBookID(id+"");
				bookMarket.setPostion(scrollHeight+"");
				sqliteOpert = new SqliteOpert(this);
				Cursor cursor = sqliteOpert.select(bookMarket);
				
				if(cursor.getCount() >0 ){
					sqliteOpert.deleteDataRows(bookMarket);
					sqliteOpert.insert(bookMarket);
				}else{
					sqliteOpert.insert(bookMarket);
				}
				cursor.close(); 
				sqliteOpert.close();//关闭
				isSave = true;
			}
			finish();
			return true;
		}

		// Other keys, and repeated back events, are reported as unhandled.
		return false;
	}

    protected void onDestroy() {
    	// Same save as in onKeyDown, for exits that skip the back key; isSave prevents a second
    	// write after a back press.
    	if(!isSave){
			scrollHeight = scrollView.getScrollY();
			bookMarket.setBookID(id+"");
			bookMarket.setPostion(scrollHeight+"");
			sqliteOpert = new SqliteOpert(this);
			Cursor cursor = sqliteOpert.select(bookMarket);
			
			if(cursor.getCount() >0 ){
				sqliteOpert.deleteDataRows(bookMarket);
				sqliteOpert.insert(bookMarket);
			}else{
				sqliteOpert.insert(bookMarket);
			}
			cursor.close(); 
			sqliteOpert.close();//关闭
			isSave = true;
		}
    	super.onDestroy();
    }
}
