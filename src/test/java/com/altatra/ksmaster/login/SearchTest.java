package com.altatra.ksmaster.login;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.MainSearchActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.search.SearchResultListActivity;
import com.altatra.ksmaster.ui.main.video.VideoSearchListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends LoginTestSupport {

    /** Search from the toolbar: hot words, grouped results, then the video group opens the video search. */
    @Test
    public void searchesFromTheToolbarAndOpensAResultGroup() {
        MainActivity main = launch(MainActivity.class);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        MainSearchActivity search = next(main, MainSearchActivity.class);
        waitFor(() -> texts(search).containsAll(Arrays.asList("PLC", "CAD", "单片机", "变频器")));

        TextView field = (TextView) search.findViewById(R.id.search_src_text);
        field.setText("PLC");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        SearchResultListActivity results = next(search, SearchResultListActivity.class);
        assertTrue(texts(search.findViewById(R.id.main_search_history_listview)).contains("PLC"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.search_result_list);
        assertTrue(texts(list).containsAll(Arrays.asList("视频", "合作", "软件")));
        // counted as the lists match: titles and contents (two cooperation posts name PLC in their text only)
        boolean cooperation = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            cooperation |= texts(list.getChildAt(i)).equals(Arrays.asList("合作", "3"));
            if (texts(list.getChildAt(i)).equals(Arrays.asList("视频", "1"))) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(cooperation);
        next(results, VideoSearchListActivity.class);
    }

    /** The video search with a Chinese keyword, which the app sends unencoded, lists its videos. */
    @Test
    public void videoSearchWithAChineseKeyword() {
        AppConstants.searchKeyword = "安装"; // as the search result list hands the keyword on
        VideoSearchListActivity videos = launch(VideoSearchListActivity.class);
        settle();
        assertTrue(texts(videos).containsAll(Arrays.asList("博途安装与新建项目", "Keil安装与点灯")));
    }
}
