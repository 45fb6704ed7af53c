/*
 * Binds RewardSingleActivity's views and click handlers, and later removes them. bind finds each
 * required view by id, casts it and stores it in the activity's field. The four action buttons and
 * the service layout get debouncing listeners that forward to singleBtnClick or ServiceClick.
 * Those views are also kept in the unbinder, so that unbind can remove their listeners and null
 * the activity's fields, once only.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class RewardSingleActivity$$ViewBinder<T extends RewardSingleActivity> implements ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field and method, so that a missing
   * or mistyped view can be reported in the error.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RewardSingleActivityUnbinder<T> unbinder = createUnbinder(target);
    target.projectFormLayout = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_project_needs_form_layout, "field 'projectFormLayout'"), R.id.home_page_reward_single_project_needs_form_layout, "field 'projectFormLayout'");
    target.singleContent = (EditText) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_content, "field 'singleContent'"), R.id.home_page_reward_single_content, "field 'singleContent'");
    target.rewardTitle = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_title, "field 'rewardTitle'"), R.id.home_page_reward_single_title, "field 'rewardTitle'");
    target.rewardName = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_name, "field 'rewardName'"), R.id.home_page_reward_single_name, "field 'rewardName'");
    target.rewardImg = (CustomHeadView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_img, "field 'rewardImg'"), R.id.home_page_reward_single_img, "field 'rewardImg'");
    target.rewardLevel = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_level, "field 'rewardLevel'"), R.id.home_page_reward_single_level, "field 'rewardLevel'");
    target.qaCount = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_qa_count, "field 'qaCount'"), R.id.home_page_reward_single_qa_count, "field 'qaCount'");
    target.rewardPraise = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_praise, "field 'rewardPraise'"), R.id.home_page_reward_single_praise, "field 'rewardPraise'");
    // One view feeds both a field and a click method, so it is looked up once and reused for the
    // cast, the unbinder and the listener.
    View _view = finder.findRequiredView(source, R.id.home_page_reward_single_change_price, "field 'changePrice' and method 'singleBtnClick'");
    target.changePrice = (Button) finder.castView(_view, R.id.home_page_reward_single_change_price, "field 'changePrice'");
    unbinder.changePriceView = _view;
    // DebouncingOnClickListener calls doClick; every button passes its view on, so that
    // singleBtnClick can branch on the view id.
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleBtnClick(p0);
      }
    });
    _view = finder.findRequiredView(source, R.id.home_page_reward_single_cancel_order, "field 'cancelOrder' and method 'singleBtnClick'");
    target.cancelOrder = (Button) finder.castView(_view, R.id.home_page_reward_single_cancel_order, "field 'cancelOrder'");
    unbinder.cancelOrderView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleBtnClick(p0);
      }
    });
    _view = finder.findRequiredView(source, R.id.home_page_reward_single_order, "field 'orders' and method 'singleBtnClick'");
    target.orders = (Button) finder.castView(_view, R.id.home_page_reward_single_order, "field 'orders'");
    unbinder.ordersView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleBtnClick(p0);
      }
    });
    _view = finder.findRequiredView(source, R.id.home_page_reward_single_change_report, "field 'reportOrder' and method 'singleBtnClick'");
    target.reportOrder = (Button) finder.castView(_view, R.id.home_page_reward_single_change_report, "field 'reportOrder'");
    unbinder.reportOrderView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleBtnClick(p0);
      }
    });
    target.imgList = (RecyclerView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_imgs, "field 'imgList'"), R.id.home_page_reward_single_imgs, "field 'imgList'");
    target.singlePrice = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.home_page_reward_single_price, "field 'singlePrice'"), R.id.home_page_reward_single_price, "field 'singlePrice'");
    // The service layout has no field in the activity; only the unbinder keeps the view, so that
    // its listener can be removed later.
    _view = finder.findRequiredView(source, R.id.home_page_reward_single_service_layout, "method 'ServiceClick'");
    unbinder.serviceLayoutView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ServiceClick();
      }
    });
    return unbinder;
  }

  /**
   * Creates the unbinder around the target; bind then fills in its view fields one by one.
   */
  protected RewardSingleActivityUnbinder<T> createUnbinder(T target) {
    return new RewardSingleActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that got a listener, until unbind is called.
   */
  protected static class RewardSingleActivityUnbinder<T extends RewardSingleActivity> implements Unbinder {
    private T target;

    View changePriceView;

    View cancelOrderView;

    View ordersView;

    View reportOrderView;

    View serviceLayoutView;

    protected RewardSingleActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field and removes the five click listeners, so the views no longer call
     * back into the activity.
     */
    protected void clearViews(T target) {
      target.projectFormLayout = null;

      target.singleContent = null;

      target.rewardTitle = null;

      target.rewardName = null;

      target.rewardImg = null;

      target.rewardLevel = null;

      target.qaCount = null;

      target.rewardPraise = null;

      changePriceView.setOnClickListener(null);
      target.changePrice = null;

      cancelOrderView.setOnClickListener(null);
      target.cancelOrder = null;

      ordersView.setOnClickListener(null);
      target.orders = null;

      reportOrderView.setOnClickListener(null);
      target.reportOrder = null;

      target.imgList = null;

      target.singlePrice = null;

      // This view's listener is removed like the others, though no activity field refers to it.
      serviceLayoutView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target reference marks the bindings as cleared.
      target = null;
    }
  }
}
