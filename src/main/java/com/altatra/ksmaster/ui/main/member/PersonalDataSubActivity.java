/*
 * Lets the user edit one text value. The caller passes a field title and the current value as
 * extras, and the screen shows them in the toolbar and the edit box. Submitting returns the edited
 * text with result code 5004 and closes the screen.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

public class PersonalDataSubActivity extends BaseActivity {
    @BindView(R.id.member_page_personal_data_sub_modify_edit)
    protected EditText modifyEdit;

    protected String modifyTitle = "";
    protected String modifyContext = "";
    private Unbinder unbinder;

    protected void initEditor() {
        setToolbarTitle("修改" + modifyTitle);
        modifyEdit.setHint(modifyTitle);
        modifyEdit.setText(modifyContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_personal_data_sub_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // These overwrite the empty defaults. getStringExtra returns null when an extra is absent,
        // so the "" defaults only hold before onCreate.
        modifyTitle = intent.getStringExtra("MODIFY_TITLE");
        modifyContext = intent.getStringExtra("MODIFY_CONTEXT");
        initEditor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.member_page_personal_data_sub_submit)
    protected void submitClick() {
        Intent intent = new Intent();
        // The text is read at click time, so the result holds what the user typed, not the
        // original MODIFY_CONTEXT value.
        intent.putExtra("MODIFY_TEXT", modifyEdit.getText().toString());
        setResult(5004, intent);
        finish();
    }
}
