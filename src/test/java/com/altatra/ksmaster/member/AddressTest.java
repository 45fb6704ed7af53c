/*
 * Adds a member address through the details form and picks its area in a dialog. After saving, it
 * checks the stored server row, the list entry and the address handed back when the list is left.
 */
package com.altatra.ksmaster.member;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.MyAddressActivity;
import com.altatra.ksmaster.ui.main.member.MyAddressDetailsActivity;
import com.altatra.ksmaster.util.entity.AddressInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends MemberTestSupport {

    @Test
    public void aNewAddressWithItsAreaIsStoredListedAndPicked() {
        startApp();
        logIn(MOBILE, "123456");
        MyAddressActivity addresses = launch(MyAddressActivity.class);
        MyAddressDetailsActivity add = tap(addresses, R.id.member_page_my_address_bottom_layout, MyAddressDetailsActivity.class);
        TextView area = add.findViewById(R.id.my_address_details_city_select_txt);
        // Waits until the area field shows 请选择 before filling the form and opening the picker.
        waitFor(() -> "请选择".contentEquals(area.getText()));
        ((TextView) add.findViewById(R.id.my_address_details_name_edit)).setText("王同学");
        ((TextView) add.findViewById(R.id.my_address_details_tel_edit)).setText(MOBILE);
        ((TextView) add.findViewById(R.id.my_address_details_city_details)).setText("长安街1号");
        ((TextView) add.findViewById(R.id.my_address_details_post_code_edit)).setText("100010");
        add.findViewById(R.id.my_address_details_city_layout).performClick();
        // Confirming the dialog without changing it fills in 北京-北京-东城.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京-北京-东城", area.getText().toString());
        shadowOf(add).clickMenuItem(R.id.action_requirement_save);
        settle();
        returnResult(addresses, add);

        JSONObject stored = server.data().get("addresses").get(0);
        // The stored row keeps the area's id, not its text.
        assertEquals("110101", stored.getString("areaId"));
        // The list entry joins the area parts without dashes, and the new address is marked
        // default.
        assertTrue(texts(addresses).contains("[默认]北京北京东城长安街1号"));

        tapToolbarBack(addresses);
        // Leaving by the toolbar returns the listed address as the result, and its id matches the
        // stored row.
        AddressInfo picked = (AddressInfo) shadowOf(addresses).getResultIntent().getSerializableExtra("ADDRESS_INFO");
        assertEquals(stored.getString("id"), picked.getId());
    }
}
