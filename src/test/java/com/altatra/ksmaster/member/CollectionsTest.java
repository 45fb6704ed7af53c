/*
 * Tests the collections screen against the test server: a course collected through a direct API
 * request must be listed, and the screen must survive being torn down while its request is still
 * unanswered.
 */
package com.altatra.ksmaster.member;

import com.altatra.ksmaster.ui.main.member.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class CollectionsTest extends MemberTestSupport {

    @Test
    public void aCollectedCourseIsListed() throws Exception {
        openMemberTab();
        // Collects video 41 with the member's token before the collections screen asks for its
        // list.
        request("mvideoStatus/collectVideoInfo?videoInfoId=41");
        MyCollectionActivity collections = gridItem(3, MyCollectionActivity.class);
        assertTrue(texts(collections).contains("PLC是什么"));
    }

    /** The member leaves the collections before the server has answered (held here). */
    @Test
    public void leavingBeforeTheCollectedCoursesArriveDoesNotCrash() throws Exception {
        openMemberTab();
        request("mvideoStatus/collectVideoInfo?videoInfoId=41");
        // While the server is held, the screen goes through its whole lifecycle to destroy, so its
        // reply is delivered by settle() only after the screen is gone.
        synchronized (server) {
            Robolectric.buildActivity(MyCollectionActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }
}
