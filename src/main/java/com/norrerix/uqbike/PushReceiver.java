package com.norrerix.uqbike;

import android.content.Context;

import com.salmonzhg.nostalgia.core.Nostalgia;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 小米推送接收器
 * Registration result -> TAG_BIND_PUSH(regId). Pass-through messages are JSON:
 * {"type":"finish_order","machineNO":".."} -> FINISH_ORDER(machineNO);
 * {"type":"remote_login"} -> REMOTE_LOGIN.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> arguments = message.getCommandArguments();
        if (message.getResultCode() == ErrorCode.SUCCESS && arguments != null && !arguments.isEmpty()) {
            Nostalgia.post(Constant.Event.BIND_PUSH, arguments.get(0));
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (message.getContent() == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(message.getContent());
        } catch (JSONException e) {
            return;
        }
        String type = json.optString("type");
        if ("finish_order".equals(type)) {
            Nostalgia.post(Constant.Event.FINISH_ORDER, json.optString("machineNO"));
        } else if ("remote_login".equals(type)) {
            Nostalgia.post(Constant.Event.REMOTE_LOGIN);
        }
    }
}
