/*
 * Binds a HomePlayDetailsFragment to its layout through ButterKnife. Seven display views are found
 * and cast into the fragment's fields, and four clickable views get listeners that call
 * buyClassClick or addFollow. The views that carry listeners are recorded on a ViewUnbinder, which
 * bind returns. Its unbind detaches those listeners and nulls the fragment's fields, and it may
 * run only once.
 */
package com.altatra.ksmaster.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class HomePlayDetailsFragment$$ViewBinder<T extends HomePlayDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each listener view can be recorded on it as soon as it
    // is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that findRequiredView reports when the
    // id is missing from the layout.
    target.classAbout = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_about, "field \'classAbout\'"), R.id.home_play_details_fragment_class_about, "field \'classAbout\'");
    target.classPrice = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_price, "field \'classPrice\'"), R.id.home_play_details_fragment_class_price, "field \'classPrice\'");
    target.classGrade = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_grade, "field \'classGrade\'"), R.id.home_play_details_fragment_class_grade, "field \'classGrade\'");
    target.classLong = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_long, "field \'classLong\'"), R.id.home_play_details_fragment_class_long, "field \'classLong\'");
    target.classStartTime = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_start_time, "field \'classStartTime\'"), R.id.home_play_details_fragment_class_start_time, "field \'classStartTime\'");
    target.classTeacher = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_teacher, "field \'classTeacher\'"), R.id.home_play_details_fragment_class_teacher, "field \'classTeacher\'");
    target.teacherIcon = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_teacher_icon, "field \'teacherIcon\'"), R.id.home_play_details_fragment_class_teacher_icon, "field \'teacherIcon\'");
    // The cart button both fills a field and takes clicks, so the one found view is used for the
    // cast and for the listener.
    view = finder.findRequiredView(source, R.id.home_play_details_fragment_class_shopping_cart_btn, "field \'shoppingCartBtn\' and method \'buyClassClick\'");
    target.shoppingCartBtn = finder.castView(view, R.id.home_play_details_fragment_class_shopping_cart_btn, "field \'shoppingCartBtn\'");
    unbinder.shoppingCartView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap triggers buyClassClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClassClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_play_details_fragment_class_follow_btn, "field \'followBtn\' and method \'addFollow\'");
    target.followBtn = finder.castView(view, R.id.home_play_details_fragment_class_follow_btn, "field \'followBtn\'");
    unbinder.followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFollow();
      }
    });
    // The buy button and the header cart icon have no field and are bound only for clicks. Three
    // listeners route to buyClassClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.home_play_details_fragment_class_buy_btn, "method \'buyClassClick\'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClassClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_play_details_fragment_class_detials_head_shopping_cart_icon, "method \'buyClassClick\'");
    unbinder.cartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClassClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind, plus the four listener views, so that their listeners can be
   * cleared later.
   */
  protected static class ViewUnbinder<T extends HomePlayDetailsFragment> implements Unbinder {
    private T target;

    View shoppingCartView;

    View followView;

    View buyView;

    View cartIconView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the seven display fields and both button fields and clears all four listeners. buyView
     * and cartIconView have no field to null.
     */
    protected void releaseViews(T target) {
      target.classAbout = null;
      target.classPrice = null;
      target.classGrade = null;
      target.classLong = null;
      target.classStartTime = null;
      target.classTeacher = null;
      target.teacherIcon = null;
      shoppingCartView.setOnClickListener(null);
      target.shoppingCartBtn = null;
      followView.setOnClickListener(null);
      target.followBtn = null;
      buyView.setOnClickListener(null);
      cartIconView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind sets target to null, so a second call throws here instead of releasing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
