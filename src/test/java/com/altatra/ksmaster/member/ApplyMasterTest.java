/*
 * Covers the expert side of the member tab: a member applies to become an expert, and an existing
 * expert edits prices on the expert-info screen. The application runs through the agreement, a
 * category pick, the time and price dialogs, the form submission, and the id-card screen with its
 * picture upload and support contacts. Its checks read the server's tables. The same member-tab
 * button leads a plain member to the agreement and the expert account to the expert-info screen.
 * The price tests start the app again after saving, so values are read back rather than left on
 * screen.
 */
package com.altatra.ksmaster.member;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.ui.main.member.MyApplyMasterActivity;
import com.altatra.ksmaster.ui.main.member.MyApplyMasterAgreementActivity;
import com.altatra.ksmaster.ui.main.member.MyApplyMasterCardIDActivity;
import com.altatra.ksmaster.ui.main.member.MyMasterInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class ApplyMasterTest extends MemberTestSupport {

    @Test
    public void applicationIsSavedAndTheIdCardSent() throws IOException {
        openMemberTab();
        MyApplyMasterAgreementActivity agreement = tap(main, R.id.member_center_apply_master_layout, MyApplyMasterAgreementActivity.class);
        // The agreement page is scrolled and its box ticked before the next button is tapped.
        agreement.findViewById(R.id.member_page_apply_master_agreement_webview).scrollTo(0, 10);
        agreement.findViewById(R.id.member_page_apply_master_agreement_checkbox).performClick();
        MyApplyMasterActivity form = tap(agreement, R.id.member_page_apply_master_agreement_next_btn, MyApplyMasterActivity.class);

        MasterCategoryActivity categories = tap(form, R.id.member_page_my_apply_master_goods_layout, MasterCategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.common_master_category_activity_list);
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The second category's title is read before it is ticked, so the stored id can be matched
        // by name below.
        String picked = ((TextView) row.findViewById(R.id.common_master_category_activity_list_item_title)).getText().toString();
        row.findViewById(R.id.common_master_category_activity_list_item_checkbox).performClick();
        // The back key closes the category screen, and its result is handed back to the form.
        categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnResult(form, categories);

        pickTime(form, R.id.member_page_my_apply_master_select_start_time, 9);
        pickTime(form, R.id.member_page_my_apply_master_select_end_time, 18);
        // Each of the four price fields opens a popup, which is submitted with its rows as shown.
        for (int layout : new int[]{R.id.member_page_my_apply_master_img_price_layout, R.id.member_page_my_apply_master_tel_price_layout,
                R.id.member_page_my_apply_master_remote_assistance_layout, R.id.member_page_my_apply_master_apprentice_layout}) {
            form.findViewById(layout).performClick();
            idle();
            PopupWindow prices = shadowOf(getApplication()).getLatestPopupWindow();
            prices.getContentView().findViewById(R.id.member_page_apply_master_price_popup_submit).performClick();
        }
        ((TextView) form.findViewById(R.id.member_page_my_apply_master_real_name_text)).setText("王小明");
        ((TextView) form.findViewById(R.id.member_page_my_apply_master_alipay_text)).setText("wang@example.com");
        form.findViewById(R.id.member_page_my_apply_master_next_btn).performClick();
        settle();

        JSONObject application = server.data().get("mapplies").get(0);
        assertEquals("王小明", application.getString("realName"));
        // The stored specialty ids equal the id of the single picked category, found by its name
        // in the mainCategories table.
        assertEquals(server.data().get("mainCategories").stream().filter(c -> picked.equals(c.getString("name")))
                .findFirst().get().getString("id"), application.getString("specialtyTypeIds"));
        // The image-consultation prices, submitted unchanged, give two items.
        assertEquals(2, application.getJSONArray("imgPriceItems").size());

        // Submitting the form leads on to the id-card screen.
        MyApplyMasterCardIDActivity card = opened(form, MyApplyMasterCardIDActivity.class);
        card.findViewById(R.id.member_page_my_apply_master_cardid_update_img).performClick();
        pickPicture(card);
        // Waits until the picked picture is shown on the card screen.
        waitFor(() -> card.findViewById(R.id.member_page_my_apply_master_cardid_img).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.member_page_my_apply_master_cardid_get_kefu).performClick();
        settle();
        RecyclerView kefu = card.findViewById(R.id.member_page_my_apply_master_cardid_kefu_list);
        layOut(kefu);
        // The support list must show each of these entries as a whole text.
        assertTrue(texts(kefu).containsAll(Arrays.asList("1", "800001", "ks_kefu")));
        card.findViewById(R.id.member_page_my_apply_master_bank_cardid_submit).performClick();
        settle();
        // Submitting the card stores the uploaded picture's path, under upload/, on the member's
        // own server row.
        assertTrue(me().getString("idCardUrl").startsWith("upload/"));
    }

    /** An expert's prices entered on 达人资料 come back in the order he entered them. */
    @Test
    public void expertsPricesKeepTheirOrder() {
        main = startApp();
        // This account is an expert, so the member-tab button opens the expert-info screen instead
        // of the agreement.
        logIn("13800000001", "123456");
        masterInfo().findViewById(R.id.member_page_my_master_info_tel_price_layout).performClick();
        settle();
        View popup = shadowOf(getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = popup.findViewById(R.id.member_page_apply_master_price_popup_list);
        layOut(rows);
        for (int i = 0; i < 2; i++) {
            TextView price = rows.getChildAt(i).findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
            // The first two price rows get 12 and 24, in that order.
            price.setText(i == 0 ? "12" : "24");
        }
        popup.findViewById(R.id.member_page_apply_master_price_popup_submit).performClick();
        settle();

        // The app is started again, so the prices shown next are rebuilt rather than left from the
        // edit.
        main = startApp();
        TextView telPrices = masterInfo().findViewById(R.id.member_page_my_master_info_tel_sonsult_text);
        // The prices come back comma-joined in the order they were typed.
        assertEquals("12,24", telPrices.getText().toString());
    }

    /** A lone decimal point typed as a price keeps the price popup open instead of closing the screen. */
    @Test
    public void aLoneDecimalPointIsNoPrice() {
        main = startApp();
        logIn("13800000001", "123456");
        masterInfo().findViewById(R.id.member_page_my_master_info_tel_price_layout).performClick();
        settle();
        PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.member_page_apply_master_price_popup_list);
        layOut(rows);
        ((TextView) rows.getChildAt(0).findViewById(R.id.member_page_apply_master_price_popup_list_item_price)).setText(".");
        popup.getContentView().findViewById(R.id.member_page_apply_master_price_popup_submit).performClick();
        settle();
        // The popup is still showing after submit, so the entry was refused and the screen stayed.
        assertTrue(popup.isShowing());
    }

    /** The expert's 达人资料, from the member tab. */
    private MyMasterInfoActivity masterInfo() {
        // Opens the member tab, then taps the same button the application test uses.
        main.findViewById(R.id.id_tab_member_center).performClick();
        settle();
        return tap(main, R.id.member_center_apply_master_layout, MyMasterInfoActivity.class);
    }

    /**
     * Opens the time dialog of the given field, sets the hour with zero minutes and confirms.
     */
    private static void pickTime(MyApplyMasterActivity form, int field, int hour) {
        form.findViewById(field).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(0);
        dialog.findViewById(R.id.time_sure).performClick();
    }
}
