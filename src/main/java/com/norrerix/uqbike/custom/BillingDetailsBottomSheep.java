/*
 * A bottom sheet shows a ride's charge, time and distance, with a button to return the bike.
 * Callers set the money, time, mileage, vehicle state and listener before the view is created,
 * because onCreateView reads those fields only once; setter calls made later do not refresh the
 * text. A click on the return button dismisses the sheet and then calls the listener's onReturn.
 * The close image only dismisses it.
 */
package com.norrerix.uqbike.custom;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.util.BikeUitl;

public class BillingDetailsBottomSheep extends BottomSheetDialogFragment {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_total_title)
    TextView textTotalTitle;
    @BindView(R.id.text_total)
    TextView textTotal;
    @BindView(R.id.text_time_title)
    TextView textTimeTitle;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_traveled_title)
    TextView textTraveledTitle;
    @BindView(R.id.rl_traveled)
    View rl_traveled;
    @BindView(R.id.text_traveled)
    TextView textTraveled;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.image_close)
    ImageView imageClose;
    private View rootView;
    Unbinder unbinder;

    /**
     * Stays null unless setReturnBikeListener is called; the return button then only dismisses the
     * sheet.
     */
    private ReturnBikeListener listener;
    /**
     * Displayed exactly as given; onCreateView turns a null value into an empty string.
     */
    private String money, time, mileage;

    private VehicleState vehicleState;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setVehicleState(VehicleState vehicleState) {
        this.vehicleState = vehicleState;
    }

    public void setReturnBikeListener(ReturnBikeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.billing_details_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        textTotal.setText(money == null ? "" : money);
        textTime.setText(time == null ? "" : time);
        textTraveled.setText(mileage == null ? "" : mileage);
        // Hides the mileage row when BikeUitl.isVersion3Bike is true for the stored vehicle state.
        // How a null state is treated is up to that helper.
        rl_traveled.setVisibility(BikeUitl.isVersion3Bike(vehicleState)
                ? View.GONE
                : View.VISIBLE);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        // The translucent status bar flag only exists from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields are null after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_return, R.id.image_close})
    public void onViewClicked(View view) {
        // Both buttons dismiss first. Allowing state loss keeps the dismissal from throwing if the
        // click arrives after the state is saved.
        this.dismissAllowingStateLoss();
        switch (view.getId()) {
            // Only the return button has a case; image_close gets just the dismissal above.
            case R.id.btn_return:
                if (listener != null) {
                    listener.onReturn();
                }
                break;
        }
    }

    public interface ReturnBikeListener {
        void onReturn();
    }
}
