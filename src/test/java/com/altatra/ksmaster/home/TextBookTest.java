package com.altatra.ksmaster.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.ConfirmOrderActivity;
import com.altatra.ksmaster.ui.main.home.TextBookDetailsActivity;
import com.altatra.ksmaster.ui.main.home.TextBookListActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextBookTest extends HomeTestSupport {

    /**
     * A member opens a textbook from the list, buys it with the default address and the first
     * courier: the total is the book (58) plus the courier fee (14); a courier picked from the
     * popup is shown with its fee (9) and priced in, as is the first one picked again and closed by
     * the back key, and the server holds the order.
     */
    @Test
    public void buyTextBookWithAddressAndCourier() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        JSONObject address = new JSONObject();
        address.put("id", "9901");
        address.put("memberId", "3");
        address.put("name", "王同学");
        address.put("tel", "13800000003");
        address.put("address", "北京市东城区1号");
        address.put("provinceId", "110000");
        address.put("defaultIs", true);
        server.data().computeIfAbsent("addresses", k -> new ArrayList<>()).add(address);

        TextBookDetailsActivity details = openBook(main);
        details.findViewById(R.id.home_page_textbook_details_buy_btn).performClick();
        ConfirmOrderActivity confirm = next(details, ConfirmOrderActivity.class);
        settle();
        assertEquals("北京市东城区1号", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_address_details)).getText().toString());
        assertEquals("￥72.00", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_bottom_total_price)).getText().toString());

        confirm.findViewById(R.id.home_page_confirm_order_express_layout).performClick();
        View couriers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = couriers.findViewById(R.id.popup_express_bootom_list);
        layOut(rows);
        rows.getChildAt(1).performClick();
        couriers.findViewById(R.id.popup_express_bootom_close).performClick();
        settle();
        assertEquals("中通快递￥9.0", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_express_content)).getText().toString());
        assertEquals("￥67.00", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_bottom_total_price)).getText().toString());

        // The first courier again, the popup closed by the back key this time: its fee is priced in.
        confirm.findViewById(R.id.home_page_confirm_order_express_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        rows = popup.getContentView().findViewById(R.id.popup_express_bootom_list);
        layOut(rows);
        rows.getChildAt(0).performClick();
        popup.dismiss();
        settle();
        assertEquals("￥72.00", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_bottom_total_price)).getText().toString());

        confirm.findViewById(R.id.home_page_confirm_order_customer_service).performClick();
        settle();
        List<JSONObject> orders = server.data().get("morders");
        assertEquals("PLC编程实战教程", orders.get(orders.size() - 1).getString("productName"));
        assertEquals(MessagePayCommitActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sample chapter of a textbook downloads from the server. */
    @Test
    public void sampleChapterDownloads() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        openBook(main).findViewById(R.id.home_page_textbook_details_case_down_btn).performClick();
        waitFor(() -> "PLC编程实战教程下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A user picks 2 copies of the first book and scrolls down the list: every row scrolled
     * onto another book shows that book's own quantity, 1, as the order would take it.
     */
    @Test
    public void aPickedQuantityStaysWithItsBook() {
        List<JSONObject> books = server.data().get("books");
        for (int i = 0; i < 7; i++) {
            JSONObject book = new JSONObject(new HashMap<>(books.get(1)));
            book.put("id", "60" + i);
            book.put("name", "教材" + i);
            books.add(book);
        }
        try {
            MainActivity main = startApp();
            main.findViewById(R.id.home_page_textbook_layout).performClick();
            TextBookListActivity list = next(main, TextBookListActivity.class);
            settle();
            RecyclerView rows = list.findViewById(R.id.home_page_textbook_list);
            rows.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
            for (int step = 0; step < 10; step++) {
                rows.scrollBy(0, rows.getChildAt(0).getHeight());
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    String title = ((TextView) row.findViewById(R.id.home_page_textbook_list_item_title)).getText().toString();
                    String amount = ((TextView) row.findViewById(R.id.etAmount)).getText().toString();
                    assertEquals(title, title.startsWith("PLC编程实战教程") ? "2" : "1", amount);
                }
            }
        } finally {
            books.subList(3, books.size()).clear();
        }
    }

    /** Opens 张工's textbook from the home tile's list. */
    private static TextBookDetailsActivity openBook(MainActivity main) {
        main.findViewById(R.id.home_page_textbook_layout).performClick();
        TextBookListActivity list = next(main, TextBookListActivity.class);
        settle();
        assertTrue(texts(list).toString(), texts(list).contains("张工 著"));

        ((View) shown(list.getWindow().getDecorView(), "张工 著").getParent().getParent()).performClick();
        TextBookDetailsActivity details = next(list, TextBookDetailsActivity.class);
        settle();
        return details;
    }
}
