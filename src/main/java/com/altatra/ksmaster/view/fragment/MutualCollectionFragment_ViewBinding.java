/*
 * Assigns and clears MutualCollectionFragment.questionList. The constructor looks up
 * my_question_list in the source view and fails if it is missing or is not a RecyclerView. unbind
 * nulls both the target reference and the field, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MutualCollectionFragment_ViewBinding implements Unbinder {
    private MutualCollectionFragment target;

    @UiThread
    public MutualCollectionFragment_ViewBinding(MutualCollectionFragment target, View source) {
        this.target = target;

        target.questionList = Utils.findRequiredViewAsType(source, R.id.my_question_list, "field 'questionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MutualCollectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.questionList = null;
    }
}
