/*
 * On the first launch, stores IS_FRIST as false and goes to GuideActivity. On later launches,
 * copies area.db from the assets if it is absent, then runs a five-second countdown that shows the
 * seconds left beside a skip label and ends at MainActivity. Tapping the countdown text goes
 * straight to MainActivity. onDestroy cancels the timer so it cannot open MainActivity after this
 * screen is gone.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.DatabaseCopier;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.File;

public class SplashActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.main_splash_count_down)
    protected TextView countDown;

    /**
     * 5000 ms in total, ticking every 1000 ms. Integer division truncates, so 4999 ms remaining
     * shows as 4.
     */
    protected CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {


        @Override
        public void onFinish() {
            Intent i = new Intent(SplashActivity.this,MainActivity.class);
            startActivity(i);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDown.setText(""+(millisUntilFinished / 1000) + " 跳过");
        }
    };

    private void prepareData() {
        // A fixed path under the app's data directory; whether the file exists decides if the
        // asset copy runs.
        String path = "data/data/com.altatra.ksmaster/databases/area.db";
        File file = new File(path);
        if(!file.exists()){//第一次进入
            DatabaseCopier databaseCopier = new DatabaseCopier();
            databaseCopier.copyDatabaseFromAssets(this, "area.db");
        }
        // The timer starts only after the copy returns, so the countdown begins once the database
        // is in place.
        countDownTimer.start();
    }

    @OnClick(R.id.main_splash_count_down)
    protected void nextClick(){
        Intent i = new Intent(SplashActivity.this,MainActivity.class);
        startActivity(i);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen mode is set and the toolbar hidden before the layout is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getToolbar().setVisibility(View.GONE);
        setContentView(R.layout.main_splash_activity);
        unbinder = ButterKnife.bind(this);

        // 初始化导航页面
        PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.prefsName);
        // The key is spelled IS_FRIST and must match everywhere it is read; the default true means
        // a missing key counts as a first run.
        Boolean isFirst = (Boolean)preferenceStore.get("IS_FRIST",true);
        if(isFirst){
            // Stored before leaving so the guide appears only once; on this path the timer never
            // starts.
            preferenceStore.put("IS_FRIST",false);
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
            finish();
        }
        else {
            prepareData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting MainActivity after the screen has been
        // destroyed.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        unbinder.unbind();
    }
}
