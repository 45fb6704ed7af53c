/*
 * ButterKnife view binder for CommonDialog. bind finds five required views by id in source, casts
 * each to its type and stores it in the dialog's package-visible fields. The returned unbinder
 * clears those same fields once and refuses a second unbind.
 */
package com.altatra.ksmaster.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps the target so that unbind can clear exactly these fields later.
    DialogUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and the quoted field name is what
    // its error message reports.
    target.dialogTitle = finder.<TextView>castView(finder.findRequiredView(source, R.id.main_dialog_title, "field 'dialogTitle'"), R.id.main_dialog_title, "field 'dialogTitle'");
    target.dialogContent = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.main_dialog_content, "field 'dialogContent'"), R.id.main_dialog_content, "field 'dialogContent'");
    target.dialogCancel = finder.<Button>castView(finder.findRequiredView(source, R.id.main_dialog_cancel, "field 'dialogCancel'"), R.id.main_dialog_cancel, "field 'dialogCancel'");
    target.dialogEnsure = finder.<Button>castView(finder.findRequiredView(source, R.id.main_dialog_ensure, "field 'dialogEnsure'"), R.id.main_dialog_ensure, "field 'dialogEnsure'");
    target.llButton = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.main_ll_button, "field 'llButton'"), R.id.main_ll_button, "field 'llButton'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can return an unbinder that clears more fields.
   */
  protected DialogUnbinder<T> createUnbinder(T target) {
    return new DialogUnbinder<>(target);
  }

  protected static class DialogUnbinder<T extends CommonDialog> implements Unbinder {
    private T target;

    protected DialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, instead of silently clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.dialogTitle = null;
      target.dialogContent = null;
      target.dialogCancel = null;
      target.dialogEnsure = null;
      target.llButton = null;
    }
  }
}
