/*
 * Runs a countdown whose total length and tick period come from the values stored through
 * PrefrenceValue.saveStartTime and saveInterval, and reports each tick and the end as broadcasts.
 * The timer is built and started in onCreate and cancelled in onDestroy. Because onBind returns
 * null, clients must start the service rather than bind to it. Receivers filter on COUNTDOWN_BR
 * and read the "type" and "countdown" extras.
 */
package com.utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class BroadcastService extends Service {
	
	private final static String TAG = "BroadcastService";

	public static final String COUNTDOWN_BR = "com.app.gkquiz.countdown_br";
	/**
	 * One Intent is reused for every broadcast, so its extras carry over between sends: the
	 * "finish" broadcast still holds the "countdown" value from the last tick.
	 */
	Intent bi = new Intent(COUNTDOWN_BR);

	CountDownTimer cdt = null;
	long starttime, interval;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartTimer();
	}

	private void StartTimer() {

		// Both values are in milliseconds and read 0 if they were never saved.
		starttime = PrefrenceValue.getStartTime(getApplicationContext());
		interval = PrefrenceValue.getInterval(getApplicationContext());
		Log.i(TAG, "Starting timer..."+ starttime+"   "+interval);

		cdt = new CountDownTimer(starttime, interval) {

			@Override
			public void onTick(long millisUntilFinished) {
				Log.i(TAG, "Countdown seconds remaining: "
						+ millisUntilFinished / 1000);
				bi.putExtra("countdown", millisUntilFinished);
				bi.putExtra("type", "ontick");
				sendBroadcast(bi);
			}

			@Override
			public void onFinish() {
				Log.i(TAG, "Timer finished");
				bi.putExtra("type", "finish");
				sendBroadcast(bi);
			}
		};

		cdt.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops any further tick or finish broadcasts after the service is stopped.
		cdt.cancel();
		Log.i(TAG, "Timer cancelled");
		super.onDestroy();
	}
}
