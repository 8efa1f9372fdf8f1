package com.belbera.Service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belbera.ontime.Otp_Verify;
import com.belbera.ontime.R;
import com.belbera.ontime.Registration;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import stubs.backend.Json;
import stubs.backend.Req;
import stubs.backend.Tenant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The OTP SMS arrives (SMS_RECEIVED with a PDU), IncomingSms hands the code to Otp_Verify, which verifies it. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit text of letters, digits and blanks). */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00);
        b.write(0x04);
        b.write(from.length());
        b.write(0x91);
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            b.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        b.write(0x00);
        b.write(0x00);
        for (int i = 0; i < 7; i++) b.write(i == 6 ? 0x00 : 0x11);
        b.write(text.length());
        int acc = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                b.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) b.write(acc & 0xff);
        return b.toByteArray();
    }

    private void receiveSms(String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu("919876500101", text)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
    }

    @Test
    public void otpFromTheSmsIsFilledInAndVerified() throws Exception {
        Tenant t = BackgroundTestSupport.demo();
        JSONObject emp = t.find("employees", "code", "E101");
        app.getSharedPreferences("conString", Context.MODE_PRIVATE).edit()
                .putString("ConnString", t.constr())
                .putString("URL", TestBackend.start().url() + "/essservice/webclientsvc.asmx")
                .putString("ee_code", "E101").putString("mob", "9876500101").putString("mailid", "0").commit();
        // The OTP is issued as Generate_Otp asks for it.
        TestBackend.start().ops().get("SendOTPBySmsEmail_PReg").call(new Req("SendOTPBySmsEmail_PReg")
                .put("Employee_code", "E101").put("Mobile_No", "9876500101").put("Email_id", "0")
                .put("IMEI_NO", "").put("constr", t.constr()));
        String otp = TestBackend.start().store().gateway().lastOtp("E101");

        Otp_Verify screen = Robolectric.buildActivity(Otp_Verify.class).setup().get();
        receiveSms("Your OnTime OTP is " + otp + " valid for 10 minutes");
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);

        assertEquals(otp, ((EditText) screen.findViewById(R.id.otp_edt)).getText().toString());
        assertEquals(Registration.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, emp.optBoolean("otp_verified"));
    }

    @Test
    public void smsWithoutCodeLeavesTheFieldEmptyAndAsks() {
        app.getSharedPreferences("conString", Context.MODE_PRIVATE).edit().putString("ee_code", "E101").commit();
        Otp_Verify screen = Robolectric.buildActivity(Otp_Verify.class).setup().get();
        receiveSms("Welcome to OnTime");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) screen.findViewById(R.id.otp_edt)).getText().toString());
        assertEquals("Please Enter Otp Number.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
