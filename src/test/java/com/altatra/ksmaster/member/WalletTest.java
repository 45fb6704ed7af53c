/*
 * Drives the wallet screens end to end against the in-test server. A member with a balance of 100
 * opens the wallet from the member tab and binds a new Alipay account through the accounts list.
 * The member then withdraws 30 to that account, passing a captcha dialog and then an SMS-code
 * popup. The checks read back both the member's remaining money and the withdrawal the server
 * stored.
 */
package com.altatra.ksmaster.member;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.AddBindAccountActivity;
import com.altatra.ksmaster.ui.main.member.BindBankActivity;
import com.altatra.ksmaster.ui.main.member.MyWalletActivity;
import com.altatra.ksmaster.ui.main.member.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends MemberTestSupport {

    @Test
    public void balanceShowsAndAWithdrawalGoesToANewAlipayAccount() {
        server.setBalance(MOBILE, 100, 50);
        openMemberTab();
        MyWalletActivity wallet = gridItem(7, MyWalletActivity.class);
        // The balance of 100 set above is expected on screen as formatted text with one decimal
        // place.
        assertTrue(texts(wallet).contains("￥100.0"));

        BindBankActivity accounts = tap(wallet, R.id.member_page_wallet_alipay_layout, BindBankActivity.class);
        shadowOf(accounts).clickMenuItem(R.id.action_add_account);
        AddBindAccountActivity add = opened(accounts, AddBindAccountActivity.class);
        ((TextView) add.findViewById(R.id.member_page_add_bind_account_card_id_edit)).setText("wang@alipay.com");
        add.findViewById(R.id.member_page_add_bind_submit).performClick();
        settle();
        // returnResult hands the add screen's result back to the accounts list. Only after that
        // are the list's texts checked for the new account.
        returnResult(accounts, add);
        assertTrue(texts(accounts).contains("wang@alipay.com"));

        WithdrawActivity withdraw = tap(wallet, R.id.member_page_wallet_withdraw_layout, WithdrawActivity.class);
        RecyclerView ways = withdraw.findViewById(R.id.member_page_withdraw_list);
        // Position 2 is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for a row that has no view yet. The
        // withdrawal is expected to go to the account selected at that position.
        ways.scrollToPosition(2);
        idle();
        ways.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.message_page_withdraw_list_item_select).performClick();
        ((TextView) withdraw.findViewById(R.id.member_page_withdraw_balance_edit)).setText("30");
        withdraw.findViewById(R.id.member_page_withdraw_submit).performClick();
        settle();
        // The submit raises a captcha dialog, which is answered with the code the server issued
        // for this member.
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.main_dialog_common_edit_img_edit)).setText(server.captcha(MOBILE));
        captcha.findViewById(R.id.main_dialog_ensure).performClick();
        settle();
        // Confirming the captcha opens a popup for the SMS code. Filling that field is the last
        // step before the checks, with no further tap.
        PopupWindow code = shadowOf(getApplication()).getLatestPopupWindow();
        ((TextView) code.getContentView().findViewById(R.id.withdraw_input_tel_code)).setText(server.smsCode(MOBILE, "5"));
        settle();

        // compareTo ignores scale, so 100 minus 30 matches whether the money comes back as 70,
        // 70.0 or 70.00, where equals would not.
        assertEquals(0, new BigDecimal("70").compareTo(me().getBigDecimal("money")));
        assertEquals("wang@alipay.com", server.data().get("withdraws").get(0).getString("account"));
    }
}
