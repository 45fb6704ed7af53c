/*
 * Binds the views of a VideoPlayActivity to its fields and routes clicks on eight views to the
 * activity's viewClick or unStatusClick methods. The constructor finds each view by id under a
 * root view and casts it to the field's type. Each clickable view is also kept in a private field
 * so that unbind can later detach its listener. unbind is meant to run once after construction: it
 * clears the activity's fields and every stored listener, and a second call throws.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.player.MyJZVideoPlayerStandard;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private VideoPlayActivity target;

  /**
   * This field and the seven view fields below it are set only in the constructor and kept only so
   * unbind can remove their click listeners.
   */
  private View playBtnView;

  private View videoBuyView;

  private View exerciseView;

  private View codeBuyView;

  private View commentLayoutView;

  private View collectionLayoutView;

  private View likesCountLayoutView;

  private View coursewareDownLayoutView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    // A reusable local: a view that needs both a field and a listener is found uncast first, then
    // cast into the field, then given its listener.
    View view;
    target.commentList = Utils.findRequiredViewAsType(source, R.id.video_play_comment_list, "field 'commentList'", RecyclerView.class);
    target.videoPlayLikesCount = Utils.findRequiredViewAsType(source, R.id.video_play_likes_count, "field 'videoPlayLikesCount'", TextView.class);
    target.videoPlayCollection = Utils.findRequiredViewAsType(source, R.id.video_play_collection, "field 'videoPlayCollection'", TextView.class);
    target.videoPlayVideoPrice = Utils.findRequiredViewAsType(source, R.id.video_play_video_price, "field 'videoPlayVideoPrice'", TextView.class);
    // If the id is absent from the layout, findRequiredView fails and reports this description, so
    // construction stops when the layout lacks any required view.
    view = Utils.findRequiredView(source, R.id.video_play_video_buy, "field 'videoPlayVideoBuy' and method 'viewClick'");
    target.videoPlayVideoBuy = Utils.castView(view, R.id.video_play_video_buy, "field 'videoPlayVideoBuy'", TextView.class);
    videoBuyView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.videoPlayCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'videoPlayCount'", TextView.class);
    target.videoPlaySuggestOpen = Utils.findRequiredViewAsType(source, R.id.video_play_suggest_open, "field 'videoPlaySuggestOpen'", TextView.class);
    // Exercise and the comment and courseware layouts go to unStatusClick, while the buy, play,
    // collection and likes views go to viewClick. Both methods receive the clicked view, so one
    // method serves several ids.
    view = Utils.findRequiredView(source, R.id.video_play_exercise, "field 'videoPlayExercise' and method 'unStatusClick'");
    target.videoPlayExercise = Utils.castView(view, R.id.video_play_exercise, "field 'videoPlayExercise'", TextView.class);
    exerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unStatusClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_code_buy, "field 'videoPlayCodeBuy' and method 'viewClick'");
    target.videoPlayCodeBuy = Utils.castView(view, R.id.video_play_code_buy, "field 'videoPlayCodeBuy'", TextView.class);
    codeBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.videoPlayLikesCountIcon = Utils.findRequiredViewAsType(source, R.id.video_play_likes_count_icon, "field 'videoPlayLikesCountIcon'", ImageView.class);
    target.videoPlayCollectionIcon = Utils.findRequiredViewAsType(source, R.id.video_play_collection_icon, "field 'videoPlayCollectionIcon'", ImageView.class);
    target.voideoRecommend = Utils.findRequiredViewAsType(source, R.id.video_play_profiles_video_about, "field 'voideoRecommend'", WebView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.video_play_center_layout, "field 'centerLayout'", LinearLayout.class);
    target.danMuContent = Utils.findRequiredViewAsType(source, R.id.video_player_activity_danmu_content, "field 'danMuContent'", EditText.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayBtnView' and method 'viewClick'");
    target.mPlayBtnView = Utils.castView(view, R.id.play_btn, "field 'mPlayBtnView'", ImageView.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.backgroudImg = Utils.findRequiredViewAsType(source, R.id.video_palyer_backgroud_img, "field 'backgroudImg'", CustomImgeView.class);
    // The collection, likes, comment and courseware layouts get only a listener and no activity
    // field, so the activity reaches them only through the view passed to its click method.
    view = Utils.findRequiredView(source, R.id.video_play_collection_layout, "method 'viewClick'");
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_likes_count_layout, "method 'viewClick'");
    likesCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_comment_layout, "method 'unStatusClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unStatusClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_courseware_down_layout, "method 'unStatusClick'");
    coursewareDownLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unStatusClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so any later call to unbind sees null and throws.
    this.target = null;

    // Nulls every bound field, so the activity stops referring to these views after unbinding.
    target.commentList = null;
    target.videoPlayLikesCount = null;
    target.videoPlayCollection = null;
    target.videoPlayVideoPrice = null;
    target.videoPlayVideoBuy = null;
    target.videoPlayCount = null;
    target.videoPlaySuggestOpen = null;
    target.videoPlayExercise = null;
    target.videoPlayCodeBuy = null;
    target.videoPlayLikesCountIcon = null;
    target.videoPlayCollectionIcon = null;
    target.voideoRecommend = null;
    target.centerLayout = null;
    target.danMuContent = null;
    target.videoPlayer = null;
    target.mPlayBtnView = null;
    target.backgroudImg = null;

    // Removing each listener drops the anonymous listener that captured target, so a view that
    // outlives this binding no longer keeps the activity reachable.
    videoBuyView.setOnClickListener(null);
    videoBuyView = null;
    exerciseView.setOnClickListener(null);
    exerciseView = null;
    codeBuyView.setOnClickListener(null);
    codeBuyView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
    likesCountLayoutView.setOnClickListener(null);
    likesCountLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    coursewareDownLayoutView.setOnClickListener(null);
    coursewareDownLayoutView = null;
  }
}
