/*
 * Connects FriendsFragment to its layout one view at a time. bind finds each required view by ID
 * and casts it into the fragment's field. For clickable views it also attaches a debouncing
 * listener that forwards to recruitClick, nearbyClick, applyVipClick or subjectSelectClick, and
 * only subjectSelectClick receives the clicked view. Each clickable view is kept in the unbinder,
 * which later nulls the fragment's fields and removes those listeners. The unbinder may be
 * released only once; a second unbind throws.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.suke.widget.SwitchButton;

public class FriendsFragment$$ViewBinder<T extends FriendsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    FriendsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bestie_page_recruit_listview, "field 'bestieRecruitList'");
    target.bestieRecruitList = finder.castView(view, R.id.bestie_page_recruit_listview, "field 'bestieRecruitList'");
    view = finder.findRequiredView(source, R.id.bestie_page_nearby_list, "field 'nearbyList'");
    target.nearbyList = finder.castView(view, R.id.bestie_page_nearby_list, "field 'nearbyList'");
    view = finder.findRequiredView(source, R.id.bestie_page_switch_button, "field 'gpsSwichButton'");
    target.gpsSwichButton = finder.castView(view, R.id.bestie_page_switch_button, "field 'gpsSwichButton'");
    // The description names both the field and the method because this one view fills
    // recruitChooseRegion and also triggers subjectSelectClick.
    view = finder.findRequiredView(source, R.id.bestie_page_recruit_choose_region, "field 'recruitChooseRegion' and method 'subjectSelectClick'");
    target.recruitChooseRegion = finder.castView(view, R.id.bestie_page_recruit_choose_region, "field 'recruitChooseRegion'");
    unbinder.recruitChooseRegionView = view;
    // All four chooser listeners call subjectSelectClick and pass the clicked view p0, whose ID
    // that method switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bestie_page_recruit_choose_school, "field 'recruitChooseSchool' and method 'subjectSelectClick'");
    target.recruitChooseSchool = finder.castView(view, R.id.bestie_page_recruit_choose_school, "field 'recruitChooseSchool'");
    unbinder.recruitChooseSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bestie_page_nearby_choose_region, "field 'nearbyChooseRegion' and method 'subjectSelectClick'");
    target.nearbyChooseRegion = finder.castView(view, R.id.bestie_page_nearby_choose_region, "field 'nearbyChooseRegion'");
    unbinder.nearbyChooseRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bestie_page_nearby_choose_school, "field 'nearbyChooseSchool' and method 'subjectSelectClick'");
    target.nearbyChooseSchool = finder.castView(view, R.id.bestie_page_nearby_choose_school, "field 'nearbyChooseSchool'");
    unbinder.nearbyChooseSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bestie_page_nearby_list_layout, "field 'nearbyListLayout'");
    target.nearbyListLayout = finder.castView(view, R.id.bestie_page_nearby_list_layout, "field 'nearbyListLayout'");
    // Each state icon is stored as a field and also forwards to its own toggle method, which takes
    // no argument.
    view = finder.findRequiredView(source, R.id.bestie_page_recruit_state_icon, "field 'recruitStateIcon' and method 'recruitClick'");
    target.recruitStateIcon = finder.castView(view, R.id.bestie_page_recruit_state_icon, "field 'recruitStateIcon'");
    unbinder.recruitStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recruitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bestie_page_nearby_state_icon, "field 'nearbyStateIcon' and method 'nearbyClick'");
    target.nearbyStateIcon = finder.castView(view, R.id.bestie_page_nearby_state_icon, "field 'nearbyStateIcon'");
    unbinder.nearbyStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nearbyClick();
      }
    });
    // The VIP button has no field in the fragment. applyVipView is the only reference kept to it,
    // and it is needed to clear its listener.
    view = finder.findRequiredView(source, R.id.bestie_page_screen_right_apply_vip, "method 'applyVipClick'");
    unbinder.applyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyVipClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return its own FriendsUnbinder subclass.
   */
  protected FriendsUnbinder<T> createUnbinder(T target) {
    return new FriendsUnbinder<>(target);
  }

  /**
   * Holds the fragment until unbind, plus the seven click-bound views whose listeners must be
   * removed apart from the fields.
   */
  protected static class FriendsUnbinder<T extends FriendsFragment> implements Unbinder {
    private T fragment;

    /*package*/ View recruitChooseRegionView;
    /*package*/ View recruitChooseSchoolView;
    /*package*/ View nearbyChooseRegionView;
    /*package*/ View nearbyChooseSchoolView;
    /*package*/ View recruitStateView;
    /*package*/ View nearbyStateView;
    /*package*/ View applyVipView;

    protected FriendsUnbinder(T fragment) {
      this.fragment = fragment;
    }

    /**
     * Nulls every bound field and detaches every listener set in bind. Listeners are cleared
     * through the stored view references, not the fragment fields, so the order of nulling and
     * clearing does not matter.
     */
    protected void unbindViews(T fragment) {
      fragment.bestieRecruitList = null;
      fragment.nearbyList = null;
      fragment.gpsSwichButton = null;

      recruitChooseRegionView.setOnClickListener(null);

      fragment.recruitChooseRegion = null;
      recruitChooseSchoolView.setOnClickListener(null);

      fragment.recruitChooseSchool = null;
      nearbyChooseRegionView.setOnClickListener(null);

      fragment.nearbyChooseRegion = null;
      nearbyChooseSchoolView.setOnClickListener(null);

      fragment.nearbyChooseSchool = null;
      fragment.nearbyListLayout = null;
      recruitStateView.setOnClickListener(null);

      fragment.recruitStateIcon = null;
      nearbyStateView.setOnClickListener(null);

      fragment.nearbyStateIcon = null;
      applyVipView.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      // fragment is nulled at the end of the first unbind, so a second call throws here before
      // touching any view.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(fragment);

      fragment = null;
    }
  }
}
