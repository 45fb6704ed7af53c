/*
 * Binds the WebView with id test_web into the activity's testWeb field and returns an Unbinder
 * that can later clear it. bind creates the unbinder first, then performs the required lookup. The
 * unbinder holds the activity until unbind is called; unbind nulls the field and drops the
 * activity, so a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class TextBookPDFActivity$$ViewBinder<T extends TextBookPDFActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // The description string names the field, so a lookup failure points at testWeb.
        target.testWeb = (WebView) finder.castView((View)finder.findRequiredView(source, R.id.test_web, "field \'testWeb\'"), R.id.test_web, "field \'testWeb\'");
        return unbinder;
    }

    protected TextBookPDFActivity$$ViewBinder.TextBookPDFUnbinder<T> createUnbinder(T target) {
        return new TextBookPDFActivity$$ViewBinder.TextBookPDFUnbinder<>(target);
    }

    protected static class TextBookPDFUnbinder<T extends TextBookPDFActivity> implements Unbinder {
        private T activity;

        protected TextBookPDFUnbinder(T activity) {
            this.activity = activity;
        }

        protected void clearField(T activity) {
            activity.testWeb = null;
        }

        @Override
        public final void unbind() {
            // A null activity means unbind already ran once.
            if(this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearField(this.activity);
                // Releasing the activity is what makes a repeated unbind detectable.
                this.activity = null;
            }
        }
    }
}
