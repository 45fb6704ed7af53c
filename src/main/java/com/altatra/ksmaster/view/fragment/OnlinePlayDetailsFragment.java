/*
 * Shows one online class, picked by the id passed to newInstance, and lets the user buy it or
 * follow its teacher. Creating the view reads the login token and user id from shared prefs and
 * requests the details. DetailsHandler parses the reply into details, passes it to any
 * DetailsListener and, while the views are still bound, calls showDetails. showDetails fills the
 * views and, for a logged-in user, asks for the follow status. The buy and follow buttons both go
 * through payCommint, which sends a user with no token to LoginActivity. Each reply comes back
 * through a static Handler that holds the fragment weakly, so a fragment already collected is
 * skipped.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.model.entity.OnlineDetailsInfo;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.view.activity.LoginActivity;
import com.altatra.ksmaster.view.activity.PaymentActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OnlinePlayDetailsFragment extends BaseFragment
{
    @BindView(R.id.video_play_suggest_hint)
    TextView videoPlaySuggestHint;

    @BindView(R.id.video_play_suggest_open)
    TextView videoPlaySuggestOpen;


    @BindView(R.id.video_play_suggest_content)
    WebView suggestContent;

    @BindView(R.id.online_play_details_price)
    TextView detailsPrice;

    @BindView(R.id.online_play_buy_btn)
    TextView onlinePlayBuyBtn;

    //教练头像
    @BindView(R.id.online_play_details_teacher_icon)
    CustomImgeView onlinePlayDetailsTeacherIcon;

    @BindView(R.id.online_play_details_teacher)
    TextView onlinePlayDetailsTeacher;

    @BindView(R.id.online_play_details_follow_btn)
    TextView onlinePlayDetailsFollowBtn;

    @BindView(R.id.online_play_details_start_time)
    TextView onlinePlayDetailsStartTime;

    @BindView(R.id.online_play_details_long)
    TextView onlinePlayDetailsLong;

    @BindView(R.id.online_play_details_grade)
    TextView onlinePlayDetailsGrade;

    /**
     * Set only when the attaching context implements DetailsListener; otherwise it stays null and
     * DetailsHandler skips the callback.
     */
    public DetailsListener detailsListener;
    private Activity activity;
    private String classId;
    /**
     * Null until the first details reply is parsed; the follow button, showDetails and T all read
     * the class's member id from it.
     */
    private OnlineDetailsInfo details;
    private SharedPrefs prefs;
    /**
     * An empty token means no login: payCommint then opens LoginActivity, and showDetails skips
     * the follow-status request. Both values are read from prefs in loadDetails and reread in T
     * when the stored token differs.
     */
    private String token = "";
    private String userId = "";

    /**
     * The class id goes into the arguments under the key "id", the same key b reads back into
     * classId.
     */
    public static OnlinePlayDetailsFragment newInstance(String classId)
    {
        Bundle args = new Bundle();
        args.putString("id", classId);
        OnlinePlayDetailsFragment fragment = new OnlinePlayDetailsFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Context context)
    {
        super.a(context);
        // A context that does not implement the interface is accepted silently, and no listener is
        // kept.
        if (context instanceof DetailsListener)
        {
            detailsListener = (DetailsListener)context;
        }
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState)
    {
        super.b(savedInstanceState);
        // Without arguments classId stays null, and loadDetails then puts null into the request
        // map.
        Bundle bundle = p();
        if (bundle != null)
        {
            classId = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.online_play_details_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // activity must be set before loadDetails, because loadDetails builds the prefs and the
        // request from it.
        activity = v();
        loadDetails();
        return view;
    }

    @OnClick(R.id.video_play_suggest_open)
    protected void openOnClick()
    {
        // The intro WebView toggles between shown and gone, and the label switches to the text
        // that matches the new state.
        if (suggestContent.getVisibility() == View.VISIBLE)
        {
            suggestContent.setVisibility(View.GONE);
            videoPlaySuggestOpen.setText("展开简介");
        }
        else
        {
            suggestContent.setVisibility(View.VISIBLE);
            videoPlaySuggestOpen.setText("收起简介");
        }
    }

    @OnClick({R.id.online_play_buy_btn,R.id.online_play_details_follow_btn})
    protected void payCommint(View v)
    {
        // Both buttons need a login. With no token nothing is sent, and the user is taken to
        // LoginActivity; T picks up the new token afterwards.
        if(token.equals(""))
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            a(intent);
            return;
        }
        switch (v.getId())
        {
            case R.id.online_play_buy_btn:
                Map<String, String> params = new HashMap<>();
                params.put("onlineClassId",classId);
                // The order reply is handled by PaymentHandler, which opens the payment screen
                // with the parsed order.
                RequestManager.getInstance().post(activity, ApiUrls.ONLINE_CLASS_ORDER, params, new PaymentHandler(this), 1);

                break;
            case R.id.online_play_details_follow_btn:

                // details is filled only by DetailsHandler, so a follow tap before the details
                // arrive is ignored.
                if(details == null)
                {
                    return;
                }
                // The user may not follow the class's own member; matching ids only show a toast.
                if(userId.equals(details.getOnlineClass().getMemberId()))
                {
                    Toast.makeText(activity,"请关注其他人",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button label decides the direction, and the label and the stored count
                // change before the server answers. For example, with count 3 and the label "已关注",
                // the label becomes "+关注", the UNFOLLOW url is chosen and 2 is stored.
                // FollowResultHandler only logs the reply, so these changes stand whatever the
                // server returns.
                int count = (int) prefs.get("followCount", 0);
                String url;
                if(onlinePlayDetailsFollowBtn.getText().toString().equals("已关注"))
                {
                    onlinePlayDetailsFollowBtn.setText("+关注");
                    url = ApiUrls.UNFOLLOW;
                    prefs.put("followCount", count - 1);
                }
                else
                {
                    onlinePlayDetailsFollowBtn.setText("已关注");
                    url = ApiUrls.FOLLOW;
                    prefs.put("followCount", count + 1);
                }

                Map<String, String> urlParams = new HashMap<>();
                urlParams.put("toMemberId",details.getOnlineClass().getMemberId());
                RequestManager.getInstance().post(activity, url, urlParams, new FollowResultHandler(this), 1);
                break;
        }
    }

    /**
     * The token and user id are read here, before any tap can reach payCommint. needStatus is sent
     * as "true" with the class id.
     */
    private void loadDetails()
    {
        prefs = new SharedPrefs(activity, AppConfig.prefsName);
        token = (String) prefs.get("token","");
        userId = (String) prefs.get("id","");
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("id", classId);
        urlParams.put("needStatus","true");
        RequestManager.getInstance().get(activity, ApiUrls.ONLINE_CLASS_DETAILS, urlParams, new DetailsHandler(this), 1);
    }

    /**
     * Needs a non-null details and bound views; DetailsHandler calls it only after setting details
     * and checking that detailsPrice is bound.
     */
    private void showDetails()
    {
        onlinePlayDetailsTeacherIcon.setImageUri(Uri.parse(AppConfig.imageBaseUrl + details.getOnlineClass().getHeader()));
        onlinePlayDetailsTeacherIcon.setMemberId(details.getOnlineClass().getMemberId());
        onlinePlayDetailsTeacher.setText(details.getOnlineClass().getNickName());
        videoPlaySuggestHint.setText(details.getOnlineClass().getName());

        // compareTo is used instead of equals because BigDecimal.equals also compares scale: 0.00
        // equals ZERO is false, but compareTo gives 0, so it still counts as free. A free class
        // also loses its buy button.
        if(details.getOnlineClass().getPrice().compareTo(BigDecimal.ZERO) == 0)
        {
            detailsPrice.setText("免费");
            onlinePlayBuyBtn.setVisibility(View.GONE);
        }
        else
        {
            // BigDecimal's toString keeps the scale, so 9.90 shows as "￥ 9.90".
            detailsPrice.setText("￥ " + details.getOnlineClass().getPrice());
        }

        // Begin and end are each formatted as HH:mm and joined with a dash, as in 19:00-20:30.
        String start = DateFormatter.formatTime("HH:mm",details.getOnlineClass().getBeginTime());
        String end = DateFormatter.formatTime("HH:mm",details.getOnlineClass().getEndTime());

        onlinePlayDetailsStartTime.setText(start + "-" + end);
        onlinePlayDetailsGrade.setText(DateFormatter.gradeName(details.getOnlineClass().getGrade()));
        String suggestUrl = "";
        suggestContent.loadDataWithBaseURL(null, DateFormatter.buildHtml(suggestUrl, details.getOnlineClass().getIntro()), "text/html", "utf-8", null);

        // The follow status is only asked for when logged in; a later login is handled by T, which
        // makes the same request once details exist.
        if(!token.equals(""))
        {
            Map<String, String> params = new HashMap<>();
            params.put("toMemberId",details.getOnlineClass().getMemberId());
            RequestManager.getInstance().get(activity, ApiUrls.FOLLOW_STATUS, params, new FollowStatusHandler(this), 1);
        }
    }

    @Override
    public void T()
    {
        super.T();

        // Runs on resume. If the token changed, for example after coming back from LoginActivity,
        // the ids are refreshed and the follow status is fetched again. Without details the
        // status is left for showDetails to fetch.
        if(!token.equals((String)prefs.get("token","")))
        {
            token = (String) prefs.get("token","");
            userId = (String) prefs.get("id","");
            if(details != null)
            {
                Map<String, String> params = new HashMap<>();
                params.put("toMemberId",details.getOnlineClass().getMemberId());
                RequestManager.getInstance().get(activity, ApiUrls.FOLLOW_STATUS, params, new FollowStatusHandler(this), 1);
            }
        }
    }

    /**
     * Only what == 1 is acted on; other codes are logged and dropped. The weak reference keeps a
     * pending reply from holding the fragment.
     */
    private static class DetailsHandler extends Handler
    {
        protected WeakReference<OnlinePlayDetailsFragment> fragmentRef;

        protected DetailsHandler(OnlinePlayDetailsFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            OnlinePlayDetailsFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);

            switch (msg.what)
            {
                case 1:
                    Log.v("tester", "msg.what = " + msg.obj.toString());
                    // details is stored and the listener told before the view check, so the host
                    // still gets the data after the bindings are cleared.
                    fragment.details = JSON.parseObject(msg.obj.toString(), OnlineDetailsInfo.class);
                    if (fragment.detailsListener != null)
                    {
                        fragment.detailsListener.onDetailsLoaded(fragment.details);
                    }
                    // unbind nulls detailsPrice, so a null here means the view is gone and
                    // showDetails would touch null views.
                    if (fragment.detailsPrice != null)
                    {
                        fragment.showDetails();
                    }
                    break;
            }
        }
    }

    /**
     * Receives the follow or unfollow reply; it only logs, and leaves the label and count already
     * set in payCommint unchanged.
     */
    private static class FollowResultHandler extends Handler
    {
        protected WeakReference<OnlinePlayDetailsFragment> fragmentRef;

        protected FollowResultHandler(OnlinePlayDetailsFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            OnlinePlayDetailsFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);

            switch (msg.what)
            {
                case 1:
                    Log.v("tester", "msg.what = " + msg.obj.toString());

                    break;
            }
        }
    }

    /**
     * Sets the follow label from the server's reply for the current user and the class's member.
     */
    private static class FollowStatusHandler extends Handler
    {
        protected WeakReference<OnlinePlayDetailsFragment> fragmentRef;

        protected FollowStatusHandler(OnlinePlayDetailsFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            OnlinePlayDetailsFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);

            switch (msg.what)
            {
                case 1:
                    // A null reply or an unbound button leaves the label as it is.
                    if(msg.obj == null || fragment.onlinePlayDetailsFollowBtn == null)
                    {

                        return;
                    }
                    // Boolean.parseBoolean ignores case, so "TRUE" counts as followed; any other
                    // text, including an empty reply, gives the not-followed label.
                    if (Boolean.parseBoolean(msg.obj.toString()))
                    {
                        fragment.onlinePlayDetailsFollowBtn.setText("已关注");
                    }
                    else
                    {
                        fragment.onlinePlayDetailsFollowBtn.setText("+关注");
                    }
                    Log.v("tester", "msg.what = " + msg.obj.toString());

                    break;
            }
        }
    }

    /**
     * Turns the order reply into an OrdersInfo and starts PaymentActivity with it under the extra
     * key "OrdersInfo".
     */
    private static class PaymentHandler extends Handler
    {
        protected WeakReference<OnlinePlayDetailsFragment> fragmentRef;

        protected PaymentHandler(OnlinePlayDetailsFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            OnlinePlayDetailsFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);

            switch (msg.what)
            {
                case 1:
                    Log.v("tester", "msg.what = " + msg.obj.toString());
                    OrdersInfo orders = JSON.parseObject(msg.obj.toString(), OrdersInfo.class);
                    Intent intent = new Intent(fragment.activity, PaymentActivity.class);
                    intent.putExtra("OrdersInfo",orders);
                    // fragment.activity was set when the view was created, and the intent is
                    // handed to the fragment's a.
                    fragment.a(intent);

                    break;
            }
        }
    }

    @Override
    public void l()
    {
        super.l();
        // Bindings are released when the view is destroyed; a reply arriving later finds the views
        // null and leaves them alone.
        unbinder.unbind();
    }

    /**
     * Implemented by the host context, which gets the parsed details each time a details reply
     * arrives.
     */
    public interface DetailsListener
    {
        void onDetailsLoaded(OnlineDetailsInfo details);

    }
}
