/*
 * Drives the daily mission screen from the member tab and checks the server's counters after a
 * check-in and a share, then checks that the invite screen shows the invite code the server stores
 * for the member.
 */
package com.altatra.ksmaster.member;

import android.app.AlertDialog;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.DailyMissionActivity;
import com.altatra.ksmaster.ui.main.member.InviteFriendsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DailyMissionTest extends MemberTestSupport {

    @Test
    public void checkInAndShareAreCountedAndTheInviteCodeShows() {
        openMemberTab();
        DailyMissionActivity mission = tap(main, R.id.member_center_get_gold_layout, DailyMissionActivity.class);
        mission.findViewById(R.id.member_page_daily_mission_sign_btn).performClick();
        settle();
        assertEquals("签到成功!", ShadowToast.getTextOfLatestToast());
        // me() reads the server's record, so a count of 1 shows the check-in reached the server,
        // not only the toast.
        assertEquals(1, me().getIntValue("keepSignIn"));

        mission.findViewById(R.id.member_page_daily_mission_share_btn).performClick();
        // Picks the share dialog's first item; the counter is read only after settle lets the
        // request finish.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        settle();
        assertEquals(1, me().getIntValue("shareCount"));

        InviteFriendsActivity invite = tap(mission, R.id.member_page_daily_mission_invite_friends_btn, InviteFriendsActivity.class);
        assertTrue(texts(invite).contains(me().getString("ycode")));
    }
}
