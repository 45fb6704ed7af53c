/*
 * Connects the activity's views to its fields and click methods. bind looks up each required view
 * by id, casts it into the matching field of the target and, for clickable views, installs a
 * DebouncingOnClickListener that forwards to selectOrdersTime, selectOrdersPrice or
 * selectIsOrders. Each view that gets a listener is also kept in the returned ViewUnbinder.
 * Calling unbind on it detaches those listeners and nulls the target's fields, and it can do so
 * only once per bind.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyMasterInfoActivity$$ViewBinder<T extends MyMasterInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    MyMasterInfoActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The description string names the field and the method. It is used in the error that
    // findRequiredView raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_goods_text, "field 'mGoodsText' and method 'selectOrdersTime'");
    target.mGoodsText = finder.castView(view, R.id.member_page_my_master_info_goods_text, "field 'mGoodsText'");
    // Kept so that releaseViews can remove this view's click listener later.
    viewBinding.goodsTextView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while a previous click is still
    // being dispatched, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The goods text and both time fields all call selectOrdersTime, which tells them apart by
        // the view's id.
        target.selectOrdersTime(p0);
      }
    });
    // This layout gets no listener, so only the field is set and no view is kept for release.
    target.mGoodsLayout = finder.castView(finder.findRequiredView(source, R.id.member_page_my_master_info_goods_layout, "field 'mGoodsLayout'"), R.id.member_page_my_master_info_goods_layout, "field 'mGoodsLayout'");
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_select_start_time, "field 'mSelectStartTime' and method 'selectOrdersTime'");
    target.mSelectStartTime = finder.castView(view, R.id.member_page_my_master_info_select_start_time, "field 'mSelectStartTime'");
    viewBinding.selectStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_select_end_time, "field 'mSelectEndTime' and method 'selectOrdersTime'");
    target.mSelectEndTime = finder.castView(view, R.id.member_page_my_master_info_select_end_time, "field 'mSelectEndTime'");
    viewBinding.selectEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersTime(p0);
      }
    });
    target.mImgSonsultText = finder.castView(finder.findRequiredView(source, R.id.member_page_my_master_info_img_sonsult_text, "field 'mImgSonsultText'"), R.id.member_page_my_master_info_img_sonsult_text, "field 'mImgSonsultText'");
    target.mTelSonsultText = finder.castView(finder.findRequiredView(source, R.id.member_page_my_master_info_tel_sonsult_text, "field 'mTelSonsultText'"), R.id.member_page_my_master_info_tel_sonsult_text, "field 'mTelSonsultText'");
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_tel_price_layout, "field 'mTelPriceLayout' and method 'selectOrdersPrice'");
    target.mTelPriceLayout = finder.castView(view, R.id.member_page_my_master_info_tel_price_layout, "field 'mTelPriceLayout'");
    viewBinding.telPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersPrice(p0);
      }
    });
    target.mRemoteAssistanceTxt = finder.castView(finder.findRequiredView(source, R.id.member_page_my_master_info_remote_assistance_text, "field 'mRemoteAssistanceTxt'"), R.id.member_page_my_master_info_remote_assistance_text, "field 'mRemoteAssistanceTxt'");
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_remote_assistance_layout, "field 'mRemoteAssistanceLayout' and method 'selectOrdersPrice'");
    target.mRemoteAssistanceLayout = finder.castView(view, R.id.member_page_my_master_info_remote_assistance_layout, "field 'mRemoteAssistanceLayout'");
    viewBinding.remoteAssistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersPrice(p0);
      }
    });
    target.mAnApprenticeText = finder.castView(finder.findRequiredView(source, R.id.member_page_my_master_info_an_apprentice_text, "field 'mAnApprenticeText'"), R.id.member_page_my_master_info_an_apprentice_text, "field 'mAnApprenticeText'");
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_apprentice_layout, "field 'mApprenticeLayout' and method 'selectOrdersPrice'");
    target.mApprenticeLayout = finder.castView(view, R.id.member_page_my_master_info_apprentice_layout, "field 'mApprenticeLayout'");
    viewBinding.apprenticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersPrice(p0);
      }
    });
    // The orders row has both a field and a click handler, and its handler takes no view argument.
    view = finder.findRequiredView(source, R.id.member_page_my_apply_master_orders_layout, "field 'masterOrdersLayout' and method 'selectIsOrders'");
    target.masterOrdersLayout = finder.castView(view, R.id.member_page_my_apply_master_orders_layout, "field 'masterOrdersLayout'");
    viewBinding.ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectIsOrders takes no arguments, so the clicked view is dropped.
        target.selectIsOrders();
      }
    });
    target.masterOrdersCheck = finder.castView(finder.findRequiredView(source, R.id.member_page_my_apply_master_orders_checkbox, "field 'masterOrdersCheck'"), R.id.member_page_my_apply_master_orders_checkbox, "field 'masterOrdersCheck'");
    // This image price row is bound only for its click. No field is set, so the description names
    // just the method.
    view = finder.findRequiredView(source, R.id.member_page_my_master_info_img_price_layout, "method 'selectOrdersPrice'");
    viewBinding.imgPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrdersPrice(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind on it when the screen is destroyed.
    return viewBinding;
  }

  /**
   * Separate factory so that a subclass binder can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that had a listener installed, so that bindings can be undone
   * without looking the views up again.
   */
  protected static class ViewUnbinder<T extends MyMasterInfoActivity> implements Unbinder {
    /**
     * Non-null from bind until unbind. Null marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each of these view fields refers to a view found in bind that had a click listener set.
     * releaseViews reads them.
     */
    View goodsTextView;

    View selectStartView;

    View selectEndView;

    View telPriceView;

    View remoteAssistView;

    View apprenticeView;

    View ordersView;

    View imgPriceView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears in the same order as bind: the listener of each clickable view is set to null, and
     * every bound field of the target is nulled. Afterwards the activity no longer references the
     * views through these fields.
     */
    protected void releaseViews(T target) {
      goodsTextView.setOnClickListener(null);
      target.mGoodsText = null;
      target.mGoodsLayout = null;
      selectStartView.setOnClickListener(null);
      target.mSelectStartTime = null;
      selectEndView.setOnClickListener(null);
      target.mSelectEndTime = null;
      target.mImgSonsultText = null;
      target.mTelSonsultText = null;
      telPriceView.setOnClickListener(null);
      target.mTelPriceLayout = null;
      target.mRemoteAssistanceTxt = null;
      remoteAssistView.setOnClickListener(null);
      target.mRemoteAssistanceLayout = null;
      target.mAnApprenticeText = null;
      apprenticeView.setOnClickListener(null);
      target.mApprenticeLayout = null;
      ordersView.setOnClickListener(null);
      target.masterOrdersLayout = null;
      target.masterOrdersCheck = null;
      imgPriceView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second call throws instead of repeating the release, because every field has already
      // been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the target reference lets a later unbind detect the cleared state and throw.
      target = null;
    }
  }
}
