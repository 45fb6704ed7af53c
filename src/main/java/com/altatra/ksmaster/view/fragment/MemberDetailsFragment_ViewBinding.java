/*
 * Binds and clears the nine views of MemberDetailsFragment for ButterKnife. The constructor looks
 * up each view by id in the inflated layout, casts it to the field's type and stores it in the
 * fragment. unbind undoes all of this by setting each field to null.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberDetailsFragment_ViewBinding implements Unbinder {
  private MemberDetailsFragment target;

  /**
   * Each lookup names its field in the description string so that a failed lookup reports which
   * field was involved. A missing view fails the lookup rather than leaving the field null.
   */
  @UiThread
  public MemberDetailsFragment_ViewBinding(MemberDetailsFragment target, View source) {
    this.target = target;

    target.memberDetailsGoodsHint = Utils.findRequiredViewAsType(source, R.id.member_details_goods_hint, "field 'memberDetailsGoodsHint'", TextView.class);
    target.memberDetailsGoods = Utils.findRequiredViewAsType(source, R.id.member_details_goods, "field 'memberDetailsGoods'", TextView.class);
    target.memberDetailsAge = Utils.findRequiredViewAsType(source, R.id.member_details_age, "field 'memberDetailsAge'", TextView.class);
    target.memberDetailsCity = Utils.findRequiredViewAsType(source, R.id.member_details_city, "field 'memberDetailsCity'", TextView.class);
    target.memberDetailsSchool = Utils.findRequiredViewAsType(source, R.id.member_details_school, "field 'memberDetailsSchool'", TextView.class);
    target.memberDetailsOrdersTime = Utils.findRequiredViewAsType(source, R.id.member_details_orders_time, "field 'memberDetailsOrdersTime'", TextView.class);
    target.memberDetailsOrdersTimeLayout = Utils.findRequiredViewAsType(source, R.id.member_details_orders_time_layout, "field 'memberDetailsOrdersTimeLayout'", LinearLayout.class);
    target.memberDetailsQq = Utils.findRequiredViewAsType(source, R.id.member_details_qq, "field 'memberDetailsQq'", TextView.class);
    target.memberDetailsWx = Utils.findRequiredViewAsType(source, R.id.member_details_wx, "field 'memberDetailsWx'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws, and then nulls every bound field so the fragment
   * no longer refers to the old layout's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberDetailsGoodsHint = null;
    target.memberDetailsGoods = null;
    target.memberDetailsAge = null;
    target.memberDetailsCity = null;
    target.memberDetailsSchool = null;
    target.memberDetailsOrdersTime = null;
    target.memberDetailsOrdersTimeLayout = null;
    target.memberDetailsQq = null;
    target.memberDetailsWx = null;
  }
}
