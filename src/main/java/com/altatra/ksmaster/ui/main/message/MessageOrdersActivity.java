/*
 * Offers four help methods as tappable rows, and each opens MessagePaymentActivity with a PAY_MODE
 * extra naming the tapped row. A toolbar menu item opens MessageSingleNodeActivity and shows a
 * short toast. Clicks reach helpWayClick through the ButterKnife binder, which is bound in
 * onCreate and released in onDestroy.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

public class MessageOrdersActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_orders_activity);
        unbinder = ButterKnife.bind(this);
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void initTitle() {
        setToolbarTitle("接单");
    }

    /**
     * Maps each row id to a PAY_MODE value: message_orders_image_sonsult_layout gives 1004,
     * message_orders_tel_sonsult_layout 1005, the remote assistance row 1006 and the apprentice
     * row 1007. The intent starts after the switch, so an id outside these cases would open the
     * payment screen without PAY_MODE.
     */
    @OnClick({R.id.message_orders_image_sonsult_layout, R.id.message_orders_tel_sonsult_layout, R.id.message_orders_remote_assistance_layout, R.id.message_orders_apprentice_layout})
    protected void helpWayClick(View v) {
        Intent intent = new Intent(this, MessagePaymentActivity.class);
        switch (v.getId()) {
            case R.id.message_orders_image_sonsult_layout:
                intent.putExtra("PAY_MODE", 1004);
                break;
            case R.id.message_orders_tel_sonsult_layout:
                intent.putExtra("PAY_MODE", 1005);
                break;
            case R.id.message_orders_remote_assistance_layout:
                intent.putExtra("PAY_MODE", 1006);
                break;
            case R.id.message_orders_apprentice_layout:
                intent.putExtra("PAY_MODE", 1007);
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared toolbar_rule_menu and makes only action_single_node visible.
        // Returning true shows the menu.
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        MenuItem item = menu.findItem(R.id.action_single_node);
        item.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_single_node:
                // Opens MessageSingleNodeActivity and shows the toast at once; the toast does not
                // wait on any result from that screen.
                Intent intent = new Intent(this, MessageSingleNodeActivity.class);
                startActivity(intent);
                Toast.makeText(this, "交易结束，确认好评", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
