/*
 * Welcome screen that loads a hospital logo by the "hospitalId" extra and shows the "hospitalName"
 * extra as text. It closes without animation when the enter button is pressed, and each lifecycle
 * step is forwarded to the application object.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;

/**
 * 医院欢迎页
 */
public class HospitalWelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.common_hospital_welcome_activity);
        ImageView hospitalLogo = (ImageView) findViewById(R.id.hospital_logo);
        // The logo URL comes from AuthService using the hospital id extra, and the shared image
        // loader puts it into the view.
        MyApplication.imageLoader.display(hospitalLogo, AuthService.getHospitalHeadUrl(getIntent().getStringExtra("hospitalId")));
        ((TextView) findViewById(R.id.hospital_name)).setText(getIntent().getStringExtra("hospitalName"));
        findViewById(R.id.enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HospitalWelcomeActivity.this.finish();
                // Passing 0, 0 disables the exit transition, so the screen disappears at once.
                overridePendingTransition(0, 0);
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        MyApplication.getInstance().onActivityResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApplication.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }
}
