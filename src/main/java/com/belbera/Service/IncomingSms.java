/*
 * Receives incoming SMS broadcasts and relays any six-digit code found in each message part to the
 * app. The relay is a local broadcast with action otp that carries the code in the message extra.
 */
package com.belbera.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSms extends BroadcastReceiver {
    final SmsManager sms = SmsManager.getDefault();

    /**
     * Returns the first run of six digits anywhere in the text, or an empty string if there is
     * none. For example, "Code 12345678" yields "123456", since the pattern has no word
     * boundaries.
     */
    public static String extractDigits(String in) {
        Pattern p = Pattern.compile("(\\d{6})");
        Matcher m = p.matcher(in);
        if (m.find()) {
            return m.group(0);
        }
        return "";
    }

    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
        SmsMessage[] msgs;
        String msg_from;
        if (bundle != null) {
            //---retrieve the SMS message received---
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                // Each PDU is handled on its own and sends its own broadcast. A part with no
                // six-digit run sends an empty message.
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    msg_from = msgs[i].getDisplayOriginatingAddress();
                    String msgBody = msgs[i].getDisplayMessageBody();
                    String value = extractDigits(msgBody);
                    Log.i("SmsReceiver", "senderNum: " + msg_from);
                    Intent somain = new Intent("otp");
                    somain.putExtra("message", value);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(somain);
                }
            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
            }
        }
    }
}
