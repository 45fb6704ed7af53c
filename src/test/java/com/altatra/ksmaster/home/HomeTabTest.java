/*
 * Checks the home tab once startApp has waited for its replies: the free-question count and the
 * banner's page count come from the server, and the category database the app fills is opened
 * afterwards to check the cached categories and version rows.
 */
package com.altatra.ksmaster.home;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTabTest extends HomeTestSupport {

    /** The home tab shows the server's banners and free-question count and caches its categories. */
    @Test
    public void homeTabShowsServerDataAndRefreshesCaches() {
        MainActivity main = startApp();

        assertEquals("3", ((TextView) main.findViewById(R.id.home_page_free_day_free_count)).getText().toString());
        ConvenientBanner banner = main.findViewById(R.id.home_page_banner);
        // The banner's first child is its ViewPager, whose adapter count is the number of banner
        // pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        SqlTableDao cache = new SqlTableDao(new ClassifyDatabaseHelper(main).getReadableDatabase());
        cache.setTableName("main_category");
        // The same dao serves both tables; setTableName switches it, and the where text limits the
        // rows to top-level categories with parentId 0.
        assertEquals(4, cache.getMainCategories(" where parentId = 0").size());
        cache.setTableName("version_info");
        // get(3) is the fourth cached version row.
        assertEquals("1.0.1", cache.getVersionList().get(3).getVersion());
    }
}
