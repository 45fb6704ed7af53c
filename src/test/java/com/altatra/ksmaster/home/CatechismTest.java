package com.altatra.ksmaster.home;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CatechismTest extends HomeTestSupport {

    /** The "达人问答" tile lists the server's experts, and a keyword search narrows the grid. */
    @Test
    public void expertGridListsAndSearchesExperts() {
        MainActivity main = startApp();
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        // next only waits for the start intent and launches the screen; the grid is filled from a
        // later reply, so settle comes before any text is read.
        settle();
        List<String> shown = texts(catechism);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("张工", "李老师", "赵师傅")));

        TextView searchBox = catechism.findViewById(R.id.search_src_text);
        searchBox.setText("李");
        // The search is run by firing the keyboard's search action on the box directly.
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown = texts(catechism);
        assertTrue(shown.toString(), shown.contains("李老师"));
        // 李老师 present and 张工 absent shows the grid was narrowed to the match.
        assertFalse(shown.toString(), shown.contains("张工"));
    }

    /** A sub-category of the category menu, and the filter panel's help method and price, narrow the grid. */
    @Test
    public void categoryAndFiltersNarrowTheGrid() {
        MainActivity main = startApp();
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        settle();
        // The parent category is tapped in the left list first; the sub-category is then looked up
        // by name in the right-hand list.
        pick(catechism.findViewById(R.id.home_page_catechism_classify_downmenu_left_list), "PLC编程");
        ListView subCategories = catechism.findViewById(R.id.home_page_catechism_classify_downmenu_right_list);
        pick(subCategories, "西门子PLC");
        settle();
        // shownNames keeps the order 张工, 李老师, 赵师傅, so true, false, false means only 张工 is left.
        assertEquals(java.util.Arrays.asList(true, false, false), shownNames(catechism));

        // The sub-category is set to 不限 here, so the filter result checked below comes from the
        // filter panel.
        pick(subCategories, "不限");
        shown(catechism, "筛选").performClick();
        // idle runs the posted work that opens the filter panel; shown skips views that are not
        // visible, so lookups before this could miss the entries.
        idle();
        RecyclerView filters = catechism.findViewById(R.id.home_page_catechism_filter_downmenu_list);
        shown(filters, "图文咨询").performClick();
        shown(filters, "11-30").performClick();
        catechism.findViewById(R.id.home_page_catechism_filter_downmenu_submit).performClick();
        settle();
        // Only 赵师傅 is left after the help method and price filters.
        assertEquals(java.util.Arrays.asList(false, false, true), shownNames(catechism));
    }

    /** The sort menu's "等级" puts the expert of the highest level first. */
    @Test
    public void levelSortPutsTheHighestLevelFirst() {
        // The seed member with id "4" is given a grade value of 990 before startApp, so every
        // reply the app gets carries it.
        server.member("4").put("gradeValue", 990);
        MainActivity main = startApp();
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        settle();
        ((ListView) catechism.findViewById(R.id.home_page_catechism_sort_downmenu_list)).performItemClick(null, 4, 4);
        settle();
        List<String> shown = texts(catechism);
        // texts lists views in tree order, so a smaller index means the expert appears earlier in
        // the grid.
        assertTrue(shown.toString(), shown.indexOf("赵师傅") < shown.indexOf("张工"));
    }

    /** Taps the row of the category menu's list that shows this name. */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // There is no break, so every row with this name is clicked; the items must be
            // MainCategoryInfo or the cast fails.
            if (name.equals(((MainCategoryInfo) list.getItemAtPosition(i)).getName())) list.performItemClick(null, i, i);
        }
    }

    /** Whether 张工, 李老师 and 赵师傅 are in the grid. */
    private static List<Boolean> shownNames(CatechismActivity catechism) {
        List<String> shown = texts(catechism);
        return java.util.Arrays.asList(shown.contains("张工"), shown.contains("李老师"), shown.contains("赵师傅"));
    }
}
