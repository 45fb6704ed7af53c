/*
 * Binds VideoExercisesActivity's WebView field to the required view with the exercises webview id.
 * It returns an unbinder that sets that field back to null.
 */
package com.altatra.ksmaster.ui.main.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class VideoExercisesActivity$$ViewBinder<T extends VideoExercisesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ExercisesUnbinder<T> unbinder = createUnbinder(target);
    target.exercisesWebView = finder.castView(finder.findRequiredView(source, R.id.video_page_exercises_webview, "field 'exercisesWebView'"), R.id.video_page_exercises_webview, "field 'exercisesWebView'");
    return unbinder;
  }

  protected ExercisesUnbinder<T> createUnbinder(T target) {
    return new ExercisesUnbinder<T>(target);
  }

  protected static class ExercisesUnbinder<T extends VideoExercisesActivity> implements Unbinder {
    private T target;

    protected ExercisesUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a repeated unbind hits this check and throws
      // instead of clearing a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Only the one WebView field is cleared, matching the single field bound above.
     */
    protected void clearViews(T target) {
      target.exercisesWebView = null;
    }
  }
}
