/*
 * Writes one entry into the device's system call log through a ContentResolver, using the number,
 * duration, type and time given by the caller.
 */
package com.belbera.ontime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;

public class CallLogUtilities {

    /**************************************************************
     * Insert call in call log **
     **************************************************************/

    public static void addCallToLog(ContentResolver cr, String number,
                                    long callDuration, int callType, long callDateTime) {
        // insert the call in the calllog database
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, callDateTime);
        values.put(CallLog.Calls.DURATION, callDuration);
        values.put(CallLog.Calls.TYPE, callType);
        // NEW set to 1 flags the entry as not yet seen. The cached name and label are left empty,
        // and the number type is 0.
        values.put(CallLog.Calls.NEW, 1);
        values.put(CallLog.Calls.CACHED_NAME, "");
        values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
        values.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");
        cr.insert(CallLog.Calls.CONTENT_URI, values);
    }
}
