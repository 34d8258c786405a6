/*
 * A bottom sheet lists phone numbers to call: the agent's number from the AgentInfo argument when
 * it has one, then the customer hotline. onCreate builds two parallel lists, display labels for
 * the adapter and raw numbers for the listener, with matching indices. Tapping a row dismisses the
 * sheet and passes the raw number at that position to the NumberClickListener.
 */
package com.norrerix.uqbike.custom;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.adapter.CustomerPhoneCallAdapter;
import com.norrerix.uqbike.model.entity.AgentInfo;

import java.util.ArrayList;

public class CustomerPhoneCallDialog extends BottomSheetDialogFragment {
    private static final String KEY_AGENT = "AGENT";
    @BindView(R.id.recyclerView_numbers)
    RecyclerView recyclerViewNumbers;
    private View rootView;
    Unbinder unbinder;

    /**
     * Labels with a role suffix, parallel to numbers. With an agent, index 0 is the agent phone
     * plus "(代理商)" and index 1 is the hotline plus "(客服)".
     */
    private ArrayList<String> desc;

    private ArrayList<String> numbers;
    private CustomerPhoneCallAdapter adapter;
    private NumberClickListener listener;

    public static CustomerPhoneCallDialog newInstance(AgentInfo agentInfo) {
        CustomerPhoneCallDialog dialog = new CustomerPhoneCallDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_AGENT, agentInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setNumberClickListener(NumberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capacity of 2 matches the largest possible list: one agent entry and the hotline.
        numbers = new ArrayList<>(2);
        desc = new ArrayList<>(2);
        AgentInfo agentInfo = getArguments().getParcelable(KEY_AGENT);
        // The agent entry is added only when AgentInfo exists and its phone is non-empty;
        // otherwise both lists hold one item, the hotline.
        if (agentInfo != null && agentInfo.getPhone() != null && !TextUtils.isEmpty(agentInfo.getPhone())) {
            numbers.add(agentInfo.getPhone());
            desc.add(agentInfo.getPhone() + "(代理商)");
        }
        numbers.add(getString(R.string.consumer_hotline));
        desc.add(getString(R.string.consumer_hotline) + "(客服)");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custome_phone_call, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new CustomerPhoneCallAdapter(getActivity(), desc);
        recyclerViewNumbers.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNumbers.setAdapter(adapter);
        // The position indexes numbers directly, which is correct only because desc and numbers
        // are appended in the same order.
        adapter.setItemClickListener(position -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onPhoneNumberClick(numbers.get(position));
            }
        });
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
        unbinder.unbind();
    }
}
