/*
 * Keeps the app's settings as key/value pairs in one shared-preferences file named
 * "SoundSettings", opened in private mode (0 and Context.MODE_PRIVATE are the same value). The
 * class holds no state. The sound, level and end-exam methods are instance methods taking an
 * Activity. The start-time, interval and app-intro methods are static, and their getters take any
 * Context, so BroadcastService can read the timer settings. Every save uses commit(), which writes
 * synchronously before the method returns.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceValue {

	/**
	 * The sound setting is stored as a string, and getsoundvalue returns "1" until one has been
	 * saved.
	 */
	public void savesoundvalue(Activity activity, String sound) {
		SharedPreferences pref = activity.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("soundv", sound);
		editor.commit();
	}

	public String getsoundvalue(Activity activity) {
		String soundval = activity.getSharedPreferences("SoundSettings", 0).getString("soundv", "1");
		return soundval;

	}

	/**
	 * The level and end-exam values share the file with the sound setting under separate keys, and
	 * each reads 0 when never saved.
	 */
	public void savelevel(Activity activity, int value) {
		SharedPreferences pref = activity.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("levels", value);
		editor.commit();
	}

	public int getlevel(Activity activity) {
		int level = activity.getSharedPreferences("SoundSettings", 0).getInt("levels", 0);
		return level;
	}
	
	public void saveEndExamValue(Activity act, int value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("endexam", value);
		editor.commit();
	}
	public int getEndExamValue(Activity activity) {
		int endexam = activity.getSharedPreferences("SoundSettings", 0).getInt("endexam", 0);
		return endexam;

	}
	/**
	 * BroadcastService uses this value in milliseconds as the countdown's total length, so it must
	 * be saved before the service starts.
	 */
	public static void saveStartTime(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("starttime", value);
		editor.commit();
	}
	public static long getStartTime(Context context) {
		long starttime = context.getSharedPreferences("SoundSettings", Context.MODE_PRIVATE).getLong("starttime", 0);
		return starttime;

	}
	/**
	 * This value is the tick period in milliseconds for the countdown, e.g. 1000 gives one
	 * "ontick" broadcast about every second.
	 */
	public static void saveInterval(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("interval", value);
		editor.commit();
	}
	public static long getInterval(Context context) {
		long interval = context.getSharedPreferences("SoundSettings", 0).getLong("interval", 0);
		return interval;

	}
	
	public static void saveAppIntro(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("appintro", value);
		editor.commit();
	}
	/**
	 * It reads 0 until saveAppIntro has stored a value.
	 */
	public static long getAppIntro(Context context) {
		long appintro = context.getSharedPreferences("SoundSettings", 0).getLong("appintro", 0);
		return appintro;

	}

}
