/*
 * Links the VIPActivity view fields to views by resource id, wires the welfare view's click to
 * ViewClick, and returns an Unbinder that undoes both. findRequiredView names the field or method
 * in its error when a view is missing, and castView does the same when the view's type does not
 * fit. ViewUnbinder keeps the target and the click view so that unbind can null the fields and
 * remove the listener.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class VIPActivity$$ViewBinder<T extends VIPActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);

    target.vipList = finder.castView(finder.findRequiredView(source, R.id.home_page_vip_listview,
        "field 'vipList'"), R.id.home_page_vip_listview, "field 'vipList'");
    target.memberName = finder.castView(finder.findRequiredView(source, R.id.home_vip_head_name,
        "field 'memberName'"), R.id.home_vip_head_name, "field 'memberName'");
    target.vipHint = finder.castView(finder.findRequiredView(source, R.id.home_vip_hint_msg,
        "field 'vipHint'"), R.id.home_vip_hint_msg, "field 'vipHint'");
    target.vipIcon = finder.castView(finder.findRequiredView(source, R.id.home_vip_icon,
        "field 'vipIcon'"), R.id.home_vip_icon, "field 'vipIcon'");
    target.headView = finder.castView(finder.findRequiredView(source, R.id.home_vip_head_img,
        "field 'headView'"), R.id.home_vip_head_img, "field 'headView'");
    unbinder.welfareButton = finder.findRequiredView(source, R.id.home_page_vip_package_welfare,
        "method 'ViewClick'");
    // DebouncingOnClickListener ignores clicks that come too close after the one before.
    unbinder.welfareButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ViewClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends VIPActivity> implements Unbinder {
    private T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    View welfareButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.vipList = null;
      target.memberName = null;
      target.vipHint = null;
      target.vipIcon = null;
      target.headView = null;

      welfareButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
