/*
 * Wires the album screen's views and click handlers onto a VideoListActivity and returns an
 * unbinder that undoes that wiring. bind finds each required view by id in the source, casts it to
 * the field's type and stores it on the target. It attaches debounced click listeners to the cart
 * and buy views, and keeps those two views on the unbinder so their listeners can be removed
 * later. unbind works once per bind.
 */
package com.altatra.ksmaster.ui.main.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the two clickable views can be stored on it as they are
    // found.
    VideoListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.videoRcyclerView = finder.castView(finder.findRequiredView(source, R.id.video_list_recyclerview, "field 'videoRcyclerView'"), R.id.video_list_recyclerview, "field 'videoRcyclerView'");
    target.albumPrice = finder.castView(finder.findRequiredView(source, R.id.video_list_bottom_price_total, "field 'albumPrice'"), R.id.video_list_bottom_price_total, "field 'albumPrice'");
    target.shoppingCartText = finder.castView(finder.findRequiredView(source, R.id.video_list_bottom_shopping_cart_text, "field 'shoppingCartText'"), R.id.video_list_bottom_shopping_cart_text, "field 'shoppingCartText'");
    // This single lookup serves both the field and the click handler, so its description names
    // both for the missing-view error.
    view = finder.findRequiredView(source, R.id.video_list_bottom_shopping_cart, "field 'addShoppingCartLayout' and method 'bottomLayoutClick'");
    target.addShoppingCartLayout = finder.castView(view, R.id.video_list_bottom_shopping_cart, "field 'addShoppingCartLayout'");
    unbinder.addShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomLayoutClick(v);
      }
    });
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.video_list_bottom_layout, "field 'bottomLayout'"), R.id.video_list_bottom_layout, "field 'bottomLayout'");
    // The buy view has no target field; only the unbinder holds it, so that its listener can be
    // removed.
    view = finder.findRequiredView(source, R.id.video_list_bottom_buy, "method 'bottomLayoutClick'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomLayoutClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected VideoListUnbinder<T> createUnbinder(T target) {
    return new VideoListUnbinder<>(target);
  }

  protected static class VideoListUnbinder<T extends VideoListActivity> implements Unbinder {
    View addShoppingCartView;
    View buyView;
    private T target;

    protected VideoListUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.videoRcyclerView = null;
      target.albumPrice = null;
      target.shoppingCartText = null;
      // Removing the listener drops the anonymous listener's reference to the target from this
      // view.
      addShoppingCartView.setOnClickListener(null);
      target.addShoppingCartLayout = null;
      target.bottomLayout = null;
      buyView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
