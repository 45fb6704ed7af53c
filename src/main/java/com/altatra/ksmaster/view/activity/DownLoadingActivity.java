/*
 * Shows a full-screen downloading page with the toolbar hidden and starts DownLoadServerice as
 * soon as it is created. Releasing the back key on this screen asks ActivityStack to exit the
 * whole app, rather than only closing this page.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.altatra.ksmaster.ActivityStack;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.serverice.DownLoadServerice;

/**
 * 下载activity
 */
public class DownLoadingActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.downloading_activity);
		this.hideToolbar();
		startDownloadService();
	}

	/**
	 * 开启下载服务
	 */
	private void startDownloadService() {
		Intent startIntent = new Intent(this, DownLoadServerice.class);
		// startService leaves the service running independently of this activity's lifetime.
		this.startService(startIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Only the release of the back key triggers the exit, and super.onKeyUp still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP) {
			ActivityStack.getInstance().exitApp(this.getApplicationContext());
		}

		return super.onKeyUp(keyCode, event);
	}

}
