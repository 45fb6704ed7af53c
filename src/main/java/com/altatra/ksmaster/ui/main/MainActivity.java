/*
 * Runs the app's main screen, where four bottom tabs switch between fragments that are created
 * lazily and stacked in one container. Each switch commits a single transaction that hides every
 * created fragment and then adds or shows the chosen one. currentTab (0, 1, 2 or 4) drives the
 * toolbar title, the tab styling and the menu built in onPrepareOptionsMenu, and it survives
 * recreation through saved state. onCreate must set up prefs and upgradeChecker before initViews,
 * which opens the message database and starts the permission request that schedules the delayed
 * upgrade check. Login results and EventBus events move the screen back to a tab or refresh the
 * unread-message icon.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altatra.ksmaster.AppExitManager;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.permission.PermissionCallback;
import com.altatra.ksmaster.permission.PermissionRequester;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageCenterActivity;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.UpgradeChecker;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * Index of the selected tab. The values in use are 0, 1, 2 and 4 (3 is never set), and
     * showTab, onPrepareOptionsMenu and the saved "position" key all rely on them.
     */
    private int currentTab = 0;
    protected TextView toolbarTitle;
    private LinearLayout homeTab;
    private LinearLayout brandTab;
    private LinearLayout findTab;
    private LinearLayout memberTab;
    private ImageButton homeTabIcon;
    private ImageButton brandTabIcon;
    private ImageButton findTabIcon;
    private ImageButton memberTabIcon;
    private TextView homeTabText;
    private TextView brandTabText;
    private TextView findTabText;
    private TextView memberTabText;

    /**
     * Each fragment stays null until its tab is first shown. After that it is kept and only hidden
     * or shown again.
     */
    private Fragment homeFragment;
    private Fragment videoFragment;
    private Fragment masterFragment;
    private Fragment memberCenterFragment;
    private PreferenceStore prefs;
    /**
     * Reads from the writable database opened in initViews and supplies the unread count for the
     * message icon. It is closed in onDestroy.
     */
    private SqlTableDao messageDao;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast. The starting
     * value of 0 makes the first press always toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Assigned only on API 23 and above, in requestPermissionsOrStart.
     */
    private PermissionRequester permissionHelper;
    /**
     * Filled in by the LoginUserInfo event. It reaches MemberCenterFragment only when that
     * fragment is first created, so an instance that already exists keeps the value it was given.
     */
    protected LoginUserInfo userInfo;
    /**
     * Assigned in onCreate before initViews, because requestPermissionsOrStart may schedule
     * checkUpgrade on it.
     */
    UpgradeChecker upgradeChecker;

    /**
     * Fragment管理
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden. The caller then shows or adds the selected
        // fragment in the same transaction, so after the commit at most one fragment is visible.
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != videoFragment) {
            transaction.hide(videoFragment);
        }
        if (null != masterFragment) {
            transaction.hide(masterFragment);
        }
        if (null != memberCenterFragment) {
            transaction.hide(memberCenterFragment);
        }
    }

    /**
     * @param index Descrption:tab 选中菜单
     */
    private void showTab(int index) {

        // Highlights the chosen tab but never clears the others. Callers reached from clicks,
        // results, restore and events run resetTabIcons first, while onCreate relies on the
        // layout's initial styling.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 每次选中之前先清楚掉上次的选中状态
        hideAllFragments(fragmentTransaction);

        // Any index other than 0, 1, 2 or 4 falls to default. The transaction then only hides, so
        // the content area is left empty.
        switch ( index ) {

            case 0:
                // 设置toolbar标题
                setupToolbar( getResources().getString( R.string.icon_bottom_menu_the_irda ) );
                homeTabIcon.setImageResource(R.drawable.icon_bottom_menu_the_irda_select);
                homeTabText.setTextColor(ContextCompat.getColor(this, R.color.bottom_txt_select));
                if (homeFragment == null) {
                    homeFragment = new HomePageFragment();
                    fragmentTransaction.add(R.id.id_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:

                setupToolbar( getResources().getString( R.string.icon_bottom_menu_video) );
                brandTabIcon.setImageResource(R.drawable.icon_bottom_menu_video_select);
                brandTabText.setTextColor(ContextCompat.getColor(this,
                        R.color.bottom_txt_select));
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    fragmentTransaction.add(R.id.id_content, videoFragment);
                } else {
                    fragmentTransaction.show(videoFragment);
                }
                break;
            case 2:
                setupToolbar( getResources().getString( R.string.icon_bottom_menu_master) );
                findTabIcon.setImageResource(R.drawable.icon_bottom_menu_master_selest);
                findTabText.setTextColor(ContextCompat.getColor(this,
                        R.color.bottom_txt_select));
                if (masterFragment == null) {
                    masterFragment = new MasterFragment();
                    fragmentTransaction.add( R.id.id_content, masterFragment);
                } else {
                    fragmentTransaction.show(masterFragment);
                }
                break;
            case 4:
                setupToolbar( getResources().getString( R.string.icon_bottom_menu_personal) );
                memberTabIcon.setImageResource(R.drawable.icon_bottom_menu_personal_selest);
                memberTabText.setTextColor(ContextCompat.getColor(this,
                        R.color.bottom_txt_select));

                if (memberCenterFragment == null) {
                    // userInfo may still be null here if no LoginUserInfo event has arrived yet.
                    memberCenterFragment = MemberCenterFragment.newInstance(userInfo);
                    fragmentTransaction.add(R.id.id_content, memberCenterFragment);
                } else {

                    fragmentTransaction.show(memberCenterFragment);
                }
                break;
            default:
                break;
        }
        // commit the transaction
        fragmentTransaction.commit();
        //active the Options Menu
        invalidateOptionsMenu();
    }

    /**
     * All four tabs share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void bindTabClicks() {
        homeTab.setOnClickListener( this );
        brandTab.setOnClickListener( this );
        findTab.setOnClickListener( this );
        memberTab.setOnClickListener( this );
    }

    /**
     * The Handler posts to the looper of the calling thread, here the main thread, and
     * checkUpgrade runs 1000 ms later. It is reached either after permissions are granted or
     * directly on versions before API 23.
     */
    private void checkUpgradeDelayed() {
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                upgradeChecker.checkUpgrade();
            }
        }, 1000 );
    }

    private void initViews() {
        ClassifyDatabaseHelper mOpenHelper = new ClassifyDatabaseHelper(
                KSApplication.getAppContext() );
        // messageDao must exist before the first showTab, because showTab invalidates the options
        // menu and onPrepareOptionsMenu queries this DAO.
        messageDao = new SqlTableDao( mOpenHelper.getWritableDatabase() );
        // Called before the tab views are looked up. The upgrade check it may schedule runs a
        // second later, not inline.
        requestPermissionsOrStart();
        homeTab = (LinearLayout) findViewById(R.id.id_tab_home_page);
        brandTab = (LinearLayout) findViewById(R.id.id_tab_brand);
        findTab = (LinearLayout) findViewById(R.id.id_tab_find);
        memberTab = (LinearLayout) findViewById(R.id.id_tab_member_center);

        homeTabIcon = (ImageButton) findViewById(R.id.id_tab_home_page_img);
        brandTabIcon = (ImageButton) findViewById(R.id.id_tab_brand_img);
        findTabIcon = (ImageButton) findViewById(R.id.id_tab_find_img);
        memberTabIcon = (ImageButton) findViewById(R.id.id_tab_member_center_img);

        homeTabText = (TextView) findViewById( R.id.id_tab_home_page_txt );
        brandTabText = (TextView) findViewById( R.id.id_tab_brand_txt );
        findTabText = (TextView) findViewById( R.id.id_tab_find_txt );
        memberTabText = (TextView) findViewById( R.id.id_tab_member_center_txt );
    }

    /**
     * Descrption:设置toolbar
     */
    protected void setupToolbar( String mTitle ) {
        // Runs on every tab switch. Each call fetches the toolbar again, makes it the support
        // action bar again and attaches a fresh search listener. The title is shown through the
        // custom toolbar_title view while the built-in title is blanked and turned off.
        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        toolbarTitle = (TextView) toolbar.findViewById( R.id.toolbar_title );

        toolbar.setTitle( "" );
        toolbarTitle.setText( mTitle );

        // 设置为ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextAppearance( this, R.style.toolbar_title_appearance );
        toolbar.setTitleTextColor( ContextCompat.getColor( this, R.color.white ) );
        toolbar.setNavigationIcon( R.drawable.icon_top_navigation_search );
        toolbar.setBackgroundColor( ContextCompat.getColor( this, R.color.bottom_txt_select ) );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The navigation icon acts as search: it records the event and then opens
                // MainSearchActivity.
                EventTracker.trackEvent(MainActivity.this, "搜索");
                Intent intent = new Intent(MainActivity.this, MainSearchActivity.class);
                startActivity(intent);
            }
        } );

    }

    /**
     * Sets all four tabs to the unselected icon and text colour so that showTab can highlight
     * exactly one.
     */
    private void resetTabIcons() {
        homeTabIcon.setImageResource(R.drawable.icon_bottom_menu_the_irda_default);
        brandTabIcon.setImageResource(R.drawable.icon_bottom_menu_video_default);
        findTabIcon.setImageResource(R.drawable.icon_bottom_menu_master_normal);
        memberTabIcon.setImageResource(R.drawable.icon_bottom_menu_personal_default);

        homeTabText.setTextColor(ContextCompat.getColor(this,
                R.color.home_vip_applyed_btn));
        brandTabText.setTextColor(ContextCompat.getColor(this,
                R.color.home_vip_applyed_btn));
        findTabText.setTextColor(ContextCompat.getColor(this,
                R.color.home_vip_applyed_btn));
        memberTabText.setTextColor(ContextCompat.getColor(this,
                R.color.home_vip_applyed_btn));
    }


    @Override
    public int getRequestCode() {
        // Request code passed through PermissionCallback for the storage permission request.
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
    }

    @Override
    public void onAllGranted() {
        Log.v("fumin", "PermissionsSuccess()");
        checkUpgradeDelayed();
    }

    @Override
    public void onDenied() {
        Log.v("fumin", "PermissionsFail()");
    }


    protected void requestPermissionsOrStart() {
        // Runtime permissions only exist from API 23 (M). Earlier versions grant them at install,
        // so the check is scheduled straight away.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            permissionHelper = new PermissionRequester( this, this );
            permissionHelper.checkAndRequest();
        } else {
            checkUpgradeDelayed();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );
        Log.v( "fumin", "--------" );

        // Branches on resultCode, not requestCode. Result 1003 returns to the home tab and 5003
        // redraws the current tab; any other result changes nothing.
        switch ( resultCode ) {
            case 1003:
                // The login flow starts with request code 1003 from the member tab. A 1003 result
                // lands here and always goes home rather than to the member tab.
                currentTab = 0;
                resetTabIcons();
                showTab( currentTab );
                break;
            case 5003:

                resetTabIcons();
                showTab( currentTab );

                break;
        }
    }

    @Override
    public void onClick( View v ) {
        // Every click first unselects all tabs, including a member-tab click that goes on to open
        // login instead of showing a tab.
        resetTabIcons();
        switch ( v.getId() ) {
            case R.id.id_tab_home_page:
                EventTracker.trackEvent( this, "首页" );
                currentTab = 0;
                showTab( currentTab );
                break;
            case R.id.id_tab_brand:
                EventTracker.trackEvent( this, "视频点播" );
                currentTab = 1;
                showTab( currentTab );
                break;
            case R.id.id_tab_find:
                EventTracker.trackEvent( this, "达人广场" );
                currentTab = 2;
                showTab( currentTab );
                break;
            case R.id.id_tab_member_center:
                EventTracker.trackEvent( this, "会员中心" );
                currentTab = 4;

                // A token equal to the get default counts as logged out.
                String token = (String) prefs.get( "token", "" );
                Log.v( "fumin", "TOKEN" );

                // currentTab is already 4 at this point, so while LoginActivity is open the menu
                // logic treats the member tab as current.
                if ( token.equals( "" ) ) {
                    Intent intent = new Intent( this, LoginActivity.class );
                    startActivityForResult( intent, 1003 );
                } else {
                    showTab( currentTab );
                }
                break;
        }
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_main);

        EventBus.getDefault().register( this );

        // prefs must be ready before the first showTab, because onPrepareOptionsMenu reads "id"
        // from it to pick the unread table.
        prefs = new PreferenceStore( this, AppConstants.userInfoTable );

        // Set up before initViews, because requestPermissionsOrStart may schedule checkUpgrade on
        // this instance.
        upgradeChecker = UpgradeChecker.getInstance();
        upgradeChecker.init( getApplicationContext() );

        initViews();
        bindTabClicks();

        setupToolbar( getResources().getString( R.string.icon_bottom_menu_the_irda ) );

        // On a recreated activity currentTab is still 0 here. onRestoreInstanceState runs later
        // and switches to the saved tab.
        showTab( currentTab );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        // Inflates every item once. onPrepareOptionsMenu then decides which items are shown for
        // the current tab.
        getMenuInflater().inflate( R.menu.top_toolbar_menu, menu );

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upgrade checker and closes the database that initViews opened.
        if ( upgradeChecker != null ) {
            upgradeChecker.release();
        }

        if ( messageDao != null ) {
            messageDao.closeDatabase();
        }
        // Pairs with the register call in onCreate. Without it EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        // 双击退出app
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
            // Worked example: a press at 10000 ms toasts and records 10000; a press at 11500 (gap
            // 1500 ≤ 2000) exits; a press at 12500 instead (gap 2500) would toast again.
            long nowTime = System.currentTimeMillis();
            if ( nowTime - lastBackPressTime > 2000 ) { // 超过2秒没有按返回键，只提示，不退出
                Toast.makeText( this, "再按一次退出程序", Toast.LENGTH_SHORT ).show();
                lastBackPressTime = nowTime;
                return true;
            }
            // There is no return after exitApp, so the key event still passes on to super.onKeyUp.
            AppExitManager.getInstance().exitApp( this.getApplicationContext() );
        }

        return super.onKeyUp( keyCode, event );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        // One intent is shared by both items, with its target class set per item. Unknown items
        // start nothing but still return true.
        Intent intent = new Intent();

        switch ( item.getItemId() ) {
            case R.id.action_toolbar_gold_rules:

                intent.setClass( this, AppRulesActivity.class );
                // The page address is the base web URL plus the gold-rule path, sent with a fixed
                // title.
                intent.putExtra( "WEB_URL", AppConstants.webUrl + ApiPaths.goldRuleUrl );
                intent.putExtra( "TITLE", "金币规则" );
                startActivity( intent );

                break;
            case R.id.action_toolbar_icon_msg:

                EventTracker.trackEvent(this, "消息中心");
                // Same logged-out check as the member tab, but LoginActivity is started without a
                // request code here, so onActivityResult does not react when it returns.
                String token = ( String ) prefs.get("token", "");

                if(token.equals("")){
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass( this, MessageCenterActivity.class );
                    startActivity( intent);
                }
                break;
        }

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {

        // Each branch makes only one item visible and never hides the other. What else shows
        // depends on the menu XML and on earlier calls.
        if ( currentTab == 4 ) {
            menu.findItem( R.id.action_toolbar_gold_rules ).setVisible( true );

        } else {

            // Unread counts are kept per user in a table named "read_notify_" plus the stored id.
            // The query sums num over rows where num > 0: rows 2, 0 and 3 give 5 and the unread
            // icon, while all zeros give 0 and the plain icon.
            String messageTableName = "read_notify_" + ( String ) prefs.get( "id", "" );
            int unread = messageDao.queryFirstInt( "select sum(num) from " + messageTableName
                    + " where num > 0" );

            if ( unread == 0 ) {
                // The icon is changed through the toolbar's own menu rather than the menu
                // argument. The UserInfo event handler passes that same menu.
                getToolbar().getMenu().findItem( R.id.action_toolbar_icon_msg ).setIcon( R.drawable.icon_top_navigation_msg );
            } else {
                getToolbar().getMenu().findItem( R.id.action_toolbar_icon_msg ).setIcon( R.drawable.icon_top_navigation_msg_unread );
            }
            menu.findItem( R.id.action_toolbar_icon_msg ).setVisible( true );
        }

        return super.onPrepareOptionsMenu( menu );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        // The helper handles its own request code. Any other result goes to super.
        if ( !permissionHelper.handlePermissionResult( requestCode, permissions, grantResults ) ) {
            super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        }
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {

        // Reads the key written by onSaveInstanceState, then resets the styling and redraws the
        // saved tab.
        currentTab = savedInstanceState.getInt( "position" );

        resetTabIcons();

        showTab( currentTab );

        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        // Only the tab index is stored, under the key that onRestoreInstanceState reads back.
        outState.putInt( "position", currentTab );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent( LoginUserInfo userinfo ) {

        // Delivered on the main thread. It stores the user and jumps to the home tab; a member
        // fragment that already exists still holds the value from when it was created.
        userInfo = userinfo;
        currentTab = 0;
        resetTabIcons();
        showTab( currentTab );

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent( UserInfo userInfo ) {
        // 当消息更新时更新UI
        onPrepareOptionsMenu( getToolbar().getMenu() );
    }


}
