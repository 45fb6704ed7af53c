/*
 * Displays the user's invitation code from shared preferences. Tapping copy first requests the
 * storage-write permission. When it is granted, the code goes to the clipboard with a label, a
 * toast confirms it and shareApp runs. When it is refused the callback does nothing, so nothing is
 * copied.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.member_page_invite_friends_invitation_code)
    protected TextView invitaCode;

    private Unbinder unbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_page_invite_friends_activity);
        unbinder = ButterKnife.bind(this);

        initData();

    }

    protected void initData(){
        setToolbarTitle(getResources().getString(R.string.member_center_third_column_inviting_friends));
        SharedPrefs sharedPrefs =  new SharedPrefs(this, AppConfig.SP_NAME);
        // Reads the "ycode" entry, defaulting to an empty string when the key is absent; the cast
        // expects a String to be stored there.
        invitaCode.setText((String)sharedPrefs.get("ycode",""));
    }

    @OnClick(R.id.member_page_invite_frieds_invite_code_copy)
    protected void copyCode(){
        RxPermissions.getInstance(this).c(Manifest.permission.WRITE_EXTERNAL_STORAGE).g(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // The callback receives the permission result; only the granted path acts.
                if (granted) {

                    //safe to copy
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clipboard text is the label followed by whatever the code view currently
                    // shows.
                    cm.setText("邀请码："+invitaCode.getText());

                    ToastUtil.show("复制成功，可以发给朋友们了。");

                    shareApp();


                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }
}
