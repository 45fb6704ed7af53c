/*
 * Connects BooksDetailsActivity's fifteen view fields to its layout, sends taps on both the
 * download and buy buttons to buyClick, and undoes all of this in unbind. The constructor writes
 * each view it finds into the activity. The two clickable views are also kept here so their
 * listeners can be removed later. unbind may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.AmountView;

public class BooksDetailsActivity_ViewBinding implements Unbinder {
  private BooksDetailsActivity target;

  private View caseDownBtnView;

  private View booksBuyView;

  @UiThread
  public BooksDetailsActivity_ViewBinding(BooksDetailsActivity target) {
    // The decor view is the search root, so this must run after setContentView; onCreate binds
    // right after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksDetailsActivity_ViewBinding(final BooksDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the ID is absent or its view is not of the
    // given class.
    target.booksDetailsTab = Utils.findRequiredViewAsType(source, R.id.books_details_tablayout, "field 'booksDetailsTab'", TabLayout.class);
    target.booksDetailsContainer = Utils.findRequiredViewAsType(source, R.id.books_details_container, "field 'booksDetailsContainer'", ViewPager.class);
    target.booksName = Utils.findRequiredViewAsType(source, R.id.books_details_name, "field 'booksName'", TextView.class);
    target.booksAuthor = Utils.findRequiredViewAsType(source, R.id.books_details_author, "field 'booksAuthor'", TextView.class);
    target.booksPrice = Utils.findRequiredViewAsType(source, R.id.books_details_price, "field 'booksPrice'", TextView.class);
    target.booksStock = Utils.findRequiredViewAsType(source, R.id.books_details_stock, "field 'booksStock'", TextView.class);
    target.booksSale = Utils.findRequiredViewAsType(source, R.id.books_details_sale, "field 'booksSale'", TextView.class);
    target.booksAdvance = Utils.findRequiredViewAsType(source, R.id.books_details_advance, "field 'booksAdvance'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
    // Both buttons are cast for their fields but keep the uncast View for the listener, and both
    // call buyClick, which tells them apart by ID.
    view = Utils.findRequiredView(source, R.id.books_details_case_down_btn, "field 'caseDownBtn' and method 'buyClick'");
    target.caseDownBtn = Utils.castView(view, R.id.books_details_case_down_btn, "field 'caseDownBtn'", Button.class);
    caseDownBtnView = view;
    // The debouncing listener ignores a second tap that arrives before the first is dispatched, so
    // a quick double tap cannot start two permission requests or open two order screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyClick(v);
      }
    });
    target.booksTotalPrice = Utils.findRequiredViewAsType(source, R.id.books_details_total_price, "field 'booksTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.books_details_buy_btn, "field 'booksBuy' and method 'buyClick'");
    target.booksBuy = Utils.castView(view, R.id.books_details_buy_btn, "field 'booksBuy'", TextView.class);
    booksBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyClick(v);
      }
    });
    target.videoPageFrameLayou = Utils.findRequiredViewAsType(source, R.id.books_details_framelayout, "field 'videoPageFrameLayou'", FrameLayout.class);
    target.videoPageBanner = Utils.findRequiredViewAsType(source, R.id.books_details_banner, "field 'videoPageBanner'", ConvenientBanner.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.books_details_nsv, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksDetailsActivity target = this.target;
    // Clearing target first makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to views after it is destroyed.
    target.booksDetailsTab = null;
    target.booksDetailsContainer = null;
    target.booksName = null;
    target.booksAuthor = null;
    target.booksPrice = null;
    target.booksStock = null;
    target.booksSale = null;
    target.booksAdvance = null;
    target.amountView = null;
    target.caseDownBtn = null;
    target.booksTotalPrice = null;
    target.booksBuy = null;
    target.videoPageFrameLayou = null;
    target.videoPageBanner = null;
    target.nestedScrollView = null;

    // Removing the listeners drops the activity reference that each one captured.
    caseDownBtnView.setOnClickListener(null);
    caseDownBtnView = null;
    booksBuyView.setOnClickListener(null);
    booksBuyView = null;
  }
}
