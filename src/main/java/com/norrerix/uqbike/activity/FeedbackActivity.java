/*
 * Collects a bike fault report made of a machine number, which can be prefilled from the launching
 * intent, any of twelve checkable reason views, free text, and a grid of up to MAX_COUNT image
 * paths. On submit it joins the checked reason texts and the free text into one string and sends
 * it with the global token through bikeService.feedback. Image paths live in imgList, which the
 * ImgGridAdapter shares, so each add or remove is followed by notifyDataSetChanged. The
 * ButterKnife binding and Dagger injection in onCreate must finish before any click handler runs.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerFeedbackComponent;
import com.norrerix.uqbike.adapter.ImgGridAdapter;
import com.norrerix.uqbike.custom.CustomCheckedTextView;
import com.norrerix.uqbike.custom.WrapGridView;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

import javax.inject.Inject;

public class FeedbackActivity extends UploadActivity implements UploadActivity.UpLoadFile, ImgGridAdapter.FreshImgCallBack {
    public static final String BUNDLE_MACHINE_NO = "MACHINE_NO";


    @BindView(R.id.edit_serial_number)
    EditText editSerialNumber;
    @BindView(R.id.text_reason1)
    CustomCheckedTextView textReason1;
    @BindView(R.id.text_reason2)
    CustomCheckedTextView textReason2;
    @BindView(R.id.text_reason3)
    CustomCheckedTextView textReason3;
    @BindView(R.id.text_reason4)
    CustomCheckedTextView textReason4;
    @BindView(R.id.text_reason5)
    CustomCheckedTextView textReason5;
    @BindView(R.id.text_reason6)
    CustomCheckedTextView textReason6;
    @BindView(R.id.text_reason7)
    CustomCheckedTextView textReason7;
    @BindView(R.id.text_reason8)
    CustomCheckedTextView textReason8;
    @BindView(R.id.text_reason9)
    CustomCheckedTextView textReason9;
    @BindView(R.id.text_reason10)
    CustomCheckedTextView textReason10;
    @BindView(R.id.text_reason11)
    CustomCheckedTextView textReason11;
    @BindView(R.id.text_reason12)
    CustomCheckedTextView textReason12;
    @BindView(R.id.gvImage)
    WrapGridView gvImage;
    @BindView(R.id.edit_addition)
    EditText editAddition;

    @Inject
    BikeService bikeService;

    /**
     * Caps the image grid: the adapter receives this limit, while imgList uses it only as its
     * initial capacity.
     */
    private final int MAX_COUNT = 4;
    private ImgGridAdapter adapter;
    private ArrayList<String> imgList;
    private ArrayList<CustomCheckedTextView> reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initReasons below relies on these fields being non-null.
        ButterKnife.bind(this);
        DaggerFeedbackComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        new ToolbarBuilder(this).setActivityName(getString(R.string.site_feedback_title)).setBackable(true).build();
        // Only a non-null extra is copied, so a launch without it leaves the field empty for the
        // user to fill.
        if (getIntent().getStringExtra(BUNDLE_MACHINE_NO) != null) {
            editSerialNumber.setText(getIntent().getStringExtra(BUNDLE_MACHINE_NO));
        }
        imgList = new ArrayList<>(MAX_COUNT);
        // The adapter holds this same list, so loadFinished and updateGvImgShow change imgList in
        // place and then notify the adapter rather than handing it a new list.
        adapter = new ImgGridAdapter(this, imgList, MAX_COUNT, this);
        reasons = new ArrayList<>(12);
        initReasons();
        gvImage.setAdapter(adapter);
        // Registers this activity for UploadActivity's upload callbacks.
        setOnUploadListener(this);
    }

    /**
     * The order of these adds fixes the order in which reason texts appear in the submitted
     * description.
     */
    private void initReasons() {
        reasons.add(textReason1);
        reasons.add(textReason2);
        reasons.add(textReason3);
        reasons.add(textReason4);
        reasons.add(textReason5);
        reasons.add(textReason6);
        reasons.add(textReason7);
        reasons.add(textReason8);
        reasons.add(textReason9);
        reasons.add(textReason10);
        reasons.add(textReason11);
        reasons.add(textReason12);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes on the toolbar back arrow, but the return value still comes from super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void takePhoto() {
        snapShot();
    }

    private void openGallery() {
        loadImg();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        checkContentValid();
    }


    private void checkContentValid() {
        if (TextUtils.isEmpty(editSerialNumber.getText())) {
            showToast(getString(R.string.machine_no_not_null));
        } else {
            // With reasons 2 and 5 checked and extra text "x", the result is "<text2> <text5> x".
            // With reasons but no extra text it ends in a space.
            StringBuilder builder = new StringBuilder("");
            boolean isSelected = isAnyReasonSelected();
            if (isSelected) {
                for (int i = 0; i < reasons.size(); i++) {
                    if (reasons.get(i).isChecked()) {
                        builder.append(reasons.get(i).getText());
                        builder.append(" ");
                    }
                }

            }
            // Free text alone is enough to submit; the malfunction toast appears only when this is
            // empty and no reason is checked, and then nothing is sent.
            if (!TextUtils.isEmpty(editAddition.getText())) {
                builder.append(editAddition.getText());
            } else if (!isSelected) {
                showToast(getString(R.string.malfunction_not_null));
                return;
            }

            // Emitted values are ignored. The thank-you toast and finish happen only on
            // completion, while an error shows a toast and leaves the form as it was. The DESTROY
            // binding disposes the request if the activity is destroyed first.
            RxUtils.requestNetwork(bikeService.feedback(Glob.token, editSerialNumber.getText().toString(), builder.toString()))
                    .compose(RxUtils.applySchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(s -> RxUtils.emptyOnNext(), e -> {
                        showToast(NetworkError.resolveNormalNetworkThrowable(e));
                    }, () -> {
                        showToast(getString(R.string.thanks_for_feedback));
                        finish();
                    });
        }
    }

    /**
     * Returns true at the first checked reason and false when none is checked.
     */
    private boolean isAnyReasonSelected() {
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadFinished(String filePath) {
        imgList.add(filePath);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpLoadSuccess(String result) {
    }

    @Override
    public void onUpLoadFailure(String result) {
    }

    @Override
    public void onUpLoadProgress(int progress, int currentByte) {

    }

    /**
     * position must be a valid index into imgList, or remove throws.
     */
    @Override
    public void updateGvImgShow(int position) {
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void obtainImg() {
        openGallery();
    }

    @OnClick({R.id.image_scan, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
