/*
 * Connects BlogReleaseActivity's view fields and handlers to its inflated layout, then disconnects
 * them. The constructor looks up each view by ID under a source view and writes it into the
 * activity's field. It attaches listeners that send clicks to viewClick and check changes to
 * freeChange or contentFreeChange. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach those listeners. The constructor needs the layout to be set already,
 * and unbind may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class BlogReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private BlogReleaseActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view; each such field pairs with
   * one listener set in the constructor.
   */
  private View classifyView;

  private View submitView;

  private View requirementsDeleteView;

  private View radioAView;

  private View radioBView;

  private View contentRadioAView;

  private View contentRadioBView;

  private View chooseImgTelView;

  private View chooseImgMaterialView;

  private View updataFilesView;

  @UiThread
  public BlogReleaseActivity_ViewBinding(BlogReleaseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogReleaseActivity_ViewBinding(final BlogReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup finds the ID under source and casts it to the given class; the quoted
    // description names the field in the exception thrown when the view is absent or of another
    // type.
    target.contentImgList = Utils.findRequiredViewAsType(source, R.id.blog_release_content_img_updata_list, "field 'contentImgList'", RecyclerView.class);
    target.coverImgList = Utils.findRequiredViewAsType(source, R.id.blog_release_cover_img_updata_list, "field 'coverImgList'", RecyclerView.class);
    target.releaseContent = Utils.findRequiredViewAsType(source, R.id.blog_release_content, "field 'releaseContent'", EditText.class);
    target.releaseTitle = Utils.findRequiredViewAsType(source, R.id.blog_release_title, "field 'releaseTitle'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.blog_release_classify, "field 'categoryName' and method 'viewClick'");
    target.categoryName = Utils.castView(view, R.id.blog_release_classify, "field 'categoryName'", TextView.class);
    classifyView = view;
    // The debouncing listener drops a second click that arrives before the first is dispatched, so
    // rapid taps do not run viewClick twice; viewClick receives the view and must switch on its
    // ID, since six views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_release_submit, "field 'releaseSubmit' and method 'viewClick'");
    target.releaseSubmit = Utils.castView(view, R.id.blog_release_submit, "field 'releaseSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.contentPriceLayout = Utils.findRequiredViewAsType(source, R.id.blog_release_content_price_layout, "field 'contentPriceLayout'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.blog_release_price_layout, "field 'priceLayout'", LinearLayout.class);
    target.isVisibilityLayout = Utils.findRequiredViewAsType(source, R.id.blog_release_is_visibility_layout, "field 'isVisibilityLayout'", LinearLayout.class);
    target.releasePanUrl = Utils.findRequiredViewAsType(source, R.id.blog_release_pan_url, "field 'releasePanUrl'", EditText.class);
    target.releasePanPwd = Utils.findRequiredViewAsType(source, R.id.blog_release_pan_password, "field 'releasePanPwd'", EditText.class);
    target.releaseContentPrice = Utils.findRequiredViewAsType(source, R.id.blog_release_content_unit_price, "field 'releaseContentPrice'", EditText.class);
    target.releasePrice = Utils.findRequiredViewAsType(source, R.id.blog_release_unit_price, "field 'releasePrice'", EditText.class);
    target.releaseCheckBox = Utils.findRequiredViewAsType(source, R.id.blog_release_is_visibility_checkbox, "field 'releaseCheckBox'", CheckBox.class);
    target.releaseContentFreeChoose = Utils.findRequiredViewAsType(source, R.id.blog_release_content_radio_group, "field 'releaseContentFreeChoose'", RadioGroup.class);
    target.releaseFreeChoose = Utils.findRequiredViewAsType(source, R.id.blog_release_radio_group, "field 'releaseFreeChoose'", RadioGroup.class);
    target.releaseContentPriceTypeChoose = Utils.findRequiredViewAsType(source, R.id.blog_release_price_type_content_radio_group, "field 'releaseContentPriceTypeChoose'", RadioGroup.class);
    target.releasePriceTypeChoose = Utils.findRequiredViewAsType(source, R.id.blog_release_price_type_radio_group, "field 'releasePriceTypeChoose'", RadioGroup.class);
    target.requirementsName = Utils.findRequiredViewAsType(source, R.id.blog_release_requirements_table_name, "field 'requirementsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blog_release_requirements_table_delete, "field 'requirementsDelete' and method 'viewClick'");
    target.requirementsDelete = Utils.castView(view, R.id.blog_release_requirements_table_delete, "field 'requirementsDelete'", TextView.class);
    requirementsDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The radio buttons get no field, only a check listener; the cast assumes the view is a
    // CompoundButton and throws ClassCastException otherwise.
    view = Utils.findRequiredView(source, R.id.blog_release_radio_a, "method 'freeChange'");
    radioAView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        android.widget.CompoundButton buttonView,
        boolean isChecked
      ) {
        target.freeChange(buttonView, isChecked);
      }
    });
    // Radio B goes to the same freeChange as radio A, so one method handles both buttons of this
    // pair.
    view = Utils.findRequiredView(source, R.id.blog_release_radio_b, "method 'freeChange'");
    radioBView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        android.widget.CompoundButton buttonView,
        boolean isChecked
      ) {
        target.freeChange(buttonView, isChecked);
      }
    });
    // The content pair uses a separate handler, contentFreeChange, so its choice is handled apart
    // from the freeChange pair.
    view = Utils.findRequiredView(source, R.id.blog_release_content_radio_a, "method 'contentFreeChange'");
    contentRadioAView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        android.widget.CompoundButton buttonView,
        boolean isChecked
      ) {
        target.contentFreeChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_release_content_radio_b, "method 'contentFreeChange'");
    contentRadioBView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        android.widget.CompoundButton buttonView,
        boolean isChecked
      ) {
        target.contentFreeChange(buttonView, isChecked);
      }
    });
    // The three remaining click targets have no field in the activity; only the listener and the
    // reference kept here for unbind exist.
    view = Utils.findRequiredView(source, R.id.blog_release_choose_img_tel, "method 'viewClick'");
    chooseImgTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_release_choose_img_material, "method 'viewClick'");
    chooseImgMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_release_updata_files, "method 'viewClick'");
    updataFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of unbind can still reach
    // the activity while a second call sees null and throws.
    BlogReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so nothing left on the
    // activity points into the destroyed layout.
    target.contentImgList = null;
    target.coverImgList = null;
    target.releaseContent = null;
    target.releaseTitle = null;
    target.categoryName = null;
    target.releaseSubmit = null;
    target.contentPriceLayout = null;
    target.priceLayout = null;
    target.isVisibilityLayout = null;
    target.releasePanUrl = null;
    target.releasePanPwd = null;
    target.releaseContentPrice = null;
    target.releasePrice = null;
    target.releaseCheckBox = null;
    target.releaseContentFreeChoose = null;
    target.releaseFreeChoose = null;
    target.releaseContentPriceTypeChoose = null;
    target.releasePriceTypeChoose = null;
    target.requirementsName = null;
    target.requirementsDelete = null;

    // Listeners are removed because each anonymous listener captures target; leaving them attached
    // would keep the activity reachable from the views.
    classifyView.setOnClickListener(null);
    classifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    requirementsDeleteView.setOnClickListener(null);
    requirementsDeleteView = null;
    ((CompoundButton) radioAView).setOnCheckedChangeListener(null);
    radioAView = null;
    ((CompoundButton) radioBView).setOnCheckedChangeListener(null);
    radioBView = null;
    ((CompoundButton) contentRadioAView).setOnCheckedChangeListener(null);
    contentRadioAView = null;
    ((CompoundButton) contentRadioBView).setOnCheckedChangeListener(null);
    contentRadioBView = null;
    chooseImgTelView.setOnClickListener(null);
    chooseImgTelView = null;
    chooseImgMaterialView.setOnClickListener(null);
    chooseImgMaterialView = null;
    updataFilesView.setOnClickListener(null);
    updataFilesView = null;
  }
}
