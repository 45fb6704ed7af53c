package com.altatra.ksmaster.member;

import android.app.Activity;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MemberCenterTest extends AppTestSupport {

    @Test
    public void memberTabShowsTheProfileTheServerHolds() {
        logIn("13800000003", "123456");
        Activity main = launch(MainActivity.class);
        main.findViewById(R.id.id_tab_member_center).performClick();
        settle();
        System.out.println(texts(main));
        assertTrue(texts(main).contains("13800000003"));
        assertTrue(texts(main).contains("申请达人"));
        assertTrue(texts(main).contains("我的钱包"));
    }
}
