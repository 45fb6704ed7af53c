/*
 * Seeds the server with one follow record from member 4 to member 3, then checks that the
 * following list and the fans list opened from the member tab each show a name from the server's
 * data.
 */
package com.altatra.ksmaster.member;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.MyFansActivity;
import com.altatra.ksmaster.ui.main.member.MyFocusActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class FollowTest extends MemberTestSupport {

    @Test
    public void followedMembersAndFansAreListed() {
        JSONObject fan = new JSONObject();
        fan.put("id", "892");
        fan.put("memberId", "4");
        fan.put("toMemberId", "3");
        fan.put("createDateTime", 1767225600000L);
        server.data().get("follows").add(fan);
        openMemberTab();

        MyFocusActivity following = tap(main, R.id.member_center_focus_layout, MyFocusActivity.class);
        assertTrue(texts(following).contains("张工"));
        // Taps from main again, because the fans entry is on the member tab, not on the following
        // screen.
        MyFansActivity fans = tap(main, R.id.member_center_fans_layout, MyFansActivity.class);
        assertTrue(texts(fans).contains("赵师傅"));
    }
}
