/*
 * Shows a vertical list of four placeholder rows, the strings "0" to "3", in the
 * member_focus_fragment_list_item layout. onCreateView binds the list and calls resetState, which
 * sets up the layout manager and adapter. onDestroyView releases the binding. The adapter's
 * convertItem writes nothing into a row, so each row appears as its layout was inflated.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MemberFocusChatFragment extends BaseFragment{

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear chatFragmentList.
     */
    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.member_focus_chat_fragment_list)
    protected RecyclerView chatFragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.member_focus_chat_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        activity = getActivity();
        // resetState uses the bound list, so it has to run after the bind above.
        resetState();
        return root;
    }

    protected void resetState() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatFragmentList.setLayoutManager(layoutManager);
        // The adapter is held only by the RecyclerView; the fragment keeps no field for it.
        ChatAdapter chatAdapter = new ChatAdapter(R.layout.member_focus_fragment_list_item, createItems());
        chatFragmentList.setAdapter(chatAdapter);
    }

    protected List<String> createItems() {
        List<String> focusList = new ArrayList<>();
        // The loop runs for i = 0 to 3, giving ["0", "1", "2", "3"], so the list shows four rows.
        for (int i = 0; i < 4; i++) {
            focusList.add(i+"");
        }
        return focusList;
    }

    /**
     * The unbinder is released here, so the bound field is cleared after the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class ChatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ChatAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertItem(helper, item);
        }

        /**
         * Leaves the row's views as inflated; the string item is not displayed.
         */
        protected void convertItem(BaseViewHolder helper, final String item) {

        }

    }

}
