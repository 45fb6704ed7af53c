/*
 * Connects PersonalDataActivity to its layout. The two-argument constructor looks up eleven
 * display views by id and writes them into the activity's fields. It then attaches click listeners
 * to fourteen row views, each forwarding to the activity's viewClick, applyMasterClick or
 * layoutClick handler. The clickable views are held in this object's own fields so that unbind can
 * later detach their listeners. unbind must come after construction and can succeed only once; it
 * clears the activity's view fields and this object's references.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a later unbind call
   * relies on that to detect a repeat.
   */
  private PersonalDataActivity target;

  /**
   * This and the following View fields hold the clickable rows. They are kept only so unbind can
   * remove their listeners.
   */
  private View learningLayout;

  private View nameLayout;

  private View signLayout;

  private View occupationLayout;

  private View realNameLayout;

  private View companyLayout;

  private View weixinLayout;

  private View qqLayout;

  private View loginOutView;

  private View memberDeleteView;

  private View headImgLayout;

  private View sexLayout;

  private View schoolLayout;

  private View areaLayout;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs, or every required lookup fails.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id or a view of the wrong type makes the lookup
   * throw, and the quoted field or method text names the offender in the message. The layout must
   * therefore contain all of these ids.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable lookup before the result is copied into its own field.
    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_head_img, "field 'headImg'", CustomImgeView.class);
    target.schoolTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_school_txt, "field 'schoolTxt'", TextView.class);
    target.learningTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_learning_txt, "field 'learningTxt'", TextView.class);
    target.areaTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_area_txt, "field 'areaTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_name_txt, "field 'nameTxt'", TextView.class);
    target.realNameTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_real_name_txt, "field 'realNameTxt'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_qq_txt, "field 'qqText'", TextView.class);
    target.weixinText = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_weixin_txt, "field 'weixinText'", TextView.class);
    target.occupationTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_occupation_txt, "field 'occupationTxt'", TextView.class);
    target.sexTxt = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_sex_txt, "field 'sexTxt'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_company_txt, "field 'companyName'", TextView.class);
    // The eight rows from learning through qq all call the same viewClick with the tapped view, so
    // that view argument is the only thing telling the handler which row was pressed.
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_learning_layout, "method 'viewClick'");
    learningLayout = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_name_layout, "method 'viewClick'");
    nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_sign_layout, "method 'viewClick'");
    signLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_occupation_layout, "method 'viewClick'");
    occupationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_real_name_layout, "method 'viewClick'");
    realNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_company_layout, "method 'viewClick'");
    companyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_weixin_layout, "method 'viewClick'");
    weixinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_qq_layout, "method 'viewClick'");
    qqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The loginout and member_delete views both go to applyMasterClick, and the view passed in is
    // what separates them.
    view = Utils.findRequiredView(source, R.id.member_page_loginout, "method 'applyMasterClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyMasterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_member_delete, "method 'applyMasterClick'");
    memberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyMasterClick(v);
      }
    });
    // The head image, sex, school and area rows share layoutClick. As above, the handler must
    // branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_head_img_layout, "method 'layoutClick'");
    headImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_sex_layout, "method 'layoutClick'");
    sexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_school_layout, "method 'layoutClick'");
    schoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_area_layout, "method 'layoutClick'");
    areaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Calling it again throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work. A second
    // call then sees null and fails fast instead of touching views that were already released.
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null. Any use of them after unbind
    // would throw NullPointerException.
    target.headImg = null;
    target.schoolTxt = null;
    target.learningTxt = null;
    target.areaTxt = null;
    target.nameTxt = null;
    target.realNameTxt = null;
    target.qqText = null;
    target.weixinText = null;
    target.occupationTxt = null;
    target.sexTxt = null;
    target.companyName = null;

    // Each listener is removed before its reference is nulled, because the call needs the
    // reference. Removing the listeners also drops the anonymous listeners, which capture target.
    learningLayout.setOnClickListener(null);
    learningLayout = null;
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    signLayout.setOnClickListener(null);
    signLayout = null;
    occupationLayout.setOnClickListener(null);
    occupationLayout = null;
    realNameLayout.setOnClickListener(null);
    realNameLayout = null;
    companyLayout.setOnClickListener(null);
    companyLayout = null;
    weixinLayout.setOnClickListener(null);
    weixinLayout = null;
    qqLayout.setOnClickListener(null);
    qqLayout = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    memberDeleteView.setOnClickListener(null);
    memberDeleteView = null;
    headImgLayout.setOnClickListener(null);
    headImgLayout = null;
    sexLayout.setOnClickListener(null);
    sexLayout = null;
    schoolLayout.setOnClickListener(null);
    schoolLayout = null;
    areaLayout.setOnClickListener(null);
    areaLayout = null;
  }
}
