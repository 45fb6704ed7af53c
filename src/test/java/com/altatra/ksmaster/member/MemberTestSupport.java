package com.altatra.ksmaster.member;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;

import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/** The member center as a person reaches it: logged in, the member tab open. */
public abstract class MemberTestSupport extends AppTestSupport {
    protected static final String MOBILE = "13800000003";
    protected Activity main;

    /** Starts the app, logs in as the seed member 王同学 and opens the member tab. */
    protected Activity openMemberTab() {
        main = startApp();
        logIn(MOBILE, "123456");
        main.findViewById(R.id.id_tab_member_center).performClick();
        settle();
        return main;
    }

    /** Taps an item of the member tab's feature grid and starts the screen it opens. */
    protected <T extends Activity> T gridItem(int position, Class<T> type) {
        GridView grid = main.findViewById(R.id.member_center_gridview);
        grid.performItemClick(null, position, position);
        return opened(main, type);
    }

    /** Taps a view and starts the screen it opens (after the server's replies, if it asks first). */
    protected static <T extends Activity> T tap(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return opened(from, type);
    }

    /** Starts the screen of this type that the given one opened last, with the intent it gave. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        settle();
        T screen = next(from, type);
        settle();
        return screen;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    protected static void returnResult(Activity from, Activity started) {
        ShadowActivity shadow = shadowOf(started);
        shadowOf(from).receiveResult(started.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** Taps the view showing this text (a dialog's button, for one). */
    protected static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Taps the back arrow of a screen's toolbar. */
    protected static void tapToolbarBack(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** What the member did elsewhere in the app: a request to the server with the member's token. */
    protected static void request(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + pathAndQuery).openConnection();
        connection.setRequestProperty("x-auth-token", (String) userInfo().get("token", ""));
        if (connection.getResponseCode() != 200) {
            throw new IOException(pathAndQuery + " answered " + connection.getResponseCode());
        }
        connection.getInputStream().close();
    }

    /** The member record the server holds for the logged-in member. */
    protected static com.alibaba.fastjson.JSONObject me() {
        return server.member(MOBILE);
    }
}
