/*
 * Starts the ad SDK and turns off its splash ad, then opens the main screen when the saved intro
 * flag equals 1 and the intro screen otherwise. It finishes itself in both cases, so going back
 * never returns to this screen.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zalretia.grammertask.MainActivity;
import com.zalretia.grammertask.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.utils.PrefrenceValue;

public class SplashActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        if(PrefrenceValue.getAppIntro(this) == 1L)
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else
        {
            startActivity(new Intent(this, AppIntroActivity.class));
            finish();
        }
    }
}
