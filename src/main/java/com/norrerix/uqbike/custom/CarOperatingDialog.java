/*
 * A dialog shows a tip text and a frame animation while a vehicle operation runs, and touching
 * outside does not close it. Set the tip with setTipText before the view is created, because the
 * text is applied only once in onCreateView. The animation starts in onViewCreated and is stopped
 * in onDestroyView before the bindings are released.
 */
package com.norrerix.uqbike.custom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrerix.uqbike.R;

public class CarOperatingDialog extends DialogFragment {


    @BindView(R.id.image_loading)
    ImageView imageLoading;
    @BindView(R.id.unlock_progress)
    ProgressBar unlockProgress;
    @BindView(R.id.text_tip)
    TextView textTip;
    /**
     * Default tip, used when setTipText is never called.
     */
    private String tipText = "操作中";
    Unbinder unbinder;

    public void setTipText(@NonNull String tipText) {
        this.tipText = tipText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.car_operating_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        textTip.setText(tipText);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation list is set as the image and started only after the bound views exist.
        imageLoading.setImageResource(R.drawable.unlock_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageLoading.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the animation list again and stops the drawable the image view then holds. This
        // must happen before unbind, which sets imageLoading to null.
        imageLoading.setImageResource(R.drawable.unlock_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageLoading.getDrawable();
        animationDrawable.stop();
        unbinder.unbind();
    }
}
