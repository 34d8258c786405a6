package com.norrerix.uqbike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrerix.uqbike.util.NetWorkUtils;
import com.salmonzhg.nostalgia.core.Nostalgia;

/**
 * Registered by UqApplication for ConnectivityManager.CONNECTIVITY_ACTION: posts TAG_NETWORK with
 * whether the network is up now.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Nostalgia.post(Constant.Event.NETWORK, NetWorkUtils.isNetworkConnected(context));
    }
}
