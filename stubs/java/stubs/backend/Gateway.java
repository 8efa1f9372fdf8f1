// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS and e-mail gateway the backend sends OTPs and passwords through: each
 * message is written to stderr and kept, so a test can read the last OTP of an employee code or
 * the last message sent to a mobile number / mail address.
 */
public final class Gateway {
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> lastMessage = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    public synchronized void sendSms(String mobile, String text) {
        deliver("SMS", mobile, text);
    }

    public synchronized void sendMail(String address, String subject, String text) {
        deliver("MAIL", address, subject + ": " + text);
    }

    /** Sends an employee's OTP to the given mobile and/or mail address and remembers it. */
    public synchronized void sendOtp(String employeeCode, String mobile, String mail, String otp) {
        String text = "Your OTP for device registration is " + otp + ". Do not share it with anyone.";
        if (mobile != null && !mobile.isEmpty()) sendSms(mobile, text);
        if (mail != null && !mail.isEmpty()) sendMail(mail, "Device registration OTP", text);
        lastOtp.put(key(employeeCode), otp);
    }

    /** The last OTP sent for this employee code, or null. */
    public synchronized String lastOtp(String employeeCode) {
        return lastOtp.get(key(employeeCode));
    }

    /** The last message text sent to this mobile number or mail address, or null. */
    public synchronized String lastMessage(String to) {
        return lastMessage.get(key(to));
    }

    /** Every message sent, oldest first, as "SMS|MAIL to: text". */
    public synchronized List<String> messages() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    private void deliver(String kind, String to, String text) {
        String line = kind + " " + to + ": " + text;
        log.add(line);
        lastMessage.put(key(to), text);
        System.err.println("[backend gateway] " + line);
    }

    private static String key(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }
}
