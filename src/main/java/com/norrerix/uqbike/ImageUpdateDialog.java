/*
 * Shows an update prompt as a single image with a close button. The UpdateMix comes from the
 * fragment arguments in onCreate, and the view then loads its image URL. Tapping the image reports
 * onPositive and tapping close reports onNegative through the listener.
 */
package com.norrerix.uqbike;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.services.BaseUpdateDialog;
import com.norrerix.uqbike.services.UpdateListener;

public class ImageUpdateDialog extends BaseUpdateDialog {

    public static final String EXTRA_UPDATE_MIX = "update_mix";

    private ImageView ivClose;
    private ImageView ivImage;
    private UpdateMix mix;
    private UpdateListener updateListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing update_mix extra throws NullPointerException here. Arguments must be set
        // before the dialog is shown, as DdAppFactory does.
        mix = getArguments().getParcelable(EXTRA_UPDATE_MIX);
        if (mix == null) {
            throw new NullPointerException("have you put update extra?");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setOnShowListener((dialog) -> onDialogShow());


        View v = inflater.inflate(R.layout.infalte_dd_update_dialog, container, false);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        ivImage = (ImageView) v.findViewById(R.id.iv_image);

        // The click handlers only notify the listener and never dismiss the dialog themselves.
        // With no listener, taps do nothing.
        ivClose.setOnClickListener((view) -> {
            if (updateListener != null) {
                updateListener.onNegative();
            }
        });

        ivImage.setOnClickListener((view) -> {
            if (updateListener != null) {
                updateListener.onPositive();
            }
        });

        // A forceUpdate of 1 hides the close button. Together with setCancelable(false) from
        // DdAppFactory, the image is then the only way to respond.
        if (mix.getUpdate().getForceUpdate() == 1) {
            ivClose.setVisibility(View.GONE);
        }

        String imageUrl = mix.getUpdate().getImageUrl();
        // Picasso loads the image into the view asynchronously, so the dialog may appear before
        // the image does.
        Picasso.with(getContext()).load(imageUrl).into(ivImage);

        return v;
    }

    @Override
    public BaseUpdateDialog setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    private void onDialogShow() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
