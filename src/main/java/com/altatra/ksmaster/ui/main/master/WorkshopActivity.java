/*
 * Shows a fixed list of workshop rows from getDemoList, with a release action in the toolbar.
 * onCreate binds the views and calls initView, which sets up the vertical list, its adapter and
 * the reply listener. The menu item opens SettingRequirementsActivity, and a row's reply icon
 * opens ReleaseReplyActivity.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.ReleaseReplyActivity;
import com.altatra.ksmaster.ui.main.home.SettingRequirementsActivity;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.List;

/**
 * <br><b>包名:</b> com.altatra.ksmaster.ui.main.master
 * <br><b>描述:</b> 作坊界面
 *
 */
public class WorkshopActivity extends BaseActivity {
    @BindView(R.id.master_page_workshop_list) protected RecyclerView workshopList;
    private  Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_workshop_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // The release item in the inflated menu is switched on here.
        menu.findItem(R.id.action_master_asked_classic_release).setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()){
            case R.id.action_master_asked_classic_release://发布
                intent = new Intent(this,SettingRequirementsActivity.class);
                this.startActivity(intent);
                break;
        }
        // Returns true for every item without calling super, so any selected item counts as
        // handled here.
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets workshopList back to null; a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }
    protected void initView(){
        setToolbarTitle(getResources().getString(R.string.master_square_works_txt));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        workshopList.setLayoutManager(layoutManager);
        // Rows are plain strings from getDemoList; the adapter does not show their text.
        WorkshopAdapter workshopAdapter = new WorkshopAdapter(R.layout.master_page_recruitment_info_list_child, getDemoList());
        workshopList.setAdapter(workshopAdapter);
        workshopList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //添加子项监听，点击后回复页面
        workshopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same reply screen, and the position is not passed on.
                Intent intent = new Intent(WorkshopActivity.this,ReleaseReplyActivity.class);
                startActivity(intent);

            }
        });
    }
   protected class WorkshopAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public WorkshopAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);

        }

        /**
         * Only registers the reply icon as a child click view, which feeds the listener set in
         * initView; the item string is unused.
         */
        protected void bindItem(BaseViewHolder helper, String item) {
            //添加回复子项点击监听事件
            helper.addOnClickListener(R.id.master_page_recruitment_info_list_child_reply_icon);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper,item);
        }
    }

}
