package com.altatra.ksmaster.home;

import android.widget.Button;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.home.MemberFansActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MasterProfileTest extends HomeTestSupport {

    /**
     * A follower opens an expert's profile from the expert grid, sees the expert's fans, and
     * unfollows: the server drops the follow.
     */
    @Test
    public void profileShowsFansAndUnfollows() {
        MasterDetailsActivity profile = openProfile(startApp(), "张工");
        // The nickname, rating and level texts come from the server's reply for this expert.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(java.util.Arrays.asList("张工", "98%", "D8")));

        profile.findViewById(R.id.home_master_details_fans_count_layout).performClick();
        MemberFansActivity fans = next(profile, MemberFansActivity.class);
        settle();
        assertTrue(texts(fans).toString(), texts(fans).contains("王同学"));

        Button follow = profile.findViewById(R.id.home_master_details_follow_btn);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        settle();
        assertEquals("关注", follow.getText().toString());
        // An empty "follows" list in the server's data shows the unfollow reached the server, not
        // just the button.
        assertEquals(0, server.data().get("follows").size());
    }
}
