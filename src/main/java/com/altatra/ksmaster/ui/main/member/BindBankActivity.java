/*
 * Lists the user's saved accounts of one type, fetched from midnoList. The user can delete an
 * entry through midnoDelete, or add one through AddBindAccountActivity. When the screen is opened
 * with IS_CHOOSE, tapping an entry picks it and returns it to the caller. The RecyclerView and
 * adapter are built only when BankListHandler delivers the parsed list, so adapter stays null
 * until the first list reply. A delete remembers its row in clickedPosition until
 * UnbindBankHandler confirms it, and a new entry returns through onActivityResult and is appended.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.BankInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindBankActivity extends BaseActivity {

    private Unbinder unbinder;
    private String accountType;
    private String accountName;
    /**
     * True means rows act as a selection for the caller; false means delete buttons show and row
     * taps do nothing.
     */
    private boolean isChoose=false;
    /**
     * Only one pending delete is tracked; a second delete before the first reply overwrites this
     * index.
     */
    private int clickedPosition;
    private BankListAdapter adapter;
    private List<BankInfo> bankInfos;
    @BindView(R.id.member_page_bind_bank_list) protected RecyclerView bankList;

    /**
     * Also sets the title; the list reply goes to BankListHandler, which acts only on msg.what 1,
     * the value passed last here.
     */
    private void loadBankList() {
        setToolbarTitle("绑定" + accountName);
        Map<String, String> params = new HashMap<>();
        params.put("type", accountType);
        NetworkRequester.getInstance().get(BindBankActivity.this, ApiPaths.midnoList,
                params, new BankListHandler(this), 1);
    }

    /**
     * Called from BankListHandler after bankInfos is assigned; the adapter is built over that same
     * list.
     */
    protected void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        bankList.setLayoutManager(llm);
        adapter = new BankListAdapter(R.layout.member_page_bank_list_item, bankInfos);
        bankList.setAdapter(adapter);
        bankList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Selection path: stamps the current accountType onto the tapped BankInfo and returns it
        // with result code 10002.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bankInfos.get(position).setAccountType(accountType);
                Intent intent = new Intent();
                intent.putExtra("BNAK_INFO", (Serializable) bankInfos.get(position));
                setResult(10002, intent);
                finish();
            }
        });
        // Child clicks come only from the delete view that convert registers when isChoose is
        // false.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> params = new HashMap<>();
                params.put("id", bankInfos.get(position).getId());
                // Saved so that UnbindBankHandler removes the same row once the server confirms
                // the delete.
                clickedPosition = position;
                NetworkRequester.getInstance().postForm(BindBankActivity.this, ApiPaths.midnoDelete,
                        params, new UnbindBankHandler(BindBankActivity.this), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when opening AddBindAccountActivity, and 10002 is the
        // result it sets on success, so data carries a BankInfo under "BANK_INFO".
        if (requestCode == 10001 &&
                resultCode == 10002) {
            BankInfo info = (BankInfo)data.getSerializableExtra("BANK_INFO") ;
            if (adapter != null) {
                adapter.addData(info);
            } else {
                loadBankList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_bind_bank_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        accountType = intent.getStringExtra("ACCOUNT_TYPE");
        accountName = intent.getStringExtra("ACCOUNT_Name");
        isChoose = intent.getBooleanExtra("IS_CHOOSE",false);
        loadBankList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // Makes the add-account action visible in this screen's toolbar.
        menu.findItem(R.id.action_add_account).setVisible(true);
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
            case R.id.action_add_account:
                Intent intent = new Intent(BindBankActivity.this, AddBindAccountActivity.class);
                intent.putExtra("ACCOUNT_TYPE", accountType);
                intent.putExtra("ACCOUNT_Name", accountName);
                // Request code 10001 is the one onActivityResult checks before appending the new
                // account.
                startActivityForResult(intent,10001);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Applies a confirmed midnoDelete to the list; a weak reference keeps a closed activity
     * collectable.
     */
    protected static class UnbindBankHandler extends Handler {

        protected WeakReference<BindBankActivity> activityRef;

        protected UnbindBankHandler(BindBankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindBankActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
                    // Removes the row recorded in onItemChildClick; the list is not reloaded from
                    // the server.
                    activity.adapter.remove(activity.clickedPosition);
                    Toast.makeText(activity, "解绑" + activity.accountName + "成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the midnoList reply and builds the list screen from it.
     */
    protected static class BankListHandler extends Handler {

        protected WeakReference<BindBankActivity> activityRef;

        protected BankListHandler(BindBankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindBankActivity activity = activityRef.get();
            if (activity == null || activity.bankList == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
                    // Replaces bankInfos with a new parsed list and rebuilds the RecyclerView and
                    // adapter on every success reply.
                    activity.bankInfos = JSON.parseArray(msg.obj.toString(), BankInfo.class);
                    activity.initRecyclerView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重写adapter，用来修改itemview
     */
    private class BankListAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {

        public BankListAdapter(int layoutResId, List<BankInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row: card number, bank name or a hidden name view, and either a hidden delete
         * view (choose mode) or a registered delete click (manage mode).
         */
        @Override
        protected void convert(BaseViewHolder helper, BankInfo item) {
            // Concatenating with "" turns the getIdNo result into text; a null shows as the word
            // null.
            helper.setText(R.id.member_page_bank_item_card_id, item.getIdNo() + "");
            // getBank must be non-null here. Accounts added without a bank, which is every type
            // other than "1", carry an empty name and have the name view hidden.
            if (item.getBank().equals("")) {
                helper.getView(R.id.member_page_bank_item_name).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.member_page_bank_item_name, item.getBank());
            }
            if (isChoose) {
                helper.getView(R.id.member_page_bank_item_delete).setVisibility(View.GONE);
            } else {
                // Clears the row's root listener in manage mode, so only the delete view is set to
                // respond.
                helper.itemView.setOnClickListener(null);
                // Routes taps on the delete view to onItemChildClick with this row's position.
                helper.addOnClickListener(R.id.member_page_bank_item_delete);
            }
        }
    }
}
