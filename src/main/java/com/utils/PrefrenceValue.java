package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting shares the "SoundSettings" file; keys must stay distinct across methods, and mode
 * 0 equals Context.MODE_PRIVATE.
 */
public class PrefrenceValue {

	public void savesoundvalue(Activity homeActivity, String sound) {
		SharedPreferences pref = homeActivity.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("soundv", sound);
		// commit() writes synchronously and blocks the caller until the disk write finishes.
		editor.commit();
	}

	public String getsoundvalue(Activity splashActivity) {
		// Stored as a string, not a boolean; "1" is returned when nothing was saved.
		String soundval = splashActivity.getSharedPreferences("SoundSettings", 0).getString("soundv", "1");
		return soundval;

	}

	public void savelevel2(Activity homeActivity, int value) {
		SharedPreferences pref = homeActivity.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("levels", value);
		editor.commit();
	}

	public int getlevel2(Activity splashActivity) {
		int soundval = splashActivity.getSharedPreferences("SoundSettings", 0).getInt("levels", 0);
		return soundval;
	}
	
	public void saveEndExamValue(Activity act, int value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("endexam", value);
		editor.commit();
	}
	public int getEndExamValue(Activity splashActivity) {
		int endexam = splashActivity.getSharedPreferences("SoundSettings", 0).getInt("endexam", 0);
		return endexam;

	}
	/**
	 * Stored in milliseconds as the total countdown length read by BroadcastService, e.g. 60000
	 * gives a one-minute timer.
	 */
	public static void saveStartTime(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("starttime", value);
		editor.commit();
	}
	/**
	 * Static getters take any Context so the service can read them, while the instance methods
	 * require an Activity.
	 */
	public static long getStartTime(Context splashActivity) {
		long endexam = splashActivity.getSharedPreferences("SoundSettings", Context.MODE_PRIVATE).getLong("starttime", 0);
		return endexam;

	}
	/**
	 * The tick spacing in milliseconds for BroadcastService; 1000 with a start time of 60000
	 * yields roughly sixty ticks.
	 */
	public static void saveInterval(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("interval", value);
		editor.commit();
	}
	public static long getInterval(Context splashActivity) {
		long endexam = splashActivity.getSharedPreferences("SoundSettings", 0).getLong("interval", 0);
		return endexam;

	}
	
	public static void saveAppIntro(Activity act, long value) {
		SharedPreferences pref = act.getSharedPreferences("SoundSettings", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("appintro", value);
		editor.commit();
	}
	public static long getAppIntro(Context splashActivity) {
		long endexam = splashActivity.getSharedPreferences("SoundSettings", 0).getLong("appintro", 0);
		return endexam;

	}

}
