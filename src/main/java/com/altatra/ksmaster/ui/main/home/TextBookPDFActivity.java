/*
 * Shows a sample chapter by loading the address passed in the PDF_URL extra into a WebView.
 * onCreate sets the layout, binds testWeb, reads the extra and then calls loadPdf, which sets the
 * toolbar title and loads the address. onDestroy clears the binding.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.File;

/**
 * 教材样章pdf
 */

public class TextBookPDFActivity extends BaseActivity {

    @BindView(R.id.test_web)
    protected WebView testWeb;

    private Unbinder unbinder;
    private String pdfUrl = "";

    /**
     * Loads the document at pdfUrl into the WebView.
     */
    private void loadPdf() {
        // Must run after ButterKnife.bind, since it uses testWeb.
        setToolbarTitle("样章");
        Log.v("devlog", "pdfUrl = " + pdfUrl);
        testWeb.loadUrl(pdfUrl);
        Uri.fromFile(new File("http://res.textbooks.example/upload/mainServer/book/2018/06/28/11/3608648314433707.pdf"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_book_pdf_activity);

        // Binding has to follow setContentView so test_web can be found.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Null when the extra is absent; pdfUrl is the address loaded into the WebView.
        pdfUrl = intent.getStringExtra("PDF_URL");

        loadPdf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears testWeb; a second unbind would throw.
        unbinder.unbind();
    }

}
