/*
 * Shows one textbook: fetches its details by ID and fills a banner, text fields, a two-tab pager
 * and a quantity picker, and lets the user buy it or open its PDF. onCreate binds the views and
 * calls initBanner, which sizes the banner and sends the details request. ActivityHandler parses
 * the reply into book and calls bindBookDetails. book and amount are shared state read later by
 * buyClick and openPdf, so both actions rely on the reply having arrived. The first tap of the
 * download button starts a download, and a later tap opens the file once a download record exists.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.download.DownloadManager2;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.entity.TextBookDetails;
import com.altatra.ksmaster.view.fragment.BooksAssessFragment;
import com.altatra.ksmaster.view.fragment.BooksDetailsFragment;
import com.altatra.ksmaster.view.widget.AmountView;
import com.altatra.ksmaster.view.widget.BannerImageHolder;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.f;

import rx.b.c;

public class BooksDetailsActivity extends BaseActivity {

    @BindView(R.id.books_details_tablayout) protected TabLayout booksDetailsTab;
    @BindView(R.id.books_details_container) protected ViewPager booksDetailsContainer;

    @BindView(R.id.books_details_name) protected TextView booksName;
    @BindView(R.id.books_details_author) protected TextView booksAuthor;
    @BindView(R.id.books_details_price) protected TextView booksPrice;
    @BindView(R.id.books_details_stock) protected TextView booksStock;
    @BindView(R.id.books_details_sale) protected TextView booksSale;
    @BindView(R.id.books_details_advance) protected TextView booksAdvance;
    @BindView(R.id.amount_view) protected AmountView amountView;

    @BindView(R.id.books_details_case_down_btn) protected Button caseDownBtn;

    @BindView(R.id.books_details_total_price) protected TextView booksTotalPrice;
    @BindView(R.id.books_details_buy_btn) protected TextView booksBuy;

    @BindView(R.id.books_details_framelayout) protected FrameLayout videoPageFrameLayou;
    @BindView(R.id.books_details_banner) protected ConvenientBanner videoPageBanner;

    @BindView(R.id.books_details_nsv) protected NestedScrollView nestedScrollView;

    /**
     * Tab labels for the book introduction and the reviews; their count sets the pager's page
     * count and must match the number of fragments added in bindBookDetails.
     */
    private String[] tabTitles = {"书籍介绍","评价"};

    private List<Fragment> fragments;

    private String textBookId;
    /**
     * Quantity to order; starts at 1, is changed only by the AmountView listener, and is copied
     * onto book when buying.
     */
    private int amount = 1;
    /**
     * Null until the details reply is parsed; buyClick and openPdf both dereference it.
     */
    private TextBookDetails.ListBean book;

    /**
     * One handler serves both bound buttons and picks the action by view ID.
     */
    @OnClick({R.id.books_details_case_down_btn, R.id.books_details_buy_btn})
    protected void buyClick(View v) {
        switch (v.getId()) {
            case R.id.books_details_case_down_btn:
                // The download button first asks for write access to external storage; openPdf
                // runs only when the callback reports a grant, and a refusal does nothing.
                RxPermissions.a(this)
                        .c(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .g(new c() {
                            public void openPdfIfGranted(Boolean granted) {
                                if (granted) {
                                    openPdf();
                                }
                            }

                            @Override
                            public void call(Object o) {
                                // The callback value arrives as an Object and is cast to Boolean
                                // before the grant check.
                                openPdfIfGranted((Boolean) o);
                            }
                        });
                break;
            case R.id.books_details_buy_btn:
                if (book == null) {
                    break;
                }
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                // The chosen quantity is stored on book itself before book goes into the intent,
                // so ConfirmOrderActivity reads the count from the extra under the key
                // BooksDetails.
                book.setSelectCount(amount);
                intent.putExtra("BooksDetails", book);
                startActivity(intent);
                break;
        }
    }


    /**
     * Joins AppConfig.FILE_BASE_URL and book.getPdfFile() into a URL and asks DownloadManager2 for
     * a record of that URL. With no record it starts a download and returns without opening
     * anything. With a record it checks the file under the FileDownloader folder of external
     * storage; if the file is missing it deletes the record and asks the user to download again,
     * so the next tap starts a fresh download.
     */
    private void openPdf() {
        if (book == null) {
            return;
        }
        String pdfUrl = AppConfig.FILE_BASE_URL + book.getPdfFile();
        f downloadFileInfo = DownloadManager2.getInstance(this).getDownloadFile(pdfUrl);

        if (downloadFileInfo == null) {
            DownloadManager2.getInstance(this).startDownload(pdfUrl, book.getName());
        } else {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FileDownloader", downloadFileInfo.o());

            if (!file.exists()) {
                DownloadManager2.getInstance(this).delete(downloadFileInfo.h());
                ToastUtil.showToast("资料不存在，请重新下载");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.altatra.ksmaster.fileProvider", file);

                Log.v("ksdev", "contentUri = " + contentUri);
                File docPDF = new File(downloadFileInfo.q());
                Log.v("ksdev", "new File(addr) = " + docPDF);
                Log.v("ksdev", "MIMEType = " + DateFormatter.getMimeType(new File(downloadFileInfo.q())));
                intent.setDataAndType(contentUri, DateFormatter.getMimeType(new File(downloadFileInfo.q())));
            } else {
                intent.setDataAndType(Uri.fromFile(new File(downloadFileInfo.q())), DateFormatter.getMimeType(new File(downloadFileInfo.q())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
            }

            Log.v("ksdev", "intent.getData() = " + intent.getData());

            // Starting the viewer throws when no installed app handles the URI and type; the
            // exception is caught and reported with a toast.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "没有相关应用", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_details_activity);
        unbinder = ButterKnife.bind(this);

        // The book ID comes from the launching intent and initBanner sends it; a missing extra
        // leaves the id entry null.
        textBookId = getIntent().getStringExtra("TextBooksID");
        initBanner();
    }

    private void initBanner() {
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Sizes the banner frame to the screen width at a 2.33 width-to-height ratio; on a screen
        // 1080 pixels wide the height is (int)(1080 / 2.33) = 463 pixels.
        videoPageFrameLayou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (widthPixels / 2.33)));

        //设置指示器的位置（小点点，左中右）
        videoPageBanner.setPageIndicator(new int[]{R.drawable.shape_goods_details_top_index_normal,R.drawable.shape_goods_details_top_index_select});
        videoPageBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", textBookId);
        // Sends the request with code 1, the only what value ActivityHandler acts on; the handler
        // holds this activity only weakly.
        RequestManager.getInstance().sendRequest(this, ApiUrls.TEXT_BOOK_DETAILS, parmas, new ActivityHandler(this),1);
    }

    private void bindBookDetails() {
        setToolbarTitle(book.getName());
        // Covers is one space-separated string, so "a.jpg b.jpg" becomes a two-item list for the
        // banner; a null or empty value leaves the banner without pages.
        if (book.getCovers() != null && !book.getCovers().equals("")) {
            List<String> imageList = Arrays.asList(book.getCovers().split(" "));
            for (String s : imageList) {
                Log.v("ksdev", "imageList = " + s);
            }
            setBannerImages(imageList);
        }
        booksName.setText(book.getName());
        booksAuthor.setText(book.getAuthor() + " 著");
        booksPrice.setText("￥ " + book.getPrice());
        booksSale.setText("" + book.getBuyCount());
        booksTotalPrice.setText("￥ " + book.getPrice());
        // Negative stock is shown as 0 (for example -2 shows "0"), and any stock of 0 or less
        // reveals the booksAdvance label; nothing here hides the label again.
        int stock = book.getStock() > 0 ? book.getStock() : 0;
        booksStock.setText("" + stock);
        if (stock <= 0) {
            booksAdvance.setVisibility(View.VISIBLE);
        }
        // The fragments are created only after the reply, because the introduction and the book ID
        // come from it; the list order must match tabTitles.
        BookPagerAdapter pagerAdapter;
        fragments = new ArrayList<>();
        fragments.add(BooksDetailsFragment.newInstance(book.getIntro()));
        fragments.add(BooksAssessFragment.newInstance(book.getId(), "2"));
        pagerAdapter = new BookPagerAdapter(k());
        booksDetailsContainer.setAdapter(pagerAdapter);

        booksDetailsTab.setupWithViewPager(booksDetailsContainer);

        // Each quantity change recomputes the total as price times amount with two decimals, e.g.
        // 25.5 × 3 = 76.5 shows "￥ 76.50"; before any change the total shows the raw price.
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                BooksDetailsActivity.this.amount = amount;
                double money = book.getPrice() * amount;
                booksTotalPrice.setText("￥ " + new DecimalFormat("0.00").format(money));
            }
        });
    }

    /**
     * Static, so it does not capture the activity; the weak reference lets the activity be
     * collected while a request is still pending.
     */
    private static class ActivityHandler extends Handler {
        protected WeakReference<BooksDetailsActivity> activityRef;

        protected ActivityHandler(BooksDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BooksDetailsActivity activity = activityRef.get();
            // A reply that arrives after the activity is gone is dropped.
            if (activity == null || activity.booksName == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("ksdev", "msg.what = " + msg.what);
            switch (msg.what) {
                // book details response
                case 1:
                    Log.v("ksdev", "msg.what = " + msg.obj.toString());
                    // The reply body is parsed from the string form of msg.obj into book and bound
                    // to the views at once.
                    activity.book = JSON.parseObject(msg.obj.toString(), TextBookDetails.ListBean.class);
                    activity.bindBookDetails();
                    break;
            }
        }
    }

    public void setBannerImages(List<String> imagesUrl) {
        // The holder creator's a() returns a new BannerImageHolder on every call, for the pages
        // built from imagesUrl.
        videoPageBanner.setPages(new com.bigkoo.convenientbanner.b.a() {
            @Override
            public Object a() {
                return new BannerImageHolder();
            }
        }, imagesUrl);
    }

    /**
     * The page count comes from tabTitles while the pages come from fragments, so both must have
     * the same length.
     */
    private class BookPagerAdapter extends r {

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment at position i from the list built in bindBookDetails.
         */
        @Override
        public Fragment a(int i) {
            return fragments.get(i);
        }

        @Override
        public int b() {
            return tabTitles.length;
        }

        @Override
        public CharSequence c(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        videoPageBanner.startTurning(4000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        videoPageBanner.c();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after super.onDestroy; the binding throws
        // IllegalStateException if unbind runs a second time.
        unbinder.unbind();
    }
}
