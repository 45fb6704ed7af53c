/*
 * Connects MyCommentDetailsActivity's ten view fields to views in its layout and disconnects them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and assigns it directly onto the target. It then returns an unbinder that remembers the target.
 * A later unbind nulls every field and forgets the target, and it may be called only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyCommentDetailsActivity$$ViewBinder<T extends MyCommentDetailsActivity> implements ViewBinder<T> {

  /**
   * Protected factory, so a subclass binder can return an unbinder whose clearFields also clears
   * its own extra fields.
   */
  protected MyCommentBindingUnbinder<T> createUnbinder(T target) {
    return new MyCommentBindingUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyCommentBindingUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each field takes two steps: findRequiredView looks the id up in source, and castView checks
    // the view against the field's type. The quoted field name is passed along so that a missing
    // or mismatched view can be reported by field name.
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_own_content, "field 'memberPageMyCommentDetailsOwnContent'");
    target.memberPageMyCommentDetailsOwnContent = (TextView) finder.castView(view, R.id.member_page_my_comment_details_own_content, "field 'memberPageMyCommentDetailsOwnContent'");
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_own_time, "field 'memberPageMyCommentDetailsOwnTime'");
    target.memberPageMyCommentDetailsOwnTime = (TextView) finder.castView(view, R.id.member_page_my_comment_details_own_time, "field 'memberPageMyCommentDetailsOwnTime'");

    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_own_option, "field 'memberPageMyCommentDetailsOwnOption'");
    target.memberPageMyCommentDetailsOwnOption = (TextView) finder.castView(view, R.id.member_page_my_comment_details_own_option, "field 'memberPageMyCommentDetailsOwnOption'");

    // The cards are cast to CardView, so a view of another type at this id fails the cast.
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_own_layout, "field 'memberPageMyCommentDetailsOwnLayout'");
    target.memberPageMyCommentDetailsOwnLayout = (CardView) finder.castView(view, R.id.member_page_my_comment_details_own_layout, "field 'memberPageMyCommentDetailsOwnLayout'");

    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_own_score, "field 'memberPageMyCommentDetailsOwnScore'");
    target.memberPageMyCommentDetailsOwnScore = (TextView) finder.castView(view, R.id.member_page_my_comment_details_own_score, "field 'memberPageMyCommentDetailsOwnScore'");

    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_others_content, "field 'memberPageMyCommentDetailsOthersContent'");
    target.memberPageMyCommentDetailsOthersContent = (TextView) finder.castView(view, R.id.member_page_my_comment_details_others_content, "field 'memberPageMyCommentDetailsOthersContent'");
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_others_time, "field 'memberPageMyCommentDetailsOthersTime'");
    target.memberPageMyCommentDetailsOthersTime = (TextView) finder.castView(view, R.id.member_page_my_comment_details_others_time, "field 'memberPageMyCommentDetailsOthersTime'");
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_others_option, "field 'memberPageMyCommentDetailsOthersOption'");
    target.memberPageMyCommentDetailsOthersOption = (TextView) finder.castView(view, R.id.member_page_my_comment_details_others_option, "field 'memberPageMyCommentDetailsOthersOption'");
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_others_layout, "field 'memberPageMyCommentDetailsOthersLayout'");
    target.memberPageMyCommentDetailsOthersLayout = (CardView) finder.castView(view, R.id.member_page_my_comment_details_others_layout, "field 'memberPageMyCommentDetailsOthersLayout'");
    view = finder.findRequiredView(source, R.id.member_page_my_comment_details_others_score, "field 'memberPageMyCommentDetailsOthersScore'");
    target.memberPageMyCommentDetailsOthersScore = (TextView) finder.castView(view, R.id.member_page_my_comment_details_others_score, "field 'memberPageMyCommentDetailsOthersScore'");

    // The unbinder exists before any lookup but is returned only after all ten fields are
    // assigned. If a lookup throws partway, the fields already set stay set and no unbinder
    // reaches the caller.
    return unbinder;
  }

  /**
   * Holds the bound target so unbind can reach its fields. The target also serves as a flag, where
   * null means already unbound.
   */
  protected static class MyCommentBindingUnbinder<T extends MyCommentDetailsActivity> implements Unbinder {
    private T target;

    protected MyCommentBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target is dropped, because clearFields needs the target
      // reference.
      clearFields(target);
      target = null;
    }

    /**
     * Sets all ten bound fields to null, including both cards, so the activity no longer
     * references its views. Any later use of them throws NullPointerException.
     */
    protected void clearFields(T target) {
      target.memberPageMyCommentDetailsOwnContent = null;
      target.memberPageMyCommentDetailsOwnTime = null;
      target.memberPageMyCommentDetailsOwnOption = null;
      target.memberPageMyCommentDetailsOwnLayout = null;
      target.memberPageMyCommentDetailsOwnScore = null;
      target.memberPageMyCommentDetailsOthersContent = null;
      target.memberPageMyCommentDetailsOthersTime = null;
      target.memberPageMyCommentDetailsOthersOption = null;
      target.memberPageMyCommentDetailsOthersLayout = null;
      target.memberPageMyCommentDetailsOthersScore = null;
    }
  }
}
