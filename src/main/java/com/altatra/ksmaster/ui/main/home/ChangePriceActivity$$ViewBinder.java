/*
 * Wires a ChangePriceActivity to its layout. bind looks up each required view in the source,
 * stores the two text views in the activity's fields, and attaches a click listener to the button
 * that calls changePriceClick. The returned unbinder keeps the button so that unbind can later
 * remove its listener and clear the fields. unbind may be called only once.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ChangePriceActivity$$ViewBinder<T extends ChangePriceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ChangePriceUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the layout, so a missing view fails
    // during bind rather than later as a null field.
    target.oldPrice = finder.castView(finder.findRequiredView(source, R.id.reward_change_price_old_price, "field 'oldPrice'"), R.id.reward_change_price_old_price, "field 'oldPrice'");
    target.appendEdit = finder.castView(finder.findRequiredView(source, R.id.reward_change_price_append_edit, "field 'appendEdit'"), R.id.reward_change_price_append_edit, "field 'appendEdit'");
    unbinder.changePriceButton = finder.findRequiredView(source, R.id.reward_change_price_btn, "method 'changePriceClick'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not post the price
    // change twice.
    unbinder.changePriceButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePriceClick();
      }
    });
    return unbinder;
  }

  protected ChangePriceUnbinder<T> createUnbinder(T target) {
    return new ChangePriceUnbinder<T>(target);
  }

  protected static class ChangePriceUnbinder<T extends ChangePriceActivity> implements Unbinder {
    private T target;

    View changePriceButton;

    protected ChangePriceUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.oldPrice = null;
      target.appendEdit = null;
      // Removing the listener stops a late tap from calling into an activity whose fields are
      // already null.
      changePriceButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
