/*
 * A result screen titled with the app name, whose toolbar share action calls shareWithoutCallback.
 * When an item in the share list is picked, the activity shows that item's title as a toast and
 * closes the popup; when the popup is dismissed, the window is made opaque again. Both listeners
 * need popupWindow and windowParams to be set before they fire.
 */
package com.altatra.ksmaster.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

public class ResultStateActivity extends BaseActivity {
    private Unbinder unbinder;
    protected PopupWindow popupWindow;
    protected WindowManager.LayoutParams windowParams;

    /**
     * Parallel to shareTitles: index i in both arrays describes the same share target, five
     * entries each.
     */
    private int[] shareIcons = {R.drawable.main_page_share_icon_friends,
            R.drawable.main_page_share_icon_vx,
            R.drawable.main_page_share_icon_weibo,
            R.drawable.main_page_share_icon_qq,
            R.drawable.main_page_share_icon_zone};

    private int[] shareTitles = {R.string.main_page_share_friends,
            R.string.main_page_share_vx,
            R.string.main_page_share_weibo,
            R.string.main_page_share_qq,
            R.string.main_page_share_zone};

    /**
     * Sets the toolbar title to the app name; onCreate calls it once the layout and bindings are
     * ready.
     */
    protected void initTitle() {
        setToolbarTitle(getResources().getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_result_state_activity);
        unbinder = ButterKnife.bind(this);
        initTitle();


    }
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Alpha 1f makes the window fully opaque again, undoing any dimming applied while the
            // popup was shown.
            windowParams.alpha = 1f;
            getWindow().setAttributes(windowParams);
        }
    };
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes shareTitles directly, so the list behind this listener must have at
            // most five items, in the same order.
            Toast.makeText(ResultStateActivity.this, shareTitles[position],Toast.LENGTH_SHORT).show();
            popupWindow.dismiss();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // The menu resource may hide this item; it is forced visible here.
        menu.findItem(R.id.action_share_account).setVisible(true);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share_account:
                shareWithoutCallback();
                break;
            default:
                break;
        }
        // Returns true for every item, so every selection counts as handled here, including ones
        // the switch ignores.
        return true;
    }
}
