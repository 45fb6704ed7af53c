/*
 * Binds the RecyclerView field of OnlineRecommendClassFragment from the inflated layout, failing
 * if the id is missing or has another type. unbind nulls that field, and a second call throws
 * because target has already been cleared.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class OnlineRecommendClassFragment_ViewBinding implements Unbinder
{
  private OnlineRecommendClassFragment target;

  @UiThread
  public OnlineRecommendClassFragment_ViewBinding(OnlineRecommendClassFragment target,
      View source)
  {
    this.target = target;

    target.onlineRecommendClassList = Utils.findRequiredViewAsType(source, R.id.online_recommend_class_list, "field 'onlineRecommendClassList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    OnlineRecommendClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineRecommendClassList = null;
  }
}
