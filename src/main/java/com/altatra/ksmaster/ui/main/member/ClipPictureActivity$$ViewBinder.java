/*
 * Connects ClipPictureActivity's views to its fields and handlers, and later disconnects them.
 * bind looks up each required view and casts it into the matching field. Clicks on both buttons go
 * to onViewClicked and touches on the picture go to onViewTouched. Views that carry listeners are
 * also kept in the unbinder. unbind clears the fields and listeners once and throws on a second
 * call.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ClipPictureActivity$$ViewBinder<T extends ClipPictureActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, so every bound field is
   * non-null once bind returns.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ClipPictureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // Kept so releaseViews can still detach the listener after the field on the target has been
    // nulled.
    unbinder.backBtnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // save does not run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    unbinder.saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view has no listener, so it is not remembered in the unbinder.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.src_pic, "field 'srcPic' and method 'onViewTouched'");
    target.srcPic = finder.castView(view, R.id.src_pic, "field 'srcPic'");
    unbinder.srcPicView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The activity's return value decides whether the touch is consumed.
        return target.onViewTouched(touched, event);
      }
    });
    target.srcLayout = finder.castView(finder.findRequiredView(source, R.id.src_layout, "field 'srcLayout'"), R.id.src_layout, "field 'srcLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected ClipPictureUnbinder<T> createUnbinder(T target) {
    return new ClipPictureUnbinder<T>(target);
  }

  protected static class ClipPictureUnbinder<T extends com.altatra.ksmaster.ui.main.member.ClipPictureActivity> implements Unbinder {
    /**
     * Set to null once unbind has run, which makes it the already-unbound flag.
     */
    private T target;

    View backBtnView;

    View saveBtnView;

    View srcPicView;

    protected ClipPictureUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are detached from the kept views, and the target's fields are cleared.
     */
    protected void releaseViews(T target) {
      this.backBtnView.setOnClickListener(null);
      target.backBtn = null;
      this.saveBtnView.setOnClickListener(null);
      target.saveBtn = null;
      target.titleTxt = null;
      this.srcPicView.setOnTouchListener(null);
      target.srcPic = null;
      target.srcLayout = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
