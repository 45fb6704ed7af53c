/*
 * Shows the user's invite code and copies it to the clipboard on request. initData runs after
 * ButterKnife binding in onCreate and fills the label from the 'ycode' entry of the user-info
 * preferences, or leaves it empty when that entry is absent. copyCode copies the label text after
 * a fixed prefix, shows a toast and then starts a share without a callback.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.member_page_invite_friends_invitation_code)
    protected TextView invitaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_invite_friends_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.member_page_invite_frieds_invite_code_copy)
    protected void copyCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the fixed prefix followed by the label text, e.g. code AB12 gives
        // the prefix then AB12; an empty code copies the prefix alone.
        cmb.setText("邀请码：" + invitaCode.getText());

        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
        shareWithoutCallback();
    }

    protected void initData() {
        // 页面标题
        setToolbarTitle(getResources().getString(R.string.member_center_third_column_inviting_friends));
        PreferenceStore prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        invitaCode.setText((String) prefs.get("ycode", ""));
    }

}
