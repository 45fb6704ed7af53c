/*
 * Shows a vertical list of four placeholder rows, the strings "0" to "3", in the
 * member_focus_fragment_list_item layout. onCreateView binds the RecyclerView and calls resetState
 * to attach a layout manager and adapter. onDestroyView releases the binding. convertItem fills in
 * nothing, so the rows show their layout unchanged.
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

public class MemberFocusFragment extends BaseFragment {

    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.member_focus_fragment_list)
    protected RecyclerView focusList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.member_focus_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        activity = getActivity();
        // resetState uses the bound focusList, so it has to follow the bind call.
        resetState();
        return root;
    }

    protected void resetState() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        focusList.setLayoutManager(layoutManager);
        // The adapter is referenced only by the RecyclerView; the fragment keeps no field for it.
        FocusAdapter focusAdapter = new FocusAdapter(R.layout.member_focus_fragment_list_item, createItems());
        focusList.setAdapter(focusAdapter);
    }

    protected List<String> createItems() {
        // This local focusList shadows the RecyclerView field of the same name, so inside this
        // method the name means the string list.
        List<String> focusList = new ArrayList<>();
        // Runs for i = 0 to 3 and yields ["0", "1", "2", "3"], giving four rows.
        for (int i = 0; i < 4; i++) {
            focusList.add(i+"");
        }
        return focusList;
    }

    /**
     * This calls unbinder.unbind(), so focusList is cleared when the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class FocusAdapter extends BaseQuickAdapter<String, BaseViewHolder>  {

        public FocusAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertItem(helper, item);
        }

        /**
         * Leaves every row's views as inflated; the item string is never shown.
         */
        protected void convertItem(BaseViewHolder helper, final String item) {
        }

    }

}
