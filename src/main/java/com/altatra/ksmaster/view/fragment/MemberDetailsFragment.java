/*
 * Shows the profile of one member, passed to newInstance as a serialized MemberBean. b reads the
 * bean back from the arguments, and onCreateView binds the views and fills them through
 * showMemberDetails. Members of type "D" get their free-time window and their specialties. All
 * other members have that row hidden and see their learning types instead.
 */
package com.altatra.ksmaster.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.entity.MasterDetailsInfo;

public class MemberDetailsFragment extends BaseFragment {
    @BindView(R.id.member_details_goods_hint)
    TextView memberDetailsGoodsHint;
    @BindView(R.id.member_details_goods)
    TextView memberDetailsGoods;
    @BindView(R.id.member_details_age)
    TextView memberDetailsAge;
    @BindView(R.id.member_details_city)
    TextView memberDetailsCity;
    @BindView(R.id.member_details_school)
    TextView memberDetailsSchool;
    @BindView(R.id.member_details_orders_time)
    TextView memberDetailsOrdersTime;
    @BindView(R.id.member_details_orders_time_layout)
    LinearLayout memberDetailsOrdersTimeLayout;
    @BindView(R.id.member_details_qq)
    TextView memberDetailsQq;
    @BindView(R.id.member_details_wx)
    TextView memberDetailsWx;

    /**
     * Read from the arguments under "MEMBERBEAN". It stays null when there are no arguments.
     */
    private MasterDetailsInfo.MemberBean memberBean;

    /**
     * Stores the bean under "MEMBERBEAN" so that b can restore it from the arguments.
     */
    public static MemberDetailsFragment newInstance(MasterDetailsInfo.MemberBean masterBean) {
        Bundle args = new Bundle();
        args.putSerializable("MEMBERBEAN", masterBean);
        MemberDetailsFragment fragment = new MemberDetailsFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = p();
        if (bundle != null) {
            memberBean = (MasterDetailsInfo.MemberBean) bundle.getSerializable("MEMBERBEAN");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs both the bound views and memberBean, which must already be read from the
        // arguments.
        showMemberDetails();
        return view;
    }

    /**
     * Copies the bean's fields into the text views and switches the specialty row between the two
     * member kinds.
     */
    private void showMemberDetails() {
        // Concatenating with "" turns the age into text, so 20 shows as "20". Passing a bare int
        // to setText would be taken as a string resource id instead.
        memberDetailsAge.setText("" + memberBean.getAge());
        memberDetailsCity.setText(memberBean.getProvinceName());
        memberDetailsSchool.setText(memberBean.getSchoolName());
        memberDetailsQq.setText(memberBean.getQq());
        memberDetailsWx.setText(memberBean.getWeixin());
        // Type "D" shows the order-time row with the specialties label. Every other type takes the
        // else branch.
        if (memberBean.getMemberType().equals("D")) {
            memberDetailsOrdersTimeLayout.setVisibility(View.VISIBLE);
            // Joins the two formatted times with a dash into a single "begin-end" string.
            String time = DateFormatter.formatTime(memberBean.getFreeTimeBegin())
                    + "-" + DateFormatter.formatTime(memberBean.getFreeTimeEnd());
            memberDetailsOrdersTime.setText(time);
            memberDetailsGoodsHint.setText(z().getString(R.string.home_master_details_best_titles));
            memberDetailsGoods.setText(memberBean.getSpecialtyTypeNames());
        } else {
            // GONE removes the time row from the layout entirely, so it takes up no space.
            memberDetailsOrdersTimeLayout.setVisibility(View.GONE);
            memberDetailsGoodsHint.setText(z().getString(R.string.member_page_personla_data_goods_field));
            memberDetailsGoods.setText(memberBean.getLearnTypeNames());
        }
    }

    /**
     * Runs the base version, then clears the nine bound views.
     */
    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }
}
