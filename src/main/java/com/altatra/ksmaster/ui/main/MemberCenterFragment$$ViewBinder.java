/*
 * Connects MemberCenterFragment to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. It also attaches debounced click
 * listeners that forward taps to the fragment's handler methods. Every view that gets a listener
 * is also kept in the returned MemberCenterUnbinder, which later nulls the fragment's view fields
 * and detaches those listeners. bind runs once per inflated hierarchy, and the unbinder's unbind
 * may run at most once afterwards.
 */
package com.altatra.ksmaster.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.SpcailGridView;

/**
 * T is bounded by MemberCenterFragment so bind can write the fragment's protected fields directly;
 * that access works because this class sits in the same package as the fragment.
 */
public class MemberCenterFragment$$ViewBinder<T extends com.altatra.ksmaster.ui.main.MemberCenterFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each view given a listener can be
        // recorded in it as soon as it is found.
        MemberCenterFragment$$ViewBinder.MemberCenterUnbinder<T> unbinder = createUnbinder(target);
        // ButterKnife's findRequiredView throws if the id is absent from source, and castView
        // throws if the view is not of the declared type. The quoted text names the field in
        // either error, so a layout change that drops or retypes one of these ids fails here at
        // bind time instead of later as a null field.
        target.realName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_name_txt,
                "field \'realName\'"), R.id.member_center_name_txt, "field \'realName\'");
        target.levelTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_level,
                "field \'levelTxt\'"), R.id.member_center_level, "field \'levelTxt\'");
        target.goldCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_gold_count,
                "field \'goldCount\'"), R.id.member_center_gold_count, "field \'goldCount\'");
        target.aboutCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_about_count,
                "field \'aboutCount\'"), R.id.member_center_about_count, "field \'aboutCount\'");
        target.fansCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_fans_count,
                "field \'fansCount\'"), R.id.member_center_fans_count, "field \'fansCount\'");
        target.askCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_ask_count,
                "field \'askCount\'"), R.id.member_center_ask_count, "field \'askCount\'");
        target.vipIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_vip_icon,
                "field \'vipIcon\'"), R.id.member_center_vip_icon, "field \'vipIcon\'");
        target.masterIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_master_icon,
                "field \'masterIcon\'"), R.id.member_center_master_icon, "field \'masterIcon\'");
        target.applyMasterText = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.member_center_apply_master_text, "field \'applyMasterText\'"), R.id
                .member_center_apply_master_text, "field \'applyMasterText\'");
        target.likesCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_like_count,
                "field \'likesCount\'"), R.id.member_center_like_count, "field \'likesCount\'");
        target.memberScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_score,
                "field \'memberScore\'"), R.id.member_center_score, "field \'memberScore\'");
        // The layout must declare this view as a CustomHeadView itself, since the cast is checked
        // against the actual view class.
        target.headImg = (CustomHeadView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_head_img,
                "field \'headImg\'"), R.id.member_center_head_img, "field \'headImg\'");
        View view;
        // This layout is both a field and a click target, so one lookup serves both, and the
        // description names both uses so a missing id reports each of them.
        view = (View) finder.findRequiredView(source, R.id.member_center_kefu_online_layout,
                "field \'kefuOnlineLayout\' and method \'kefuOnlineChange\'");
        target.kefuOnlineLayout = (RelativeLayout) finder.castView(view, R.id.member_center_kefu_online_layout,
                "field \'kefuOnlineLayout\'");
        // Kept here so clearViews can still detach the listener after the fragment's own field has
        // been nulled.
        unbinder.kefuOnlineLayoutView = view;
        // DebouncingOnClickListener drops any tap that arrives before its re-enable post has run
        // on the main thread, so a quick double tap calls kefuOnlineChange once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kefuOnlineChange();
            }
        });
        target.kefuOnlineCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(source,
                R.id.member_center_kefu_online_checkbox, "field \'kefuOnlineCheckBox\'"), R.id
                .member_center_kefu_online_checkbox, "field \'kefuOnlineCheckBox\'");
        // Only the field is bound here; the grid's item clicks are wired by the fragment in
        // initMemberGrid.
        target.memberGridview = (SpcailGridView) finder.castView((View) finder.findRequiredView(source, R.id.member_center_gridview,
                "field \'memberGridview\'"), R.id.member_center_gridview, "field \'memberGridview\'");
        // The next six views only carry listeners, so no fragment field is assigned and no cast is
        // made; each forwards the clicked view to memberLayoutClick, which tells them apart by id.
        view = (View) finder.findRequiredView(source, R.id.member_center_suggestion_layout, "method \'memberLayoutClick\'");
        unbinder.suggestionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.member_center_fans_layout, "method \'memberLayoutClick\'");
        unbinder.fansLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.member_center_contact_as_layout, "method " +
                "\'memberLayoutClick\'");
        unbinder.contactAsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.member_center_shopping_cart_btn,
                "method \'memberLayoutClick\'");
        unbinder.shoppingCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.member_center_get_gold_layout,
                "method \'memberLayoutClick\'");
        unbinder.getGoldLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.member_center_focus_layout,
                "method \'memberLayoutClick\'");
        unbinder.focusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberLayoutClick(p0);
            }
        });
        // Unlike the six above, this target forwards to applyMasterClick, which has its own id
        // switch.
        view = (View) finder.findRequiredView(source, R.id.member_center_apply_master_layout,
                "method \'applyMasterClick\'");
        unbinder.applyMasterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyMasterClick(p0);
            }
        });
        // The caller must keep this object and call unbind when the view hierarchy is destroyed,
        // or the fragment keeps pointing at detached views.
        return unbinder;
    }
    /**
     * Protected so a binder subclass can return an unbinder subclass that also clears extra
     * fields.
     */
    protected MemberCenterFragment$$ViewBinder.MemberCenterUnbinder<T> createUnbinder(T target) {
        return new MemberCenterFragment$$ViewBinder.MemberCenterUnbinder<>(target);
    }
    /**
     * Holds the fragment plus every view that received a listener, which is exactly what unbind
     * needs to undo the work of bind.
     */
    protected static class MemberCenterUnbinder<T extends MemberCenterFragment>
            implements Unbinder {
        View kefuOnlineLayoutView;

        View suggestionLayoutView;

        View fansLayoutView;

        View contactAsLayoutView;

        View shoppingCartView;

        View getGoldLayoutView;

        View focusLayoutView;

        View applyMasterLayoutView;

        /**
         * Set to null by unbind; that null is what marks the bindings as already cleared.
         */
        private T target;

        protected MemberCenterUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call has no fragment left to clear, so it fails loudly instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Nulls each bound fragment field and removes each listener through the views stored at
         * bind time. The stored view references are not nulled, so they live as long as this
         * unbinder does.
         */
        protected void clearViews(T target) {
            target.realName = null;
            target.levelTxt = null;
            target.goldCount = null;
            target.aboutCount = null;
            target.fansCount = null;
            target.askCount = null;
            target.vipIcon = null;
            target.masterIcon = null;
            target.applyMasterText = null;
            target.likesCount = null;
            target.memberScore = null;
            target.headImg = null;
            kefuOnlineLayoutView.setOnClickListener(null);
            target.kefuOnlineLayout = null;
            target.kefuOnlineCheckBox = null;
            target.memberGridview = null;
            suggestionLayoutView.setOnClickListener(null);
            fansLayoutView.setOnClickListener(null);
            contactAsLayoutView.setOnClickListener(null);
            shoppingCartView.setOnClickListener(null);
            getGoldLayoutView.setOnClickListener(null);
            focusLayoutView.setOnClickListener(null);
            applyMasterLayoutView.setOnClickListener(null);
        }
    }
}
