/*
 * Binds the fragment's questionList to the my_question_list view when constructed and clears it in
 * unbind. Because unbind nulls target, a second call throws.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class CodeCollectionFragment_ViewBinding implements Unbinder {
    private CodeCollectionFragment target;

    @UiThread
    public CodeCollectionFragment_ViewBinding(CodeCollectionFragment target, View source) {
        this.target = target;

        target.questionList = Utils.findRequiredViewAsType(source, R.id.my_question_list, "field 'questionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes any later unbind fail at the check above.
        this.target = null;

        target.questionList = null;
    }
}
