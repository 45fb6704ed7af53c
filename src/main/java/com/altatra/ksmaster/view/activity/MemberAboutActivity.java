/*
 * Shows a paged list of focus entries for one member, each row with a nickname, a time and a head
 * image. The member id comes from the MEMBER_ID extra. The first page is requested during setup,
 * and later pages are requested by the adapter's load-more callback. FocusHandler parses each
 * response and passes it to showFocusPage, which appends the rows, advances pageNum and tells the
 * adapter whether more pages remain.
 */
package com.altatra.ksmaster.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.MyFocus;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAboutActivity extends BaseActivity {

  @BindView(R.id.member_page_focus_list)
  protected RecyclerView focusList;

  private FocusListAdapter focusAdapter;
  /**
   * Receives every row appended to the adapter, in the same order.
   */
  private List<MyFocus.ListBean> focusItems;

  /**
   * Next page to request; it starts at 1 and advances by one in showFocusPage for each parsed
   * response.
   */
  private int pageNum = 1;
  private int pageSize = 10;

  private String memberId;
  private Unbinder viewUnbinder;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.member_page_my_focus_activity);
    viewUnbinder = ButterKnife.bind(this);

    //用户的字段id
    memberId = getIntent().getStringExtra("MEMBER_ID");

    initViews();
  }

  private void initViews() {
    setToolbarTitle("他的关注列表");

    focusItems = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    focusList.setLayoutManager(layoutManager);

    focusAdapter =
        new FocusListAdapter(R.layout.member_focus_fragment_list_item, null);
    // The callback requests whatever pageNum holds at that moment; showFocusPage must then call
    // loadMoreComplete or loadMoreEnd so the adapter leaves its loading state.
    focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadFocusPage();
      }
    }, focusList);

    focusList.setAdapter(focusAdapter);
    //List底部加分割线
    focusList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // Loads page 1; later pages come only through the load-more callback.
    loadFocusPage();
  }

  private void loadFocusPage() {
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", String.valueOf(pageNum));
    params.put("pageSize", String.valueOf(pageSize));
    params.put("memberId", memberId);
    RequestManager.getInstance().request(this, ApiUrls.FOCUS_LIST, params,
        new FocusHandler(this), 1);
  }

  /**
   * Example: a first response with 10 rows and hasNextPage true appends 10 rows, moves pageNum
   * from 1 to 2 and completes loading, so the next scroll asks for page 2. A later response with
   * hasNextPage false ends loading, and the true argument hides the footer.
   */
  protected void showFocusPage(MyFocus focusPage) {
    pageNum++;

    // An empty page appends nothing, but pageNum still advances and the load-more state is still
    // updated.
    if (focusPage.getList().size() > 0) {
      focusAdapter.addData(focusPage.getList());
      focusItems.addAll(focusPage.getList());
    }

    if (!focusPage.isHasNextPage()) {
      focusAdapter.loadMoreEnd(true);
    } else {
      focusAdapter.loadMoreComplete();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    viewUnbinder.unbind();
  }

  protected static class FocusHandler
      extends Handler {

    protected WeakReference<MemberAboutActivity> activityRef;

    /**
     * Keeps only a weak reference, so a late response after the activity is collected is ignored.
     */
    protected FocusHandler(MemberAboutActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MemberAboutActivity activity = this.activityRef.get();
      if (activity != null) {
        super.handleMessage(msg);
        Log.v("fumin", "msg.what = " + msg.what);
        // Only what == 1 is handled, and the body must be non-null here, because toString is
        // called on it both to log it and to parse it.
        if (msg.what == 1) {
          Log.v("fumin", "msg.what = " + msg.obj.toString());
          MyFocus myFocus =
              JSON.parseObject(msg.obj.toString(), MyFocus.class);
          activity.showFocusPage(myFocus);
        }
      }
    }
  }

  protected class FocusListAdapter
      extends BaseQuickAdapter<MyFocus.ListBean, BaseViewHolder> {

    public FocusListAdapter(int layoutResId, @Nullable List<MyFocus.ListBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocus.ListBean item) {
      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MyFocus.ListBean focus) {
      // Formats createDateTime with the pattern yyyy-MM-dd HH:mm, which uses a 24-hour clock.
      String createDate =
          DateFormatter.format("yyyy-MM-dd HH:mm", focus.getCreateDateTime());

      helper.setText(R.id.member_focus_fragment_list_item_title, focus.getToNickName())
          .setText(R.id.member_focus_fragment_list_item_time, createDate);

      CustomImgeView imgView = helper.getView(R.id.member_focus_fragment_list_item_head_img);
      // The head image gets toMemberId, the id of the listed member, not the memberId taken from
      // the extra.
      imgView.setMemberId(focus.getToMemberId());

      // The image URL is IMAGE_BASE_URL plus the relative header path, a different base from the
      // resUrl used for material photos.
      imgView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + focus.getToHeader()));
    }
  }
}
