/*
 * Plain holder for one bookmark: bookID is the book key, postion the saved position, and bkID the
 * row's _id as text, which SqliteOpert.updateMyData parses.
 */
package com.lormero.apphu.bean;

public class BookMarket {
	
	private String bookID;
	private String postion;
	private String bkID;
	
	public String getBookID() {
		return bookID;
	}
	public void setBookID(String bookID) {
		this.bookID = bookID;
	}
	public String getPostion() {
		return postion;
	}
	public void setPostion(String postion) {
		this.postion = postion;
	}
	public String getBkID() {
		return bkID;
	}
	public void setBkID(String bkID) {
		this.bkID = bkID;
	}
	
	

}
