/*
 * Checks connectivity through ConnectivityManager. The receiver itself ignores every broadcast it
 * gets.
 */
package com.bravivo.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bravivo.preferences.PrefUtils;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static boolean isOnline(final Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so a true "_network_check_bool" preference reports online even
        // when there is no network. hasActiveNetwork below checks only the network.
        return PrefUtils.getBoolean(context, "_network_check_bool")
                || conMgr != null && conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected();
    }

    public static boolean hasActiveNetwork(final Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false instead of throwing.
        return conMgr != null && conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
