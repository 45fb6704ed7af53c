/*
 * Shows the system notices stored locally in the system_notify table as a vertical list with
 * dividers. Each row reuses the cooperation list layout with its author and comment views hidden,
 * and shows the title, content, time and an optional photo grid whose photos open a full-screen
 * preview. Tapping a row that has a url opens MessageSysNoticeDetailsActivity with it. Leaving
 * through the toolbar arrow or the back key sets result code 10009 before finishing.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MessageSysNoticeActivity extends BaseActivity {

    @BindView(R.id.message_sys_notice_activity_list)
    protected RecyclerView noticeList;

    private Unbinder unbinder;

    private class NoticeAdapter extends BaseQuickAdapter{

        public NoticeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindNoticeItem(helper, (NotificationInfo.ExtraDataBean.ExtBean) item);
        }

        protected void bindNoticeItem(BaseViewHolder holder, NotificationInfo.ExtraDataBean.ExtBean notification)
        {
            // createDateTime is a numeric string parsed with Long.valueOf, so a non-numeric value
            // throws NumberFormatException during binding.
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(notification.getCreateDateTime()));

            // This layout also carries author and comment views, which notices do not use.
            holder.getView(R.id.master_page_cooperation_list_item_comment_icon).setVisibility(View.GONE);
            holder.getView(R.id.master_page_cooperation_list_item_comment_count).setVisibility(View.GONE);
            holder.getView(R.id.master_page_cooperation_list_item_user_name).setVisibility(View.GONE);
            holder.getView(R.id.master_page_cooperation_list_item_user_icon).setVisibility(View.GONE);

            holder.setText(R.id.master_page_cooperation_list_item_title, notification.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, notification.getContent())
                    .setText(R.id.master_page_cooperation_list_item_time, time);

            RecyclerView photoList = holder.getView(R.id.master_page_cooperation_list_item_img_list);
            // Rows are recycled, so this photo grid may still carry the touch listener from an
            // earlier notice. Left in place, it would open that notice's photos.
            Object oldListener = photoList.getTag(R.id.master_page_cooperation_list_item_img_list);
            if(oldListener instanceof RecyclerView.OnItemTouchListener)
            {
                photoList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                photoList.setTag(R.id.master_page_cooperation_list_item_img_list, null);
            }

            if(notification.getImageurl() == null || notification.getImageurl().equals(""))
            {
                // Clearing the adapter stops a recycled row from still showing the previous
                // notice's photos.
                photoList.setAdapter(null);
            }
            else
            {
                final ArrayList<String> imgUrl = new ArrayList<>();

                // imageurl is a comma-separated list of relative paths. For example, "a.jpg,b.jpg"
                // gives two URLs, each prefixed with resUrl.
                String[] urls = notification.getImageurl().split(",");
                for(String url: urls)
                {
                    imgUrl.add(AppConstants.resUrl + url);
                }

                PhotoGridAdapter adapter = new PhotoGridAdapter(mContext, imgUrl, false);
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                photoList.setLayoutManager(staggeredGridLayoutManager);
                photoList.setAdapter(adapter);
                // The touch listener is kept in a tag so the next bind of this photoList removes it
                // before adding its own.
                RecyclerItemClickListener clickListener = new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(imgUrl)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(MessageSysNoticeActivity.this);
                    }
                });
                photoList.addOnItemTouchListener(clickListener);
                photoList.setTag(R.id.master_page_cooperation_list_item_img_list, clickListener);
            }
        }
    }

    /**
     * Reads every stored notice on the main thread during onCreate and closes the helper right
     * after. The list is a snapshot and does not refresh while the screen is open.
     */
    private void loadNotices()
    {
        ClassifyDatabaseHelper databaseHelper =
                new ClassifyDatabaseHelper(KSApplication.getAppContext());
        SqlTableDao tableDao = new SqlTableDao(databaseHelper.getWritableDatabase());
        tableDao.setTableName("system_notify");
        // Final so the click listener can index the same list the adapter shows, using the same
        // positions.
        final List<NotificationInfo.ExtraDataBean.ExtBean> notices = tableDao.getNotificationList();
        databaseHelper.close();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeList.setLayoutManager(layoutManager);

        NoticeAdapter adapter = new NoticeAdapter(R.layout.master_page_cooperation_list_item, notices);
        noticeList.setAdapter(adapter);
        noticeList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with a null or empty url do nothing when tapped.
                if(notices.get(position).getUrl() != null
                        && !notices.get(position).getUrl().equals(""))
                {
                    Intent intent = new Intent(MessageSysNoticeActivity.this,
                            MessageSysNoticeDetailsActivity.class);
                    intent.putExtra("NOTICE_URL", notices.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    protected void initToolbar()
    {
        // The toolbar's own title is blanked so that only titleView shows the heading.
        Toolbar myToolbar = (Toolbar) toolbar;
        myToolbar.setTitle("");
        titleView.setText("爱达人公告");
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The caller receives 10009 whether the user leaves by the arrow or by the back
                // key.
                setResult(10009);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_sys_notice_activity);

        unbinder = ButterKnife.bind(this);

        initToolbar();

        loadNotices();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here in full, without the default handling. Returning false
        // keeps the super call from running.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(10009);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
