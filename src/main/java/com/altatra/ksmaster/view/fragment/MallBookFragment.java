/*
 * Shows a paged, vertically scrolled list of textbooks. onCreateView binds the views, and
 * resetState sets up the list and its click handlers and sends the first request. Each page
 * request carries pageNum and pageSize, and the reply comes back through FragmentHandler, which
 * parses it and calls onBooksLoaded to append the items and tell the adapter whether more pages
 * remain. The adapter's rows and the books list are filled together, so a clicked position picks
 * out the same book in both.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.entity.TextBookDetails;
import com.altatra.ksmaster.view.activity.BooksDetailsActivity;
import com.altatra.ksmaster.view.activity.ConfirmOrderActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Books Sub Page
 */

public class MallBookFragment extends BaseFragment {
  @BindView(R.id.mall_sub_pager_list) protected RecyclerView booksList;

  private Activity activity;
  private BooksAdapter adapter;
  /**
   * The next page to ask for: it starts at 1 and each reply advances it, so after the first reply
   * the load-more request asks for page 2.
   */
  private int pageNum = 1;
  private int pageSize = 10;

  /**
   * Holds the same items as the adapter rows, in the same order; the click handlers index into it
   * by adapter position.
   */
  private List<TextBookDetails.ListBean> books;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.malll_sub_pager_layout, container, false);
    // The binder kept here is released in l() below.
    unbinder = ButterKnife.bind(this, view);
    activity = v();
    // resetState uses booksList, so it must run after binding; before binding the field would
    // still be null.
    resetState();

    return view;
  }

  private void resetState() {
    pageNum = 1;
    books = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    booksList.setLayoutManager(layoutManager);

    // Created with null data, so the rows come only from the addData calls in onBooksLoaded.
    adapter = new BooksAdapter(R.layout.mall_books_list_item, null);
    // When scrolling reaches the end of the list, the adapter calls back here, and the request
    // uses pageNum as already advanced by the previous reply.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadBooks();
      }
    }, booksList);

    booksList.setAdapter(adapter);
    booksList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, BooksDetailsActivity.class);
        // position is the adapter position, and it matches books only because both lists receive
        // the same items in the same order.
        intent.putExtra("TextBooksID", books.get(position).getId());
        a(intent);
      }
    });

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        // The buy button sends the book with a count of 1 set on the shared ListBean, so the
        // object held in books keeps that count afterwards.
        books.get(position).setSelectCount(1);
        intent.putExtra("BooksDetails", (Serializable) books.get(position));
        a(intent);
      }
    });

    loadBooks();
  }

  private void loadBooks() {
    Map<String, String> parameter = new HashMap<>();
    parameter.put("pageNum", String.valueOf(pageNum));
    parameter.put("pageSize", String.valueOf(pageSize));
    // The trailing 1 is the message code FragmentHandler checks for, and the handler holds this
    // fragment only weakly.
    RequestManager.getInstance().sendRequest(activity, ApiUrls.TEXT_BOOK_LIST, parameter, new FragmentHandler(this), 1);
  }

  protected void onBooksLoaded(TextBookDetails textBookDetails) {
    // pageNum advances even when the page comes back empty, so the next load asks for the
    // following page.
    pageNum++;

    // An empty page adds no rows, but the load-more state below is still updated.
    if (textBookDetails.getList().size() > 0) {
      adapter.addData(textBookDetails.getList());
      books.addAll(textBookDetails.getList());
    }

    // With no next page, loadMoreEnd(true) stops further load-more callbacks and hides the footer;
    // otherwise loadMoreComplete lets the next scroll to the end trigger another request.
    if (!textBookDetails.isHasNextPage()) {
      adapter.loadMoreEnd(true);
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void l() {
    super.l();
    unbinder.unbind();
  }

  /**
   * A raw-typed adapter: convert casts every item to ListBean, so only ListBeans may be added as
   * data.
   */
  private class BooksAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
      bindBook(helper, (TextBookDetails.ListBean) item);
    }

    public BooksAdapter(int layoutResId, @Nullable List<TextBookDetails.ListBean> data) {
      super(layoutResId, data);
    }

    protected void bindBook(BaseViewHolder helper, TextBookDetails.ListBean bean) {
      // The author gets a suffix and the price gets a currency prefix; the cover URI is
      // IMAGE_BASE_URL joined with the path from getCovers.
      helper.setText(R.id.mall_books_list_item_title, bean.getName())
          .setText(R.id.mall_books_list_item_teacher_hint, bean.getAuthor() + " 著")
          .setText(R.id.mall_books_list_item_price, "￥ " + bean.getPrice());

      CustomImgeView customImgeView = (CustomImgeView) helper.getView(R.id.mall_books_list_item_img);
      customImgeView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + bean.getCovers()));
      // Registers the buy button so that its taps reach the item-child listener set in resetState.
      helper.addOnClickListener(R.id.mall_books_list_item_buy);
    }
  }

  /**
   * Static and holding a weak reference, so a pending reply does not keep a destroyed fragment
   * alive; replies that arrive after the fragment has been collected are dropped.
   */
  private static class FragmentHandler extends Handler {
    protected WeakReference<MallBookFragment> fragmentRef;

    protected FragmentHandler(MallBookFragment mallSubPagerFragment) {
      fragmentRef = new WeakReference<>(mallSubPagerFragment);
    }

    @Override
    public void handleMessage(Message msg) {
      MallBookFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }

      super.handleMessage(msg);

      Log.v("devtag", "msg.what = " + msg.what);
      if(msg.what == 1) {
        Log.v("devtag", "msg.what = " + msg.obj.toString());
        // msg.obj is turned into text and parsed as TextBookDetails; messages with any other code
        // are only logged.
        fragment.onBooksLoaded(JSON.parseObject(msg.obj.toString(), TextBookDetails.class));
      }
    }
  }
}
