/*
 * Tracks one call at a time across separate broadcasts, with the static CR_SharedData.PhoneNumber
 * as the only state kept between them. A ringing broadcast writes the incoming label, an off-hook
 * broadcast writes the outgoing label only when nothing is set yet, and idle clears it. An
 * answered ringing call therefore keeps its incoming label when the service starts.
 */
package com.drabenia.automaticcallrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.help.CR_SharedData;

/**
 * Starts CR_ServiceCallRecord when the phone goes off-hook and stops it on idle. It keeps the
 * call's direction and number in CR_SharedData.PhoneNumber, which names the recording.
 */
public class CR_OutgoingCallsReceiver extends BroadcastReceiver {
    public CR_OutgoingCallsReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        final Intent serviceIntent = new Intent(context, CR_ServiceCallRecord.class);
        // Broadcasts with any other action, or with no extras, are ignored.
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(String.valueOf(intent.getAction())) && extras != null) {
            final String state = extras.getString(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                // If the number extra is absent, string joining yields the text
                // "Incoming_Call_null".
                CR_SharedData.PhoneNumber = "Incoming_Call_" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                // No ring before it: this call is outgoing.
                if (CR_SharedData.PhoneNumber == null) {
                    CR_SharedData.PhoneNumber = "Outgoing_Call_" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }
                Toast.makeText(context, "EXTRA_STATE_OFFHOOK_Out", Toast.LENGTH_LONG).show();
                // startService is called on every off-hook broadcast, not only the first one for a
                // call.
                context.startService(serviceIntent);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                context.stopService(serviceIntent);
                // Cleared so that the next off-hook with no ring before it is labelled outgoing.
                CR_SharedData.PhoneNumber = null;
            }
        }
    }
}
