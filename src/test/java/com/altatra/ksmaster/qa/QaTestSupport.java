package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.AppTestSupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/** Steps the Q&A, reward and payment tests share. */
public abstract class QaTestSupport extends AppTestSupport {
    /** Taps the first row of a list once the server's rows are in. */
    protected static void tapFirstRow(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        settle();
    }

    protected static JSONObject record(String table, String id) {
        for (JSONObject r : server.data().get(table)) {
            if (id.equals(r.getString("id"))) return r;
        }
        throw new AssertionError(table + " " + id);
    }

    /** A request as from another member's own device: his login, then the call with his token. */
    protected static JSONObject asMember(String mobile, String pathAndQuery) throws IOException {
        String token = call("member/loginWithPwd?password=123456&mobileOrNickName=" + mobile, "").getJSONObject("data").getString("token");
        return call(pathAndQuery, token);
    }

    private static JSONObject call(String pathAndQuery, String token) throws IOException {
        URLConnection connection = new URL(server.apiUrl() + pathAndQuery).openConnection();
        connection.setRequestProperty("x-auth-token", token);
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
