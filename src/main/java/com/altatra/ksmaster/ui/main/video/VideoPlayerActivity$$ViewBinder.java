/*
 * Connects VideoPlayerActivity to its layout. It looks up each required view, casts it into the
 * matching activity field, and attaches click listeners that forward to superPlayerClcik,
 * iconClick or bottomItemClick. Every view that gets a listener is also kept on a ViewUnbinder, so
 * unbind can later detach all listeners and null the fields. A missing id or wrong view type fails
 * during bind, and unbind may be called only once.
 */
package com.altatra.ksmaster.ui.main.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.widgets.CustomHeadView;

/**
 * Works with any subclass of the activity through T, so the listeners call the target's
 * overridable click methods.
 */
public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each view that gets a listener can be stored on it as
        // it is bound.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup passes a description naming the field, which is used in the error if the id
        // is missing or the cast fails.
        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_activity_scrollview, "field 'mScrollView'"), R.id.video_player_activity_scrollview, "field 'mScrollView'");
        target.commentHintLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_player_activity_comment_hint_layout, "field 'commentHintLayout'"), R.id.video_player_activity_comment_hint_layout, "field 'commentHintLayout'");
        target.commentList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_activity_comment_list, "field 'commentList'"), R.id.video_player_activity_comment_list, "field 'commentList'");
        target.mSuperVideoPlayer = (SuperVideoPlayer) finder.castView((View) finder.findRequiredView(source, R.id.video_player_supervideoplayer, "field 'mSuperVideoPlayer'"), R.id.video_player_supervideoplayer, "field 'mSuperVideoPlayer'");

        // One local is reused for each view that gets a listener, both to fill the field and to
        // keep the view on the unbinder.
        View view;
        // This view is both a field and a click target, so its description names the field and the
        // method.
        view = (View) finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtnView' and method 'superPlayerClcik'");
        target.mPlayBtnView = (ImageView) finder.castView(view, R.id.play_btn, "field 'mPlayBtnView'");
        // Kept so unbindViews can remove the listener after the field is cleared.
        unbinder.playButtonView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one
        // is handled, so a fast double tap triggers superPlayerClcik once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.superPlayerClcik(p0);
            }
        });
        target.backgroudImg = (CustomHeadView) finder.castView((View) finder.findRequiredView(source, R.id.video_palyer_backgroud_img, "field 'backgroudImg'"), R.id.video_palyer_backgroud_img, "field 'backgroudImg'");
        target.voideoRecommend = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_profiles_video_about, "field 'voideoRecommend'"), R.id.video_player_profiles_video_about, "field 'voideoRecommend'");
        target.sumStateHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_sum_state_hint, "field 'sumStateHint'"), R.id.video_player_sum_state_hint, "field 'sumStateHint'");
        target.sumStateLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_player_sum_state_layout, "field 'sumStateLayout'"), R.id.video_player_sum_state_layout, "field 'sumStateLayout'");
        target.videPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_sum, "field 'videPrice'"), R.id.video_player_sum, "field 'videPrice'");
        target.collectionImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_collection_icon, "field 'collectionImg'"), R.id.video_player_collection_icon, "field 'collectionImg'");
        target.likesNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_likes_num, "field 'likesNum'"), R.id.video_player_likes_num, "field 'likesNum'");
        target.videoTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_title, "field 'videoTitle'"), R.id.video_player_title, "field 'videoTitle'");
        target.collectionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_collection_text, "field 'collectionText'"), R.id.video_player_collection_text, "field 'collectionText'");
        target.likesIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_likes_icon, "field 'likesIcon'"), R.id.video_player_likes_icon, "field 'likesIcon'");
        target.codePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_palyer_source_download_code_price, "field 'codePrice'"), R.id.video_palyer_source_download_code_price, "field 'codePrice'");
        target.danMuContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.video_player_activity_danmu_content, "field 'danMuContent'"), R.id.video_player_activity_danmu_content, "field 'danMuContent'");

        // The free-download view is both the codeDownBtn field and an iconClick target.
        view = (View) finder.findRequiredView(source, R.id.video_player_source_download_free_down, "field 'codeDownBtn' and method 'iconClick'");
        target.codeDownBtn = (TextView) finder.castView(view, R.id.video_player_source_download_free_down, "field 'codeDownBtn'");
        unbinder.codeDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        target.bottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_player_activity_bottom_layout, "field 'bottomLayout'"), R.id.video_player_activity_bottom_layout, "field 'bottomLayout'");
        target.sourceBuyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_player_source_download_buy_layout, "field 'sourceBuyLayout'"), R.id.video_player_source_download_buy_layout, "field 'sourceBuyLayout'");
        target.sourceFreeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_player_source_download_free_layout, "field 'sourceFreeLayout'"), R.id.video_player_source_download_free_layout, "field 'sourceFreeLayout'");

        // Both cart buttons are fields, because iconClick and bindVideoDetails change their text
        // and enabled state.
        view = (View) finder.findRequiredView(source, R.id.video_player_add_shopping_cart_btn, "field 'videoShoppingCartBtn' and method 'iconClick'");
        target.videoShoppingCartBtn = (Button) finder.castView(view, R.id.video_player_add_shopping_cart_btn, "field 'videoShoppingCartBtn'");
        unbinder.videoCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_palyer_source_download_code_add_shopping_cart_btn, "field 'codeShoppingCartBtn' and method 'iconClick'");
        target.codeShoppingCartBtn = (TextView) finder.castView(view, R.id.video_palyer_source_download_code_add_shopping_cart_btn, "field 'codeShoppingCartBtn'");
        unbinder.codeCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });


        // From here the views have no field; they are only click targets, so the unbinder holds
        // the only reference to them.
        view = (View) finder.findRequiredView(source, R.id.video_player_likes_layout, "method 'iconClick'");
        unbinder.likesLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_comment_layout, "method 'iconClick'");
        unbinder.commentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_shopping_cart_icon, "method 'iconClick'");
        unbinder.cartIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_collection_layout, "method 'iconClick'");
        unbinder.collectionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_down_layout, "method 'iconClick'");
        unbinder.downLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_source_download_free_open, "method 'iconClick'");
        unbinder.freeOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconClick(p0);
            }
        });

        // These four views forward to bottomItemClick, which switches on the clicked view's id.
        view = (View) finder.findRequiredView(source, R.id.video_palyer_qa_fast_layout, "method 'bottomItemClick'");
        unbinder.qaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomItemClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_palyer_exercises_layout, "method 'bottomItemClick'");
        unbinder.exercisesLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomItemClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_palyer_source_download_code_buy_btn, "method 'bottomItemClick'");
        unbinder.codeBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomItemClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.video_player_pay_btn, "method 'bottomItemClick'");
        unbinder.payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomItemClick(p0);
            }
        });

        // The danmu submit view shares superPlayerClcik with the play button; that method switches
        // on the id.
        view = (View) finder.findRequiredView(source, R.id.video_player_activity_danmu_submit, "method 'superPlayerClcik'");
        unbinder.danmuSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.superPlayerClcik(p0);
            }
        });
        // The activity keeps this unbinder and calls unbind in onDestroy.
        return unbinder;
    }

    /**
     * Overridable so a subclass can return its own ViewUnbinder subtype.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the bound activity and each view that got a listener, so bindings can be cleared once.
     */
    protected static class ViewUnbinder<T extends VideoPlayerActivity> implements Unbinder {
        private T target;

        /**
         * Set directly by bind, which runs in the same package.
         */
        View playButtonView;
        View codeDownView;
        View videoCartView;
        View codeCartView;
        View likesLayoutView;
        View commentLayoutView;
        View cartIconView;
        View collectionLayoutView;
        View downLayoutView;
        View freeOpenView;
        View qaLayoutView;
        View exercisesLayoutView;
        View codeBuyView;
        View payView;
        View danmuSubmitView;

        protected ViewUnbinder(T t) {
            this.target = t;
        }

        /**
         * Nulls every bound field and removes every click listener bind attached, so views that
         * outlive the activity no longer call into it.
         */
        protected void unbindViews(T target) {
            target.mScrollView = null;
            target.commentHintLayout = null;
            target.commentList = null;
            target.mSuperVideoPlayer = null;

            playButtonView.setOnClickListener(null);
            target.mPlayBtnView = null;
            target.backgroudImg = null;
            target.voideoRecommend = null;
            target.sumStateHint = null;
            target.sumStateLayout = null;
            target.videPrice = null;
            target.collectionImg = null;
            target.likesNum = null;
            target.videoTitle = null;
            target.collectionText = null;
            target.likesIcon = null;
            target.codePrice = null;
            target.danMuContent = null;

            codeDownView.setOnClickListener(null);
            target.codeDownBtn = null;
            target.bottomLayout = null;
            target.sourceBuyLayout = null;
            target.sourceFreeLayout = null;

            videoCartView.setOnClickListener(null);
            target.videoShoppingCartBtn = null;

            codeCartView.setOnClickListener(null);
            target.codeShoppingCartBtn = null;

            likesLayoutView.setOnClickListener(null);
            commentLayoutView.setOnClickListener(null);
            cartIconView.setOnClickListener(null);
            collectionLayoutView.setOnClickListener(null);
            downLayoutView.setOnClickListener(null);

            freeOpenView.setOnClickListener(null);

            qaLayoutView.setOnClickListener(null);
            exercisesLayoutView.setOnClickListener(null);
            codeBuyView.setOnClickListener(null);
            payView.setOnClickListener(null);
            danmuSubmitView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            this.target = null;
        }
    }
}
