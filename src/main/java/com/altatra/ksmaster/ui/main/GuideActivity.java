/*
 * Runs a full-screen, three-page swipe guide with a row of gray indicator dots and a separate
 * highlight dot that slides over them as the pager scrolls. onCreate wires everything in a fixed
 * order: views are found, the three pages are inflated and given to the adapter, then the dots are
 * added before the listeners that measure them. Page changes move the highlight and show the next
 * button only on the last page. That button opens MainActivity and closes the guide, and the area
 * database is copied from assets if it is not yet on disk.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PreviewPagerAdapter;
import com.altatra.ksmaster.util.DatabaseCopier;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的活动类
 */

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    private List<View> pageViews;

    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;

    private ImageView lightDots;

    /**
     * Pixel distance between neighbouring gray dots, measured after the first layout pass; it
     * stays 0 until then, so the highlight sits at the left edge.
     */
    private int dotSpacing;

    private Button nextButton;

    /**
     * 设置滑动监听器
     *
     */
    private void setupPageListeners(){
        lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Children 1 and 2 are the second and third dots from addDots, so their left edges
                // differ by the second dot's measured width, which includes its 40-pixel left
                // padding; the first dot has no padding, so starting from index 0 would give a
                // different gap.
                int first = indicatorLayout.getChildAt(1).getLeft();
                int second = indicatorLayout.getChildAt(2).getLeft();
                dotSpacing = second - first;
                // Removed after one run, because every later setLayoutParams on the highlight
                // triggers another layout that would otherwise re-measure.
                lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset blends between dots, e.g. position 1, offset 0.5 and spacing 60 give
                // a margin of 90, halfway between the second and third dot.
                float leftMargin = (position + positionOffset) * dotSpacing;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int)leftMargin;
                lightDots.setLayoutParams(params);

                // Position is the page on the left during a drag, so pulling back from the last
                // page reports 1 and hides the button again.
                if (position == 2){
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (position != 2 && nextButton.getVisibility() == View.VISIBLE){
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight to the selected dot's exact slot, which removes any
                // fractional drift left by scrolling.
                float leftMargin = position * dotSpacing;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int)leftMargin;
                lightDots.setLayoutParams(params);

                if (position == 2){
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (position != 2 && nextButton.getVisibility() == View.VISIBLE){
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 添加底部三个点
     */
    private void addDots(){
        firstDot = new ImageView(GuideActivity.this);
        firstDot.setImageResource(R.drawable.gray_dot);
        // One params object is shared by all three dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        indicatorLayout.addView(firstDot, params);

        secondDot = new ImageView(GuideActivity.this);
        secondDot.setImageResource(R.drawable.gray_dot);
        // The padding makes the gap between dots, so dotSpacing depends on this value.
        secondDot.setPadding(40, 0, 0, 0);
        indicatorLayout.addView(secondDot, params);

        thirdDot = new ImageView(GuideActivity.this);
        thirdDot.setImageResource(R.drawable.gray_dot);
        thirdDot.setPadding(40, 0, 0, 0);
        indicatorLayout.addView(thirdDot, params);

        // 添加事件监听器
        bindDotClicks();
    }

    /**
     * 为底部三个点添加事件
     */
    private void bindDotClicks(){
        firstDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each dot jumps the pager to the page with the same index.
                viewPager.setCurrentItem(0);
            }
        });

        secondDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        thirdDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * The order of the three layouts sets page indexes 0 to 2, which must match the dot order and
     * the position == 2 checks.
     */
    private void initPages(){
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(GuideActivity.this);
        View view1 = inflater.inflate(R.layout.we_indicator_a, null);
        View view2 = inflater.inflate(R.layout.we_indicator_b, null);
        View view3 = inflater.inflate(R.layout.we_indicator_c, null);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
    }

    /**
     * 实例化
     */
    private void findViews(){
        viewPager = (ViewPager) findViewById(R.id.in_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.in_ll);

        lightDots = (ImageView) findViewById(R.id.iv_light_dots);

        nextButton = (Button) findViewById(R.id.bt_next);

        // The copy runs only when the file is missing, so an existing database is left as it is.
        File dbFile = new File("data/data/com.altatra.ksmaster/databases/area.db");
        // 判断文件是否存在, 如果不存在则进行文件初始化
        if (!dbFile.exists()){
            DatabaseCopier dbOper = new DatabaseCopier();
            dbOper.copyDatabaseFromAssets(this, "area.db");
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the guide opens without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getToolbar().setVisibility(View.GONE);
        setContentView(R.layout.guide_activity);
        // addDots must run before setupPageListeners, whose layout listener reads the dots by
        // child index.
        findViews();
        initPages();
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        addDots();
        setupPageListeners();
        // The true argument draws pages in reverse order while ZoomPageTransformer animates them.
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
    }
}
