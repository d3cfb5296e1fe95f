/*
 * Lists the book's chapters from the asset content.txt and opens the chosen one in
 * ShowChapterDetails. The first line of that file becomes the title, and each following line
 * becomes a list entry whose position is the chapter index. Tapping an entry looks up a stored
 * bookmark for that index to choose the start offset. At creation, getBookMarket reads the last
 * stored bookmark and offers to resume it in a dialog. Both paths share the bookID and bookPostion
 * fields and pass them as the "ID" and "Heigth" int extras.
 */
package com.lormero.apphu.Isabel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormero.apphu.bean.BookMarket;
import com.lormero.apphu.util.SqliteOpert;

import java.io.InputStream;
import java.io.InputStreamReader;

public class Wallpaper extends Activity {
	private BookMarket bookMarket;
	private TextView bookName;
	private ListView bookChapter;
	private SqliteOpert sqliteOpert;
	public static final int CHANGE_ID = (Menu.FIRST + 0);
	public static final int EXIT_ID = (Menu.FIRST + 2);
	/**
	 * Chapter index and scroll offset, kept as strings as read from the database and parsed to int
	 * just before the reader is launched.
	 */
	private String bookID = "0";
	private String bookPostion = "0";
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        bookName = this.findViewById(R.id.bookname);
        bookChapter = this.findViewById(R.id.bookcontent);
        try {
			InputStream in = this.getAssets().open("content.txt") ;
			String temp = "";
			if (in != null) {
				 InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
				 char[] buf = new char[1024];
				 int leng ;
				 try {
					while((leng = inputStreamReader.read(buf)) > 0){
						temp = temp + new String(buf,0,leng);
					}
					inputStreamReader.close();
					in.close();
					temp = temp.replace('\r', ' ');
					// First line is the book title, the remaining lines are chapter names
					int fristPostion = temp.indexOf("\n");
					String title = temp.substring(0, fristPostion);
					String[] charpters = getCharpters(temp.substring(fristPostion+1, temp.length()));
					bookChapter.setAdapter(new ArrayAdapter<String>(this, R.layout.listview_text,
							charpters));
					bookName.setText(title);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            
		} catch (Exception e) {
			e.printStackTrace();
		}
        bookChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			sqliteOpert = new SqliteOpert(Wallpaper.this);
    			bookMarket = new BookMarket();
    			bookMarket.setBookID(position+"");
    			// Only the chapter id is set here; the offset comes from the returned row, if
    			// there is one.
    			bookMarket.setPostion(null);
    			Cursor cursor = sqliteOpert.select(bookMarket);
    			int colBookID = cursor.getColumnIndexOrThrow("book_marker_id");
    			int colBookPostion = cursor.getColumnIndexOrThrow("book_marker_postion");
    			// A stored row supplies both values; otherwise the chapter starts at offset 0.
    			if(cursor.getCount() > 0){
    				cursor.moveToFirst();
    				bookID = cursor.getString(colBookID);
    				bookPostion = cursor.getString(colBookPostion);
    			}else{
    				bookID = position+"";
    				bookPostion = "0";
    			}
    			cursor.close();
    			sqliteOpert.close();
    			Bundle data = new Bundle();
    			Intent intent = new Intent(Wallpaper.this, ShowChapterDetails.class);
    			// parseInt throws NumberFormatException if a stored value is not a whole number.
    			data.putInt("ID",Integer.parseInt(bookID));
  			    data.putInt("Heigth",Integer.parseInt(bookPostion));
  			    intent.putExtras(data);
  			    startActivity(intent);
    		}
    	});
    	this.getBookMarket();
    }
    /**
     * Splits on newline; String.split drops trailing empty strings, so "A\nB\n" gives ["A", "B"],
     * while a blank line in the middle stays as an empty entry.
     */
    public String[] getCharpters(String temp){
    	return temp.split("\n");
    }
    
    public void getBookMarket(){
    	boolean isbookmarker = false;
    	sqliteOpert = new SqliteOpert(this);
		Cursor cursor = sqliteOpert.selectAll();
		if(cursor.getCount() > 0){
			int colBookID = cursor.getColumnIndexOrThrow("book_marker_id");
			int colBookPostion = cursor.getColumnIndexOrThrow("book_marker_postion");
			// Reads only the last row of selectAll's result, and only that bookmark is offered.
			cursor.moveToPosition(cursor.getCount()-1);
			bookID = cursor.getString(colBookID);
			bookPostion = cursor.getString(colBookPostion);
			isbookmarker = true;
		}
		cursor.close();
		sqliteOpert.close();//关闭
		// The dialog appears each time onCreate runs while any bookmark exists. Resuming reuses
		// the fields read above, and the negative button only closes the dialog.
		if(isbookmarker){
			AlertDialog bookmarkDialog = new AlertDialog.Builder(this)
	        .setTitle("书签")
	        .setMessage("是否继续阅读上次阅读的内容")
	        .setPositiveButton("继续阅读", 
	        		new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	Intent intent = new Intent(Wallpaper.this, ShowChapterDetails.class);
	    			Bundle data = new Bundle();
	    			data.putInt("ID",Integer.parseInt(bookID));
	    			data.putInt("Heigth", Integer.parseInt(bookPostion));
	    			intent.putExtras(data);
	    			startActivity(intent);

	            }
	        })
	        .setNegativeButton("退出 ", 
	        		new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        })
	       .create();
	       bookmarkDialog.show();
		}
    }

}
