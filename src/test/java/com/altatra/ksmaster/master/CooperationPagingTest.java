package com.altatra.ksmaster.master;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.master.CooperationListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A list that pages, on a run of the app with no search made (the app keeps the last keyword). */
public class CooperationPagingTest extends MasterTestSupport {

    /** The full list pages: ten posts, the next two when it is scrolled to its end. */
    @Test
    public void theListLoadsItsNextPageAtItsEnd() {
        Activity main = openMasterTab();
        tapRow((RecyclerView) main.findViewById(R.id.master_fragment_cooperation_list), "合作开发一套MES系统");
        Activity all = next(main, CooperationListActivity.class);
        settle();
        RecyclerView list = all.findViewById(R.id.master_page_cooperation_list);
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        settle();
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
