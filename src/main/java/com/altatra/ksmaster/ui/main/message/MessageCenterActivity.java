package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The message center: one row per message box, with the unread count NotificationHelper keeps
 * for its tab in read_notify_<id>; a row opens its list, and the counts are read again whenever
 * the center comes back to the front.
 */
public class MessageCenterActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.message_center_sys_notice_unread_count)
    protected TextView sysNoticeCountText;
    @BindView(R.id.message_center_personal_notice_unread_count)
    protected TextView personalNoticeCountText;
    @BindView(R.id.message_center_qa_unread_count)
    protected TextView qaCountText;
    private SQLiteDatabase database;
    private SqlTableDao messageDao;
    private String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_activity);
        unbinder = ButterKnife.bind(this);
        setToolbarTitle(getResources().getString(R.string.main_message_center_txt));
        PreferenceStore userInfoStore = new PreferenceStore(this, AppConstants.userInfoTable);
        tableName = "read_notify_" + userInfoStore.get("id", "");
        database = new ClassifyDatabaseHelper(KSApplication.getAppContext()).getWritableDatabase();
        messageDao = new SqlTableDao(database);
        messageDao.setTableName(tableName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tabs NotificationHelper records under: 10000 system notices, 10034 personal
        // notices, 10002 order and 10017 chat messages (both reached from the Q&A list). Of tab
        // 10034 only type 99 is the personal list's; its order-taken notices are their questions'.
        showCount(sysNoticeCountText, unreadCount("10000", "%"));
        showCount(personalNoticeCountText, unreadCount("10034", "99"));
        showCount(qaCountText, unreadCount("10002", "%") + unreadCount("10017", "%"));
    }

    /** The unread count of a tab's rows of the type ("%" for all of them). */
    private int unreadCount(String countType, String type) {
        try {
            return (int) DatabaseUtils.longForQuery(database, "select ifnull(sum(num), 0) from " + tableName
                    + " where num > 0 and countType = ? and type like ?", new String[]{countType, type});
        } catch (SQLiteException e) {
            // nothing recorded yet: the table is made with the first count
            return 0;
        }
    }

    private void showCount(TextView countText, int unreadCount) {
        if (unreadCount <= 0) {
            countText.setVisibility(View.INVISIBLE);
        } else {
            countText.setVisibility(View.VISIBLE);
            String text = String.valueOf(unreadCount);
            if (unreadCount < 10) {
                countText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_a));
            } else {
                countText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_b));
                if (unreadCount > 99) {
                    text = "99+";
                }
            }
            countText.setText(text);
        }
    }

    /**
     * Opens the list of the tapped box. The notices of the system and personal lists count as
     * read once their list is opened (types 88 and 99, as NotificationHelper records them).
     */
    @OnClick({R.id.message_center_sys_notice_layout, R.id.message_center_personal_notice_layout,
            R.id.message_center_qa_layout, R.id.message_center_official_layout})
    protected void boxClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.message_center_sys_notice_layout:
                messageDao.updateNumByType(0, 88);
                intent.setClass(this, MessageSysNoticeActivity.class);
                break;
            case R.id.message_center_personal_notice_layout:
                messageDao.updateNumByType(0, 99);
                intent.setClass(this, MessagePersonalNoticeActivity.class);
                break;
            case R.id.message_center_qa_layout:
                intent.setClass(this, MessageQAActivity.class);
                intent.putExtra("MessageTitle", getResources().getString(R.string.message_center_qa));
                break;
            case R.id.message_center_official_layout:
                intent.setClass(this, MessageOfficialActivity.class);
                intent.putExtra("MessageTitle", getResources().getString(R.string.message_center_official));
                break;
        }
        EventBus.getDefault().post(new UserInfo());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageDao != null) {
            messageDao.closeDatabase();
        }
        unbinder.unbind();
    }
}
