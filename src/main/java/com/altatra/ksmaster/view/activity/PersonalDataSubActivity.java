/*
 * Shows one edit field, prefilled from the launching intent, and returns the edited text to the
 * caller. onCreate binds the views and reads the "MODIFY_TITLE" and "MODIFY_CONTEXT" extras, and
 * initViews then fills the toolbar title, hint and text. submitClick sends the text back under
 * "MODIFY_TEXT" with result code 5004 and finishes.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;

public class PersonalDataSubActivity extends BaseActivity {

    @BindView(R.id.member_page_personal_data_sub_modify_edit)
    protected EditText modifyEdit;

    /**
     * These empty defaults are always overwritten in onCreate, and getStringExtra yields null when
     * an extra is absent.
     */
    protected String modifyTitle = "";
    protected String modifyContent = "";

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_personal_data_sub_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        modifyTitle = intent.getStringExtra("MODIFY_TITLE");
        modifyContent = intent.getStringExtra("MODIFY_CONTEXT");
        // Must follow ButterKnife.bind, since it uses modifyEdit. A missing title gives the
        // toolbar text "修改null".
        initViews();
    }

    protected void initViews() {
        setToolbarTitle("修改" + modifyTitle);
        modifyEdit.setHint(modifyTitle);
        modifyEdit.setText(modifyContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.member_page_personal_data_sub_submit)
    protected void submitClick() {
        Intent intent = new Intent();
        intent.putExtra("MODIFY_TEXT", modifyEdit.getText().toString());
        // The caller must match 5004 in its result handling to read "MODIFY_TEXT".
        setResult(5004, intent);
        finish();
    }

}
