/*
 * Registers a receiver for connectivity broadcasts on the given context and writes the active
 * network's state into the shared dmw instance's networkStatus, once at start and again on each
 * broadcast. startListening must come before stopListening, which unregisters from the stored
 * context and clears it so that a second stop does nothing.
 */
package com.lorverel.dmw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps dmw's networkStatus up to date: "none" when no network is connected, else the connected
 * network's type name in lower case ("wifi", "mobile").
 */
public class NetworkConnectivityListener {

	private Context mContext;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateStatus(context);
		}
	};

	public void startListening(Context context) {
		mContext = context;
		context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Sets the status right away, so it is correct before any broadcast arrives.
		updateStatus(context);
	}

	public void stopListening() {
		if (mContext != null) {
			mContext.unregisterReceiver(mReceiver);
			mContext = null;
		}
	}

	private void updateStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The state comes from the active network at call time, not from the intent; for example,
		// a connected type name "WIFI" is stored as "wifi".
		if (info != null && info.isConnected()) {
			dmw.getSharedAres().networkStatus = info.getTypeName().toLowerCase();
		} else {
			dmw.getSharedAres().networkStatus = "none";
		}
	}
}
