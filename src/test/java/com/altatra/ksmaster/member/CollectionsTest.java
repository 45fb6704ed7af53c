package com.altatra.ksmaster.member;

import com.altatra.ksmaster.ui.main.member.MyCollectionActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CollectionsTest extends MemberTestSupport {

    @Test
    public void aCollectedCourseIsListed() throws Exception {
        openMemberTab();
        request("mvideoStatus/collectVideoInfo?videoInfoId=41");
        MyCollectionActivity collections = gridItem(3, MyCollectionActivity.class);
        assertTrue(texts(collections).contains("PLC是什么"));
    }
}
