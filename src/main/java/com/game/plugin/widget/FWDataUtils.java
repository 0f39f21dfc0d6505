/*
 * Keeps the floating window's saved screen position in a private preferences file, and picks a
 * first position the very first time the window is shown. The single shared instance must get
 * attachApplication before any other call, because that call sets the preferences and the screen
 * size in pixels. The two-argument getLocation runs when the window helper is built. On the first
 * show it computes an edge or corner from the app's Direction and stores it; after that it reads
 * the stored point back. Drags then use setLocation and the no-argument getLocation.
 */
package com.game.plugin.widget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.game.plugin.Direction;
import com.game.plugin.app.PluginApplication;
import com.game.plugin.utils.LoggerUtils;

public class FWDataUtils {

	/**
	 * Built eagerly, but preferences stays null until attachApplication runs, so any location call
	 * made before that throws.
	 */
	private static FWDataUtils mIns =new FWDataUtils();
	public  static  final  int TYPE_MAIN=0;//默认布局
	private SharedPreferences  preferences;
	private final static String KEY_X="x";
	private final static String KEY_Y="y";
	private final static String KEY_FIRST="first";
	private final static String NAME="FW";
	private boolean mFirstShow;
	private int widthPixels, heightPixels;
	private Application mApplication;
	public  static FWDataUtils getIns(){
		return  mIns;
	}
	public void  attachApplication(Application application){
		this.mApplication=application;
		preferences=application.getSharedPreferences(NAME,Context.MODE_PRIVATE);
		// This is true until getLocation has run once, because the stored flag defaults to true
		// when it is absent.
		mFirstShow=preferences.getBoolean(KEY_FIRST,true);
		widthPixels=application.getResources().getDisplayMetrics().widthPixels;
		heightPixels=application.getResources().getDisplayMetrics().heightPixels;
	}
	public void  setLocation(int x,int y){
		preferences.edit().putInt(KEY_X,x).putInt(KEY_Y,y).apply();
	}
	public  int[]  getLocation(int width, int actionBarHeight){
		int[] location=new int[2];
		LoggerUtils.i("mFirstShow==",mFirstShow);
		// The flag is cleared in memory and in preferences before the position is computed, so
		// every later call takes the stored branch.
		if(mFirstShow){
			mFirstShow=false;
			Direction direction=PluginApplication.mApp.getDirection();
			LoggerUtils.i("Direction==",direction);
			preferences.edit().putBoolean(KEY_FIRST,false).apply();
			// x stays 0 for left directions and any unlisted one, becomes half the width for
			// centre directions and the full width for right ones. For example, RIGHT_CENTER on
			// 1080x1920 with a 96 px action bar gives (1080, (1920-96)/2 = 912).
			if(Direction.CENTER_TOP.equals(direction)||Direction.CENTER_BOTTOM.equals(direction)){
				location[0]=widthPixels/2;
			}else if(Direction.RIGHT_TOP.equals(direction)||Direction.RIGHT_CENTER.equals(direction)||Direction.RIGHT_BOTTOM.equals(direction)){
				location[0]=widthPixels;
			}
			if(Direction.LEFT_CENTER.equals(direction)||Direction.RIGHT_CENTER.equals(direction)){
				location[1]=(heightPixels-actionBarHeight)/2;
			}else if(Direction.LEFT_BOTTOM.equals(direction)||Direction.CENTER_BOTTOM.equals(direction)||Direction.RIGHT_BOTTOM.equals(direction)){
				location[1]=heightPixels ;
			}
			setLocation(location[0],location[1]);
		}else{
			location[0]=preferences.getInt(KEY_X,0);
			location[1]=preferences.getInt(KEY_Y,0);
		}
		LoggerUtils.i(location[0],location[1],widthPixels,heightPixels);
		return  location;
	}

	/**
	 * Reads the stored point without touching the first-show flag; each coordinate defaults to 0
	 * when nothing is stored.
	 */
	public int[] getLocation() {
		return  new int[]{preferences.getInt(KEY_X,0),preferences.getInt(KEY_Y,0)};
	}
}
