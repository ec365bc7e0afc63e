/*
 * Exercises the login and OTP screens. submit fills the two fields, clears the last toast and runs
 * the app's services, after which each check waits for a toast or for the next activity. The
 * shared preferences in sd show what a successful login stores. Their otpFlag entry decides
 * whether a login leads to Verify or straight to the dashboard. The OTP test reads the last sent
 * message from a file, wraps it in an SMS-DELIVER PDU and broadcasts it, so the app fills the code
 * field itself.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.EMAIL;
import static dyna.periscope.app.Device.PASSWORD;
import static dyna.periscope.app.Device.assertEncrypted;
import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.awaitNext;
import static dyna.periscope.app.Device.backendUnreachable;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.recordRequests;
import static dyna.periscope.app.Device.runServices;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import dyna.periscope.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: log in against the backend stand-in, then confirm the device with the OTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * This is the same ShareData the activities write through HandleCookie, so values they store
     * can be read here.
     */
    private final ShareData sd = HandleCookie.get().getSharePref();

    /** Types the credentials, taps submit and lets the device run the token service. */
    private static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Resetting first keeps an await on a toast from being satisfied by a toast left from an
        // earlier submit.
        ShadowToast.reset();
        login.findViewById(R.id.btnSubmit).performClick();
        runServices();
    }

    @Test
    public void loginChecksFieldsAndCredentialsThenOpensVerifyOnlyTheFirstTime() {
        List<String> sent = recordRequests();
        LoginActivity login = start(LoginActivity.class);
        picture(login.getWindow().getDecorView(), "login");
        submit(login, "", PASSWORD);
        await(() -> "Please Fill All Details".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, "member@example", PASSWORD);
        // A malformed address and a wrong password each produce their own message.
        await(() -> "Please Enter Correct Mail id / Password".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, EMAIL, "wrong-password");
        await(() -> "Invalid email and password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves email_id empty.
        assertEquals("", sd.getValue("email_id"));

        submit(login, EMAIL, PASSWORD);
        awaitNext(Verify.class);
        assertEquals("Asha Rao", sd.getValue("name"));
        assertEquals("9876543210", sd.getValue("phone"));
        assertEquals("H12", sd.getValue("houseid"));
        assertEquals(EMAIL, sd.getValue("email_id"));
        assertEquals(PASSWORD, sd.getValue("password"));
        assertEquals("RF1001", sd.getValue("rfid"));
        assertEquals("RF1001", sd.getValue("identifier"));

        leave(login);
        // Setting otpFlag marks the device as already confirmed, so the next login skips Verify.
        sd.AddData("otpFlag", "1");
        LoginActivity again = start(LoginActivity.class);
        submit(again, EMAIL, PASSWORD);
        awaitNext(ListViewData.class);
        assertEncrypted(sent);
    }

    @Test
    public void aLoginThatCantReachTheBackendSaysSoAndClosesTheWait() {
        LoginActivity login = start(LoginActivity.class);
        // The backend is cut off after the screen starts but before the submit, so only the login
        // request fails.
        backendUnreachable();
        submit(login, EMAIL, PASSWORD);
        await(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog must be dismissed on failure as well as on success.
        assertFalse(login.pleaseWaitDialog.isShowing());
    }

    @Test
    public void otpFromTheSmsOpensTheDashboardAndAWrongOneIsRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        submit(login, EMAIL, PASSWORD);
        awaitNext(Verify.class);
        leave(login);
        Verify verify = start(Verify.class);
        EditText code = (EditText) verify.findViewById(R.id.editText);

        verify.findViewById(R.id.verify).performClick();
        runServices();
        await(() -> "Please Enter OTP".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("0000");
        verify.findViewById(R.id.verify).performClick();
        runServices();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code clears the field.
        assertEquals("", code.getText().toString());

        List<String> outbox = Files.readAllLines(Path.of("target/sms-outbox.txt"));
        // Each outbox line is tab-separated, and its second field is the message text.
        String text = outbox.get(outbox.size() - 1).split("\t")[1];
        // The broadcast carries a "pdus" array holding one PDU, the form in which the phone hands
        // an incoming SMS to receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("919800000000", text)}));
        await(() -> code.getText().length() == 4);
        // The code the app put into the field must be the one ending the message, after "account:
        // ".
        assertTrue(text.endsWith("account: " + code.getText()));
        picture(verify.getWindow().getDecorView(), "verify");

        verify.findViewById(R.id.verify).performClick();
        runServices();
        awaitNext(ListViewData.class);
        // A successful verification sets otpFlag, which is what later logins check.
        assertTrue(sd.checkData("otpFlag"));
    }

    @Test
    public void anEmptySessionValueIsStoredEmptyAndNotAsTheTextNull() {
        // An empty value stored through AddData1 must read back as an empty string.
        sd.AddData1("session", "", new HashMap<>());
        assertEquals("", sd.getValue1("session"));
    }

    /** A GSM SMS-DELIVER PDU from a phone number, with a UCS-2 body, as the phone hands an incoming SMS to the app. */
    private static byte[] deliverPdu(String number, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(0x00);                                  // no service centre address
        pdu.write(0x04);                                  // SMS-DELIVER
        pdu.write(number.length());                       // sender's digits
        pdu.write(0x91);                                  // international number
        // Digits are packed two per byte with the second digit in the high nibble; an odd count
        // pads the last byte with F, so "12345" becomes 0x21, 0x43, 0xF5.
        for (int i = 0; i < number.length(); i += 2) {    // BCD, low digit first
            pdu.write((i + 1 < number.length() ? number.charAt(i + 1) - '0' : 0xF) << 4 | number.charAt(i) - '0');
        }
        pdu.write(0x00);                                  // protocol id
        pdu.write(0x08);                                  // UCS-2
        pdu.write(new byte[] {0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00}, 0, 7); // time stamp
        // For UCS-2 the length is in bytes, two per character, so a body of "OTP" gives 6.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }
}
