/*
 * The intro shown on the first start (SplashActivity opens it while the saved intro flag is not
 * 1). Its button saves the flag, so later starts skip the intro, and opens the main screen.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.utils.PrefrenceValue;
import com.zalretia.grammertask.MainActivity;
import com.zalretia.grammertask.R;

public class AppIntroActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_intro);

        findViewById(R.id.btn_intro_start).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PrefrenceValue.saveAppIntro(AppIntroActivity.this, 1);
                startActivity(new Intent(AppIntroActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
