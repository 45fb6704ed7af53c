package com.altatra.ksmaster.home;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CatechismTest extends HomeTestSupport {

    /** The "达人问答" tile lists the server's experts, and a keyword search narrows the grid. */
    @Test
    public void expertGridListsAndSearchesExperts() {
        MainActivity main = startApp();
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        settle();
        List<String> shown = texts(catechism);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("张工", "李老师", "赵师傅")));

        TextView searchBox = catechism.findViewById(R.id.search_src_text);
        searchBox.setText("李");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown = texts(catechism);
        assertTrue(shown.toString(), shown.contains("李老师"));
        assertFalse(shown.toString(), shown.contains("张工"));
    }
}
