/*
 * Connects SourceCodeReleaseActivity to its layout. Plain lookups fill the image lists, text
 * inputs, price and visibility layouts, check box and radio groups; four views both fill a field
 * and call viewClick on tap, more views call viewClick only, and the two radio buttons call
 * freeChange whenever their checked state changes. Every tappable or checkable view is also kept
 * in a field here so unbind can detach its listener after nulling the activity's fields. unbind
 * works only once and throws on a second call.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SourceCodeReleaseActivity_ViewBinding implements Unbinder {
    private SourceCodeReleaseActivity target;

    private View classifyView;
    private View submitView;
    private View requirementsDeleteView;
    private View radioAView;
    private View radioBView;
    private View chooseImgTelView;
    private View chooseImgMaterialView;
    private View updataFilesView;

    @UiThread
    public SourceCodeReleaseActivity_ViewBinding(SourceCodeReleaseActivity target) {
        // Uses the decor view as root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourceCodeReleaseActivity_ViewBinding(final SourceCodeReleaseActivity target, View source) {
        this.target = target;

        View view;
        target.contentImgList = Utils.findRequiredViewAsType(source, R.id.code_release_content_img_updata_list, "field 'contentImgList'", RecyclerView.class);
        target.coverImgList = Utils.findRequiredViewAsType(source, R.id.code_release_cover_img_updata_list, "field 'coverImgList'", RecyclerView.class);
        target.releaseContent = Utils.findRequiredViewAsType(source, R.id.code_release_content, "field 'releaseContent'", EditText.class);
        target.releaseTitle = Utils.findRequiredViewAsType(source, R.id.code_release_title, "field 'releaseTitle'", EditText.class);
        // One lookup serves both uses: the view is cast into categoryName and the same view gets
        // the click listener, so the error message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.code_release_classify, "field 'categoryName' and method 'viewClick'");
        // castView throws if the view found under this id is not a TextView.
        target.categoryName = Utils.castView(view, R.id.code_release_classify, "field 'categoryName'", TextView.class);
        classifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The submit button goes through the same viewClick as every other tap; viewClick tells
        // them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.code_release_submit, "field 'releaseSubmit' and method 'viewClick'");
        target.releaseSubmit = Utils.castView(view, R.id.code_release_submit, "field 'releaseSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The remaining inputs are looked up only as fields and get no listener here, so they need
        // no stored reference for unbind.
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.code_release_price_layout, "field 'priceLayout'", RelativeLayout.class);
        target.isVisibilityLayout = Utils.findRequiredViewAsType(source, R.id.code_release_is_visibility_layout, "field 'isVisibilityLayout'", LinearLayout.class);
        target.releasePanUrl = Utils.findRequiredViewAsType(source, R.id.code_release_pan_url, "field 'releasePanUrl'", EditText.class);
        target.releasePanPwd = Utils.findRequiredViewAsType(source, R.id.code_release_pan_password, "field 'releasePanPwd'", EditText.class);
        target.releasePrice = Utils.findRequiredViewAsType(source, R.id.code_release_unit_price, "field 'releasePrice'", EditText.class);
        target.releaseCheckBox = Utils.findRequiredViewAsType(source, R.id.code_release_is_visibility_checkbox, "field 'releaseCheckBox'", CheckBox.class);
        target.releaseFreeChoose = Utils.findRequiredViewAsType(source, R.id.code_release_radio_group, "field 'releaseFreeChoose'", RadioGroup.class);
        target.releasePriceTypeChoose = Utils.findRequiredViewAsType(source, R.id.code_release_price_type_radio_group, "field 'releasePriceTypeChoose'", RadioGroup.class);
        target.requirementsName = Utils.findRequiredViewAsType(source, R.id.code_release_requirements_table_name, "field 'requirementsName'", TextView.class);
        // The delete text view is both stored in requirementsDelete and wired to viewClick.
        view = Utils.findRequiredView(source, R.id.code_release_requirements_table_delete, "field 'requirementsDelete' and method 'viewClick'");
        target.requirementsDelete = Utils.castView(view, R.id.code_release_requirements_table_delete, "field 'requirementsDelete'", TextView.class);
        requirementsDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // Radio A gets a checked-change listener rather than a click listener, so it is not
        // debounced and fires for both checking and unchecking; freeChange receives isChecked to
        // tell these apart.
        view = Utils.findRequiredView(source, R.id.code_release_radio_a, "method 'freeChange'");
        radioAView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.freeChange(buttonView, isChecked);
            }
        });
        // Radio B is wired the same way; freeChange gets the button itself, so it can tell A from
        // B.
        view = Utils.findRequiredView(source, R.id.code_release_radio_b, "method 'freeChange'");
        radioBView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.freeChange(buttonView, isChecked);
            }
        });
        // The two image choosers and the file upload view below all share viewClick as well.
        view = Utils.findRequiredView(source, R.id.code_release_choose_img_tel, "method 'viewClick'");
        chooseImgTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.code_release_choose_img_material, "method 'viewClick'");
        chooseImgMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.code_release_updata_files, "method 'viewClick'");
        updataFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SourceCodeReleaseActivity target = this.target;
        // Throws on a second unbind before touching any field, so fields are never cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this class filled, including the four that also carry listeners.
        target.contentImgList = null;
        target.coverImgList = null;
        target.releaseContent = null;
        target.releaseTitle = null;
        target.categoryName = null;
        target.releaseSubmit = null;
        target.priceLayout = null;
        target.isVisibilityLayout = null;
        target.releasePanUrl = null;
        target.releasePanPwd = null;
        target.releasePrice = null;
        target.releaseCheckBox = null;
        target.releaseFreeChoose = null;
        target.releasePriceTypeChoose = null;
        target.requirementsName = null;
        target.requirementsDelete = null;

        classifyView.setOnClickListener(null);
        classifyView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        requirementsDeleteView.setOnClickListener(null);
        requirementsDeleteView = null;
        ((CompoundButton) radioAView).setOnCheckedChangeListener(null);
        radioAView = null;
        ((CompoundButton) radioBView).setOnCheckedChangeListener(null);
        radioBView = null;
        chooseImgTelView.setOnClickListener(null);
        chooseImgTelView = null;
        chooseImgMaterialView.setOnClickListener(null);
        chooseImgMaterialView = null;
        // After this the stored views are null too, so this binding no longer holds any view or
        // the activity.
        updataFilesView.setOnClickListener(null);
        updataFilesView = null;
    }
}
