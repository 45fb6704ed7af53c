/*
 * Inflates books_details_fragment_layout, binds it with ButterKnife, stores getActivity() in
 * activity and calls resetState, whose body is empty; onDestroyView releases the binding after the
 * superclass call.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseFragment;

public class VideoAlbumInfoFragment extends BaseFragment {
    private Activity activity;
    /**
     * Kept from onCreateView so onDestroyView can release the binding; onDestroyView relies on
     * onCreateView having run first.
     */
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.books_details_fragment_layout,container,false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        resetState();
        return view;
    }
    private void resetState(){

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }
}
