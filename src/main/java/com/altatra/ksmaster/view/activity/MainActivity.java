/*
 * Hosts five tab fragments under a bottom bar, creating each fragment the first time its tab is
 * selected and only hiding and showing it after that. Every tab change runs in one fragment
 * transaction: first all existing fragments are hidden, then the chosen one is added or shown, so
 * at most one is visible. The personal tab first reads a stored token. When the token is empty,
 * the activity opens the login screen and reselects the previously shown tab instead of
 * committing. The back key shows a toast, and the app exits only when a second press follows
 * within two seconds.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ActivityStack;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.helper.FragmentSwitcher;
import com.altatra.ksmaster.view.fragment.BlogFragment;
import com.altatra.ksmaster.view.fragment.HomeFragment;
import com.altatra.ksmaster.view.fragment.MallFragment;
import com.altatra.ksmaster.view.fragment.PersonalFragment;
import com.altatra.ksmaster.view.fragment.VideoFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

public class MainActivity extends BaseActivity {

  @BindView(R.id.ContentContainer)
  protected FrameLayout contentContainer;

  @BindView(R.id.BottomBar)
  protected BottomBar bottomBar;

  /**
   * Each tab fragment stays null until its tab is first selected; hideFragments and the switch
   * below rely on that null to tell "never created" from "created and hidden".
   */
  private HomeFragment homeFragment;
  private VideoFragment videoFragment;
  private BlogFragment blogFragment;
  private MallFragment mallFragment;
  private PersonalFragment personalFragment;
  private FragmentSwitcher fragmentSwitcher;

  private Unbinder viewUnbinder;
  /**
   * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
   * first press always land in the toast branch.
   */
  private long lastBackPressTime = 0;

  /**
   * Position to go back to when the personal tab is refused. Each tab that is shown stores its own
   * position here.
   */
  private int selectedTabIndex = 0;

  private SharedPrefs prefs;
  /**
   * Refreshed from preferences on every personal-tab selection, never cached between selections.
   */
  private String token;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    viewUnbinder = ButterKnife.bind(this);
    hideToolbar();
    // Must run after ButterKnife.bind, because initBottomBar uses bottomBar, which is null until
    // binding.
    initBottomBar();
  }

  protected void initBottomBar() {
    // prefs must exist before the listener is installed, since the personal-tab branch reads the
    // token from it.
    prefs = new SharedPrefs(MainActivity.this, AppConfig.PREFS_NAME);

    bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelected(int onTabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides are queued before the add or show, so the previous tab does not stay visible
        // underneath the new one once the transaction is committed.
        hideFragments(transaction);

        switch (onTabId) {
          case R.id.main_bottombar_menu_home://首页
            // The position is stored rather than the id, because the login refusal restores the
            // tab through selectTabAtPosition.
            selectedTabIndex = bottomBar.findPositionForTabWithId(onTabId);
            if (homeFragment == null) {
              homeFragment = HomeFragment.newInstance();
              transaction.add(R.id.ContentContainer, homeFragment);
            } else {
              transaction.show(homeFragment);
            }
            break;
          case R.id.main_bottombar_menu_video:
            selectedTabIndex = bottomBar.findPositionForTabWithId(onTabId);
            if (videoFragment == null) {
              videoFragment = VideoFragment.newInstance();
              transaction.add(R.id.ContentContainer, videoFragment);
            } else {
              transaction.show(videoFragment);
            }
            break;
          case R.id.main_bottombar_menu_blog://博客
            selectedTabIndex = bottomBar.findPositionForTabWithId(onTabId);
            if (blogFragment == null) {
              blogFragment = BlogFragment.newInstance();
              transaction.add(R.id.ContentContainer, blogFragment);
            } else {
              transaction.show(blogFragment);
            }
            break;
          case R.id.main_bottombar_menu_mall://商城
            selectedTabIndex = bottomBar.findPositionForTabWithId(onTabId);
            if (mallFragment == null) {
              mallFragment = MallFragment.newInstance();
              transaction.add(R.id.ContentContainer, mallFragment);
            } else {
              transaction.show(mallFragment);
            }
            break;
          case R.id.main_bottombar_menu_personal://我的
            // Read fresh each time with an empty default, so a missing key counts as not logged
            // in, and a login made since the last tap is picked up.
            token = (String) prefs.get("token", "");
            if (token.equals("")) {
              // 未登录时跳转登录页，并把底部栏切回之前的标签
              Intent intent = new Intent(MainActivity.this, LoginActivity.class);
              intent.putExtra("From", "10008");
              startActivity(intent);
              // The reselect is posted so it runs after this listener returns; it then fires the
              // listener again for the stored tab, which hides and shows fragments as usual.
              bottomBar.post(new Runnable() {
                @Override
                public void run() {
                  MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      bottomBar.selectTabAtPosition(selectedTabIndex, true);
                    }
                  });
                }
              });
              // Returning here skips commit, so the hides queued above never apply and the current
              // fragment stays on screen.
              return;
            }
            // The position is stored only after the token check, so a refused personal tab never
            // becomes the tab to return to.
            selectedTabIndex = bottomBar.findPositionForTabWithId(onTabId);
            if (personalFragment == null) {
              personalFragment = PersonalFragment.newInstance();
              transaction.add(R.id.ContentContainer, personalFragment);
            } else {
              transaction.show(personalFragment);
            }
            break;
        }
        // Nothing queued above (hides, add or show) takes effect until this commit.
        transaction.commit();
      }
    });
  }

  /**
   * Queues a hide on the caller's transaction for each fragment created so far; fragments that are
   * still null are skipped, and nothing applies until the caller commits.
   */
  private void hideFragments(FragmentTransaction user) {
    if (homeFragment != null) {
      user.hide(homeFragment);
    }
    if (videoFragment != null) {
      user.hide(videoFragment);
    }
    if (blogFragment != null) {
      user.hide(blogFragment);
    }
    if (mallFragment != null) {
      user.hide(mallFragment);
    }
    if (personalFragment != null) {
      user.hide(personalFragment);
    }
  }

  //按两次返回退出程序
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Only the key-up of back is handled. Presses at 10000 and 11500 ms exit the app (a gap of
    // 1500), while presses at 10000 and 12500 show the toast again and reset the timestamp.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_UP) {
      long currentTime = System.currentTimeMillis();
      if ((currentTime - lastBackPressTime) > 2000) {
        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
            .show();
        lastBackPressTime = currentTime;
        return true;
      } else {
        // After exitApp, control still falls through to super.onKeyUp below.
        ActivityStack.getInstance().exitApp(getApplicationContext());
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding after super.onDestroy nulls the bound view fields, so nothing may touch bottomBar
    // after this.
    viewUnbinder.unbind();
  }

}
