/*
 * Fades the welcome layout in over two seconds, then chooses the next screen by the stored token.
 * An empty or missing token opens LoginActivity, any other value opens MainActivitys, and this
 * screen then finishes.
 */
package com.example.administrator.sunlidetector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.sunlidetector.MainActivitys;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.zhy.android.percent.support.PercentLinearLayout;

//欢迎页：淡入两秒，已登录进入主页，否则进入登录页
public class WelcomeActivity extends Activity {
    @BindView(R.id.welcome_lin)
    PercentLinearLayout welcomeLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Alpha is set to 0 first so the fade starts from invisible.
        welcomeLin.setAlpha(0f);
        welcomeLin.animate().alpha(1f).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                String token = SunliSharedPreferences.get(WelcomeActivity.this, "token", "").toString();
                startActivity(new Intent(WelcomeActivity.this, "".equals(token) ? LoginActivity.class : MainActivitys.class));
                // Finishing keeps Back from returning to the welcome screen.
                finish();
            }
        });
    }
}
