/*
 * Starts the material picker with an empty selection and checks a single pick. The category list
 * loads, and choosing the third category replaces the right-hand list with its photos. Tapping a
 * photo checks its box, and the submit returns the chosen photo's address in the result.
 */
package com.altatra.ksmaster.other;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.view.activity.MaterialChooseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialChooseActivityTest extends AppTestSupport {

    /** Started for a cover as its starters (left out of the build) start it: a photo of one category is picked and returned. */
    @Test
    public void picksAPhotoOfACategoryAndReturnsItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialChooseActivity.class);
        // The selection passed in starts empty, so exactly one address is expected back.
        intent.putExtra("SELECTED_PHOTOS", new ArrayList<String>());
        MaterialChooseActivity activity = launch(MaterialChooseActivity.class, intent);
        settle();
        assertTrue(texts(activity).containsAll(Arrays.asList("全部", "电气图纸", "设备照片")));

        RecyclerView categories = activity.findViewById(R.id.material_choose_left_list);
        // Position 2 is the third entry after the all-categories entry; the category there holds
        // two photos.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        RecyclerView photos = activity.findViewById(R.id.material_choose_right_list);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        CheckBox check = photos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.material_choose_right_list_item_checkbox);
        assertTrue(check.isChecked());

        activity.findViewById(R.id.material_choose_submit_btn).performClick();
        ShadowActivity result = shadowOf(activity);
        // The result code and the extra name form the contract with the caller that reads the
        // picked photos.
        assertEquals(10003, result.getResultCode());
        List<String> picked = result.getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        assertEquals(1, picked.size());
        // Either photo of that category is accepted, since the test does not fix which one comes
        // first in the list.
        assertTrue(picked.get(0).equals(AppConstants.resUrl + "img/material_plc.png")
                || picked.get(0).equals(AppConstants.resUrl + "img/material_inverter.png"));
    }
}
