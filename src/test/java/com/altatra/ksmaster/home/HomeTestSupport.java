package com.altatra.ksmaster.home;

import android.view.View;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;

/** The way to an expert's profile that the home tests share. */
public abstract class HomeTestSupport extends AppTestSupport {

    /** Logs in as a member who follows 张工 and opens an expert's profile from the expert grid. */
    protected static MasterDetailsActivity openProfile(MainActivity main, String nickName) {
        logIn("13800000003", "123456");
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        settle();
        View cell = (View) shown(catechism.getWindow().getDecorView(), nickName).getParent();
        cell.findViewById(R.id.free_qa_gridview_item_img).performClick();
        MasterDetailsActivity profile = next(catechism, MasterDetailsActivity.class);
        settle();
        return profile;
    }
}
