/*
 * Shows a titled vertical list of official messages, with the title from the MessageTitle intent
 * extra and the rows from getDemoList. A vertical divider goes between rows. Binding happens in
 * onCreate before setupList, which uses the bound RecyclerView, and is undone in onDestroy.
 */
package com.altatra.ksmaster.ui.main.message;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.List;

public class MessageOfficialActivity extends BaseActivity {
    @BindView(R.id.message_official_list)
    protected RecyclerView officailList;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_official_activity);
        unbinder = ButterKnife.bind(this);
        // A missing extra gives null, which is passed straight to setToolbarTitle.
        String title = getIntent().getStringExtra("MessageTitle");
        setupList(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void setupList(String title) {
        setToolbarTitle(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        officailList.setLayoutManager(layoutManager);
        // Rows come from getDemoList, and the adapter routes each one through bindItem using the
        // message_offical_list_item layout.
        OfficailMsgAdapter adapter = new OfficailMsgAdapter(R.layout.message_offical_list_item, getDemoList());
        officailList.setAdapter(adapter);
        // The vertical divider matches the layout manager's vertical orientation, so a line is
        // drawn between rows.
        officailList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Adapter over strings. convert delegates to bindItem, so a subclass can override row binding
     * alone.
     */
    protected class OfficailMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OfficailMsgAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {
            bindItem(viewHolder, item);
        }

        protected void bindItem(BaseViewHolder viewHolder, String text) {

        }
    }
}
