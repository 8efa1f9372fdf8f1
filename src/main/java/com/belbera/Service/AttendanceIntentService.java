package com.belbera.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import java.util.List;

/**
 * IntentService handles each intent on one worker thread, one at a time; the name passed to super
 * names that thread.
 */
public class AttendanceIntentService extends IntentService {

    String results;
    List<Meeting> attendanceDataList;
    String imageString, strEmpID, strDate, strRemarks,strtag,strApprovalRemarks,strLoginType,
            att_idd,address_att,att_latitude,att_longitude,distance;
    DbHelper db;
    private String URL;
    public Context context;
    private String conStr;
    int uniqe;
    String Netlatitiude,NetstrLocation,Netlongtitiude;

    public AttendanceIntentService() {
        super("AttendanceIntentService");
    }

    /**
     * Runs off the main thread, and the service stops itself once the queue is empty.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
