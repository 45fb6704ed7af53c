package com.altatra.ksmaster.ui.main.member;

import com.altatra.ksmaster.widgets.BaseActivity;

/**
 * 删除账户
 */
public class MemberDeleteActivity extends BaseActivity {

}
