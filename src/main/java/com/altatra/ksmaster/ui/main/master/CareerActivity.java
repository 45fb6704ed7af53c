/*
 * Shows a vertical list of recruitment entries with divider lines, built from the string list that
 * getDemoList returns. Each row's reply icon opens the reply screen, and the toolbar's release
 * item opens the requirements setup screen. Views are bound in onCreate before initViews runs and
 * are unbound in onDestroy.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * 征选新人
 */

public class CareerActivity extends BaseActivity {
    @BindView(R.id.master_page_career_list)
    protected RecyclerView careerList;
    private Unbinder unbinder;

    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.master_square_job_txt));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        careerList.setLayoutManager(layoutManager);
        // Each row uses the recruitment item layout; convert binds no text from its string.
        CareerAdapter adapter = new CareerAdapter(R.layout.master_page_recruitment_info_list_child, getDemoList());
        careerList.setAdapter(adapter);
        careerList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter fires this callback only for child ids registered through
        // addOnClickListener, which here is only the reply icon.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The intent carries no extras, so every row opens the same reply screen whatever
                // its position.
                Intent it = new Intent(CareerActivity.this, ReleaseReplyActivity.class);

                startActivity(it);

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_career_activity);
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        //嵌入menu菜单
        menu.findItem(R.id.action_master_asked_classic_release).setVisible(true);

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

            case R.id.action_master_asked_classic_release:
                // Opens the requirements setup screen with no extras.
                Intent intent = new Intent(CareerActivity.this, SettingRequirementsActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
        return true;
    }

    protected class CareerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public CareerAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Registers the reply icon with the adapter, which makes its clicks reach the
         * OnItemChildClickListener set in initViews.
         */
        protected void addReplyClickListener(final BaseViewHolder helper, String item) {

            helper.addOnClickListener(R.id.master_page_recruitment_info_list_child_reply_icon);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            addReplyClickListener(helper, item);
        }
    }
}
