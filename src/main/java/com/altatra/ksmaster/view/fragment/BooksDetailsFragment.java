/*
 * Shows a text passed in at creation as an HTML page in a WebView. newInstance stores it under
 * "info", b reads it back, and onCreateView binds the WebView and loads the text after it has been
 * wrapped by DateFormatter.buildHtml.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.util.DateFormatter;

public class BooksDetailsFragment extends BaseFragment {

    @BindView(R.id.books_details_descript)
    protected WebView detailsDescript;
    private Activity activity;
    private String info;

    public static BooksDetailsFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        BooksDetailsFragment fragment = new BooksDetailsFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = p();
        if (bundle != null) {
            info = bundle.getString("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.books_details_fragment_layout,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);
        activity = v();
        showDescription();
        return contentView;
    }

    private void showDescription() {
        // With a null base URL and a null history URL, the wrapped text is loaded directly as
        // UTF-8 HTML.
        detailsDescript.loadDataWithBaseURL(null,
                DateFormatter.buildHtml("", info), "text/html", "utf-8", null);
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }
}
