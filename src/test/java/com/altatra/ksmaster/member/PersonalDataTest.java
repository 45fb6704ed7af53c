package com.altatra.ksmaster.member;

import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.PersonalDataActivity;
import com.altatra.ksmaster.ui.main.member.PersonalDataSubActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PersonalDataTest extends MemberTestSupport {

    @Test
    public void changedNicknameIsStoredByTheServer() {
        openMemberTab();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        assertEquals("王同学", ((TextView) data.findViewById(R.id.member_page_personal_data_name_txt)).getText().toString());

        PersonalDataSubActivity edit = tap(data, R.id.member_page_personal_data_name_layout, PersonalDataSubActivity.class);
        ((TextView) edit.findViewById(R.id.member_page_personal_data_sub_modify_edit)).setText("王工");
        edit.findViewById(R.id.member_page_personal_data_sub_submit).performClick();
        returnResult(data, edit);

        assertEquals("王工", me().getString("nickName"));
    }
}
