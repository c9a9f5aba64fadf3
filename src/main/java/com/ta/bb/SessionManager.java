/*
 * Wraps a private SharedPreferences file holding one boolean, read by isRate() and written by
 * setRated(); a missing value reads as false. Each instance creates one editor, and each write
 * commits synchronously.
 */
package com.ta.bb;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	
	
	private static final String PREF_NAME = "AndroidHivePref";
	
	
	private static final String IS_Rated = "isRate";

	private static boolean ratedDefault=false;
	
	
	
	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
	  
	
	/**
	 * Writes false, overwriting any stored flag.
	 */
	public void createLoginSession(){
		
		editor.putBoolean(IS_Rated, ratedDefault);
		
		editor.commit();
	}
	

	
	public boolean isRate(){
		return pref.getBoolean(IS_Rated, ratedDefault);
	}
	public void setRated(boolean is){
		editor.putBoolean(IS_Rated, is);
		editor.commit();
	}
	
}
