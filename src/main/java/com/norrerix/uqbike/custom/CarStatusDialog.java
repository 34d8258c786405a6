/*
 * A dialog shows a vehicle's battery, mileage and machine number, and offers to unlock it or pick
 * another. newInstance stores the three strings in the fragment arguments so they are restored
 * with the fragment, and onCreateView reads them back into the text views. Both buttons dismiss
 * the dialog and then report to the DialogClickListener: the other-bike button as negative and the
 * unlock button as positive. The fee rules link opens a web page for the displayed machine.
 */
package com.norrerix.uqbike.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.WebActivity;

public class CarStatusDialog extends DialogFragment {
    /**
     * Keys for the argument bundle that newInstance writes and onCreateView reads.
     */
    private static final String KEY_BATTERY = "battery";
    private static final String KEY_MILEAGE = "mileage";
    private static final String KEY_MACHINENO = "machineNo";
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_battery)
    TextView textBattery;
    @BindView(R.id.text_mileage)
    TextView textMileage;
    @BindView(R.id.btn_another)
    Button btnAnother;
    @BindView(R.id.btn_unlock)
    Button btnUnlock;
    @BindView(R.id.text_machineNo)
    TextView textMachineNo;
    Unbinder unbinder;

    /**
     * Stays null until setDialogListener is called; clicks then only close the dialog.
     */
    private DialogClickListener listener;

    public static CarStatusDialog newInstance(String battery, String mileage, String machineNo) {
        CarStatusDialog carStatusDialog = new CarStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BATTERY, battery);
        bundle.putString(KEY_MILEAGE, mileage);
        bundle.putString(KEY_MACHINENO, machineNo);
        carStatusDialog.setArguments(bundle);
        return carStatusDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CarStatusDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated without a parent, so the root element's layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.dialog_car_status, null);
        unbinder = ButterKnife.bind(this, view);
        // Appends units to the raw strings: a battery of "80" shows as "80%", and a mileage of
        // "12" as "12KM".
        textBattery.setText(getArguments().getString(KEY_BATTERY) + "%");
        textMileage.setText(getArguments().getString(KEY_MILEAGE) + "KM");
        textMachineNo.setText(getArguments().getString(KEY_MACHINENO));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_another, R.id.btn_unlock})
    public void onViewClicked(View view) {
        // The dialog is dismissed before the listener is called, whichever button was pressed.
        this.dismiss();
        if (listener != null) {
            switch (view.getId()) {
                case R.id.btn_another:
                    listener.onNegativeClick();
                    break;
                case R.id.btn_unlock:
                    listener.onPositiveClick();
                    break;
            }
        }
    }

    @OnClick(R.id.text_fee_ruler)
    void onRulerClick() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title", getString(R.string.billing_rules));
        // The page address is the billing rules URL resource with the machine number currently
        // shown in the dialog, trimmed, appended at the end.
        intent.putExtra("url", getString(R.string.url_billing_rules) + textMachineNo.getText().toString().trim());
        startActivity(intent);
    }

    public void setDialogListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
