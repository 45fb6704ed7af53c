/*
 * Tests the personal data screen at grid position 0 of the member tab. The nickname is edited in a
 * sub-screen whose result is handed back with returnResult. The area picker gets a province row
 * with no cities written straight into the local area database. The avatar flow fakes a gallery
 * pick and a crop, then polls the server for the uploaded path. Logout is confirmed in a dialog
 * and must clear the stored token.
 */
package com.altatra.ksmaster.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.ClipPictureActivity;
import com.altatra.ksmaster.ui.main.member.PersonalDataActivity;
import com.altatra.ksmaster.ui.main.member.PersonalDataSubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends MemberTestSupport {

    @Test
    public void changedNicknameIsStoredByTheServer() {
        openMemberTab();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        assertEquals("王同学", ((TextView) data.findViewById(R.id.member_page_personal_data_name_txt)).getText().toString());

        PersonalDataSubActivity edit = tap(data, R.id.member_page_personal_data_name_layout, PersonalDataSubActivity.class);
        ((TextView) edit.findViewById(R.id.member_page_personal_data_sub_modify_edit)).setText("王工");
        edit.findViewById(R.id.member_page_personal_data_sub_submit).performClick();
        // The sub-screen finishes with a result; only after returnResult does the server hold the
        // new name.
        returnResult(data, edit);

        assertEquals("王工", me().getString("nickName"));
    }

    /** A province without cities (the city wheel shows an empty entry) is picked, then the screen is left. */
    @Test
    public void provinceWithoutCitiesIsKeptOnLeaving() {
        openMemberTab();
        // Flags 0 is SQLiteDatabase.OPEN_READWRITE, so the app's area.db is opened for writing.
        SQLiteDatabase areas = SQLiteDatabase.openDatabase(getApplication().getDatabasePath("area.db").getPath(), null, 0);
        areas.execSQL("insert into area values ('710000', '', '台湾省', '台湾')");
        areas.close();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        data.findViewById(R.id.member_page_personal_data_area_layout).performClick();
        // tapText walks the dialog's whole view tree and clicks each TextView whose text equals
        // the given one exactly.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        tapToolbarBack(data);

        assertTrue(data.isFinishing());
        // provinceId is read as an int with default 0, so 0 here would mean no province was kept.
        assertEquals(710000, userInfo().get("provinceId", 0));
    }

    /** A picture from the gallery, cropped, becomes the member's avatar on the server. */
    @Test
    public void avatarFromTheGalleryIsUploadedAfterCropping() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the gallery asks for it
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        openMemberTab();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        data.findViewById(R.id.member_page_personal_data_head_img_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Answers that request with RESULT_OK and a file Uri from picture(), as the gallery would.
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture())));
        // next() builds the crop screen from the intent the data screen started, without the
        // settles opened() adds.
        ClipPictureActivity crop = next(data, ClipPictureActivity.class);
        crop.findViewById(R.id.save_btn).performClick();
        returnResult(data, crop);

        // The upload finishes after the crop result is handed back, so the test polls until the
        // server's header starts with upload/.
        waitFor(() -> me().getString("header").startsWith("upload/"));
    }

    @Test
    public void logoutFromTheDialogEndsTheSession() {
        openMemberTab();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        data.findViewById(R.id.member_page_loginout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("确定", "取消")));
        tapText(dialog, "确定");

        opened(data, LoginActivity.class);
        // The empty string is also the default for an absent key, so a removed token passes as
        // well.
        assertEquals("", userInfo().get("token", ""));
    }
}
