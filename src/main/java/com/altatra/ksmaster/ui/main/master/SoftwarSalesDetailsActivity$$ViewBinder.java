/*
 * ButterKnife view binder for SoftwarSalesDetailsActivity. bind looks up each required view by id,
 * assigns the bound fields, and routes clicks on the collect text and icon, comment text and icon,
 * and report view to layoutClick. Each clicked view is kept in a BindingUnbinder so unbind can
 * later remove its listener and null the fields.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SoftwarSalesDetailsActivity$$ViewBinder<T extends SoftwarSalesDetailsActivity> implements ViewBinder<T> {

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // findRequiredView throws when the id is missing, and the quoted description is used in that
    // error.
    target.commentList = finder.castView(finder.findRequiredView(source, R.id.master_page_softwar_sales_details_comment_list, "field 'commentList'"), R.id.master_page_softwar_sales_details_comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.master_page_softwar_sales_details_collection, "field 'collectionText' and method 'layoutClick'");
    target.collectionText = finder.castView(view, R.id.master_page_softwar_sales_details_collection, "field 'collectionText'");
    unbinder.collectionTextView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before calling layoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.master_page_softwar_sales_details_collection_icon, "field 'collectionImg' and method 'layoutClick'");
    target.collectionImg = finder.castView(view, R.id.master_page_softwar_sales_details_collection_icon, "field 'collectionImg'");
    unbinder.collectionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.master_page_softwar_sales_details_comment, "method 'layoutClick'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.master_page_softwar_sales_details_comment_icon, "method 'layoutClick'");
    unbinder.commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.master_page_softwar_sales_details_report, "method 'layoutClick'");
    unbinder.reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Keeps the clicked views and the target so their listeners and fields can be cleared together.
   */
  protected static class BindingUnbinder<T extends SoftwarSalesDetailsActivity> implements Unbinder {
    private T target;

    View collectionTextView;

    View collectionImgView;

    View commentView;

    View commentIconView;

    View reportView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removes each click listener and nulls the bound fields; views that only carried a method
     * have no field to clear.
     */
    protected void unbindViews(T target) {
      target.commentList = null;

      collectionTextView.setOnClickListener(null);
      target.collectionText = null;
      collectionImgView.setOnClickListener(null);
      target.collectionImg = null;
      commentView.setOnClickListener(null);
      commentIconView.setOnClickListener(null);
      reportView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
