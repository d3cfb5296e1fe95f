/*
 * Saves and reads one wallpaper number under the key "Wallpaper" in the app-private preferences
 * file AppHu, with -1 meaning none is stored.
 */
package com.lormero.apphu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StorgeWallpaper {
	private Context context;
	private SharedPreferences spf;
	private String restoreName = "AppHu";
	
	public  StorgeWallpaper(Context context){
		this.context = context;
	}

	
	/**
	 * 保存壁纸编号
	 */

	public boolean writeWallpaper(int wallpaperCount) {
		spf = context.getSharedPreferences(restoreName, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the value was stored.
		return spf.edit().putInt("Wallpaper", wallpaperCount).commit();
	}
	
	
	/**
	 * 读取壁纸编号，没有时返回-1
	 */
	public int getWallpaper() {
		spf = context.getSharedPreferences(restoreName, Context.MODE_PRIVATE);
		if (spf==null) {
			return -1;
		} else {
			// Returns -1 when the key was never written.
			return spf.getInt("Wallpaper", -1);
		}
	}
	
	
	/**
	 * 更新壁纸编号
	 */
	public boolean updateWallpaper(int wallpaperCount){
		// Same write as writeWallpaper; putInt overwrites any existing value.
		spf = context.getSharedPreferences(restoreName, Context.MODE_PRIVATE);
		return spf.edit().putInt("Wallpaper", wallpaperCount).commit();
	}
	
	
	
	/**
	 * 清除壁纸编号（重置为-1）
	 */
	public boolean deleteWallpaper() {
		
		spf= context.getSharedPreferences(restoreName, Context.MODE_PRIVATE);
		
		if (spf != null) {
			spf= context.getSharedPreferences(restoreName, Context.MODE_PRIVATE);
			// Resets the value to -1 instead of removing the key, so getWallpaper reads it the
			// same as a value that was never saved.
			return spf.edit().putInt("Wallpaper", -1).commit();
		} else {
			return false;
		}		
	}
}
