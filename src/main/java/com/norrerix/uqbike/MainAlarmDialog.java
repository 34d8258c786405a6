package com.norrerix.uqbike;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norrerix.uqbike.model.entity.SysMsg;

/**
 * Shows a system message from the arguments ("sys_msg", see DdAppFactory). The factory makes it
 * not cancelable, so the confirm button is the way to close it.
 */
public class MainAlarmDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.main_alarm_dialog_fragment, container, false);
        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);

        SysMsg msg = getArguments() == null ? null : getArguments().getParcelable("sys_msg");
        if (msg != null) {
            // An empty title keeps the layout's default heading.
            if (!TextUtils.isEmpty(msg.getTitle())) {
                textTitle.setText(msg.getTitle());
            }
            textContent.setText(msg.getContent());
        }

        view.findViewById(R.id.text_positive).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
