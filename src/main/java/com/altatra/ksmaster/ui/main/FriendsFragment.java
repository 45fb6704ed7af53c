/*
 * Builds the friends page. onCreateView inflates the layout, binds the views and fills two
 * RecyclerViews: a vertical recruit list and a horizontal nearby list, each with the ten rows from
 * createItems, and tapping any row opens MasterDetailsActivity. The state icons toggle each list
 * through the recruitListVisible and nearbyListVisible flags, while the GPS switch shows or hides
 * the nearby layout directly. Each of the four region and school labels opens a drop-down
 * PopupWindow of ten strings, and picking one writes it into the label that was clicked. The VIP
 * button starts MessagePaymentActivity with payment extras, and onDestroyView() releases the bindings.
 */
package com.altatra.ksmaster.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.message.MessagePaymentActivity;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.ListViewAdaptWidth;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment
{
    private Unbinder unbinder;
    /**
     * Captured once in onCreateView and used as the Context for layout managers, dividers,
     * drawables, adapters, toasts and Intents.
     */
    private Activity activity;

    @BindView(R.id.bestie_page_recruit_listview)
    protected RecyclerView  bestieRecruitList;
    @BindView(R.id.bestie_page_nearby_list)
    protected RecyclerView  nearbyList;
    @BindView(R.id.bestie_page_switch_button)
    protected SwitchButton  gpsSwichButton;
    @BindView(R.id.bestie_page_recruit_choose_region)
    protected TextView      recruitChooseRegion;
    @BindView(R.id.bestie_page_recruit_choose_school)
    protected TextView      recruitChooseSchool;
    @BindView(R.id.bestie_page_nearby_choose_region)
    protected TextView      nearbyChooseRegion;
    @BindView(R.id.bestie_page_nearby_choose_school)
    protected TextView      nearbyChooseSchool;
    @BindView(R.id.bestie_page_nearby_list_layout)
    protected LinearLayout  nearbyListLayout;
    @BindView(R.id.bestie_page_recruit_state_icon)
    protected ImageView     recruitStateIcon;
    @BindView(R.id.bestie_page_nearby_state_icon)
    protected ImageView     nearbyStateIcon;

    /**
     * The label the current popup writes its chosen item into. createPopup sets it on every call,
     * so only the label of the most recently opened popup is updated.
     */
    private TextView popupTarget;

    /**
     * Recruit starts true and nearby starts false. The click handlers decide from these flags, not
     * from the views' actual visibility.
     */
    protected boolean recruitListVisible = true;
    protected boolean nearbyListVisible = false;

    /**
     * PopupWindow
     */
    private PopupWindow        popupWindow;
    /**
     * Set by subjectSelectClick; if a click matched none of the four IDs, it would keep its
     * previous value.
     */
    private TextView           clickedChooser;
    private ListViewAdaptWidth popupList;
    /**
     * createPopup replaces this with a new list on every call, and the item listener reads from
     * whichever list is current.
     */
    private List<String>       dataList;
    private ArrayAdapter<String> popupAdapter;

    /**
     * Builds ten entries, each the literal prefix followed by 0 to 9, as a new list on every call.
     */
    private void initPopupData()
    {
        dataList = new ArrayList<>();
        for(int i = 0; i < 10; i++)
        {
            String dataItem = new String("数据" + i);
            dataList.add(dataItem);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.friends_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        //获取当前所属的Activity实例
        activity = getActivity();
        // setupLists must run after binding and after activity is assigned, because it configures
        // the bound RecyclerViews and switch and passes activity as the Context.
        setupLists();
        return rootView;
    }

    /**
     * 构造列表的数据
     */
    protected List<String> createItems()
    {
        // Returns a new list of the strings 0 through 9 on each call, so the two adapters never
        // share one data list.
        List<String> list = new ArrayList<>();
        for(int i = 0; i < 10; i++)
            list.add("" + i);
        return list;
    }

    /**
     * 构造好友页面的列表
     */
    protected void setupLists()
    {
        LinearLayoutManager bestieRecruitLM = new LinearLayoutManager(activity);
        bestieRecruitLM.setOrientation(LinearLayoutManager.VERTICAL);
        bestieRecruitList.setLayoutManager(bestieRecruitLM);
        RecruitListAdapter recruitListAdapter = new RecruitListAdapter(R.layout.bestie_page_recruit_listview_item, createItems());
        bestieRecruitList.setAdapter(recruitListAdapter);
        //设置分割线
        bestieRecruitList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        // Every row opens MasterDetailsActivity with no extras; the tapped position is not passed
        // on.
        recruitListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent masterDetails = new Intent(activity, MasterDetailsActivity.class);
                startActivity(masterDetails);
            }
        });

        LinearLayoutManager nearbyLM = new LinearLayoutManager(activity);
        nearbyLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        nearbyList.setLayoutManager(nearbyLM);
        NearbyListAdapter nearbyListAdapter = new NearbyListAdapter(R.layout.bestie_page_nearby_list_item, createItems());
        nearbyList.setAdapter(nearbyListAdapter);
        //设置分割线
        DividerItemDecoration v = new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL);
        // Only the horizontal list replaces the default divider drawable, here with
        // shape_dividing_white; the recruit list keeps the default.
        v.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_dividing_white));
        nearbyList.addItemDecoration(v);
        nearbyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent masterDetails = new Intent(activity, MasterDetailsActivity.class);
                startActivity(masterDetails);
            }
        });

        /** setup the nearby GPS switcher button **/
        gpsSwichButton.setOnCheckedChangeListener(gpsCheckedListener);
    }

    /**
     * 推荐信息的列表适配器
     */
    protected class RecruitListAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    {

        /**
         * Passes the row layout and the data straight to BaseQuickAdapter, which inflates
         * layoutResId for each item.
         */
        public RecruitListAdapter(int layoutResId, List<String> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item)
        {
        }
    }

    /**
     * 附近的人列表适配器
     */
    protected class NearbyListAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    {

        public NearbyListAdapter(int layoutResId, List<String> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item)
        {
        }
    }

    /**
     * 推荐列表按钮
     */
    @OnClick(R.id.bestie_page_recruit_state_icon)
    protected void recruitClick()
    {
        // Each click flips both the recruit list's visibility and recruitListVisible, so the two
        // stay in step.
        if(recruitListVisible)
        {
            bestieRecruitList.setVisibility(View.GONE);
            recruitListVisible = false;
        }
        else
        {
            bestieRecruitList.setVisibility(View.VISIBLE);
            recruitListVisible = true;
        }
    }

    /**
     * 附近列表按钮
     */
    @OnClick(R.id.bestie_page_nearby_state_icon)
    protected void nearbyClick()
    {
        // Toggles nearbyListLayout, the container, not the nearbyList RecyclerView. The GPS switch
        // also changes this layout and updates nearbyListVisible to match, so the next click here
        // toggles from the state the switch last set.
        if(nearbyListVisible)
        {
            nearbyListLayout.setVisibility(View.GONE);
            nearbyListVisible = false;
        }
        else
        {
            nearbyListLayout.setVisibility(View.VISIBLE);
            nearbyListVisible = true;
        }

    }

    /**
     * 申请VIP
     */
    @OnClick(R.id.bestie_page_screen_right_apply_vip)
    protected void applyVipClick()
    {
        // The receiving screen can find these extras only under these exact key strings, including
        // MOENY_USR as spelled.
        Intent paymentIntent = new Intent(activity, MessagePaymentActivity.class);
        paymentIntent.putExtra("PAY_MODE", 1003);
        paymentIntent.putExtra("MOENY_USR", getResources().getString(R.string.main_payment_vip_amount));
        paymentIntent.putExtra("MOENY_USR_AMOUNT", "￥98元");
        startActivity(paymentIntent);
    }

    /**
     * GPS按钮
     */
    protected SwitchButton.OnCheckedChangeListener gpsCheckedListener = new SwitchButton.OnCheckedChangeListener()
    {
        // Takes the new checked state and shows it in a short toast. It then shows the nearby
        // layout when the switch is checked and hides it otherwise.
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked)
        {
            Toast.makeText(activity, "isChecked = " + isChecked, Toast.LENGTH_SHORT).show();
            if(isChecked)
                nearbyListLayout.setVisibility(View.VISIBLE);
            else
                nearbyListLayout.setVisibility(View.GONE);
            nearbyListVisible = isChecked;
        }
    };

    /**
     * PopupWindow下拉框
     */
    protected PopupWindow createPopup(View clickedView)
    {
        // Builds a new list view, data list, adapter and window on every call instead of reusing
        // the last popup. The cast requires clickedView to be a TextView.
        popupTarget = (TextView) clickedView;
        popupList = new ListViewAdaptWidth(activity);
        initPopupData();
        popupAdapter = new ArrayAdapter<>(activity, R.layout.home_page_free_qa_popup_item, dataList);
        popupList.setAdapter(popupAdapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes dataList, the same list given to the adapter, so the text
                // matches the row tapped. The window is dismissed after that text is written into
                // popupTarget.
                String click = dataList.get(position);
                popupTarget.setText(click);
                popupWindow.dismiss();
            }
        });

        //填充数据设置给popupWindow
        popupWindow = new PopupWindow(popupList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background set together with outside touchability lets a tap outside the window
        // dismiss the popup.
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.shape_drop_down_gray);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    @OnClick({R.id.bestie_page_recruit_choose_region
            , R.id.bestie_page_recruit_choose_school
            , R.id.bestie_page_nearby_choose_region
            , R.id.bestie_page_nearby_choose_school })
    protected void subjectSelectClick(View view)
    {
        // Maps the clicked view's ID to its bound label field. The result is the same view that
        // was clicked, reached through its field.
        switch(view.getId())
        {
            case R.id.bestie_page_recruit_choose_region:
                clickedChooser = recruitChooseRegion;
                break;
            case R.id.bestie_page_recruit_choose_school:
                clickedChooser = recruitChooseSchool;
                break;
            case R.id.bestie_page_nearby_choose_region:
                clickedChooser = nearbyChooseRegion;
                break;
            case R.id.bestie_page_nearby_choose_school:
                clickedChooser = nearbyChooseSchool;
                break;
        }
        // A new popup is built on every click and anchored below the chosen label.
        PopupWindow recruitPopup = createPopup(clickedChooser);
        if(recruitPopup != null && !recruitPopup.isShowing())
        {
            /**
             * x:0代表对齐方式为左对齐 y:10向下偏移10个像素
             */
            recruitPopup.showAsDropDown(clickedChooser, 0, 10);
        }
    }

    /**
     * Runs the superclass onDestroyView() first, then releases the bindings. After that, the bound view fields
     * are null, and a second unbind would fail the unbinder's already-cleared check.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
