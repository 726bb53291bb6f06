/*
 * Walks sign-in through LoginActivity and OtpVerification against the shared test server. A
 * username is typed and submitted, the OTP screen is built from the intent LoginActivity started,
 * and the password the server last issued is typed digit by digit. Tests check the stored user
 * preferences after success, the field errors and dialog messages on refusal, and that resend
 * issues a different password. They also check that a resend whose request fails still lets the
 * earlier password sign in.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.DashboardActivity;
import com.brivotra.clubapp.activities.LoginActivity;
import com.brivotra.clubapp.activities.OtpVerification;
import com.brivotra.clubapp.util.ApiUtil;

import clubserver.ClubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: sign-in by username and one-time password, resend, refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    static ClubServer server;

    @BeforeClass
    public static void start() {
        server = TestSupport.server();
    }

    static Intent next(Activity a) {
        // Peeking leaves the intent queued, so the wait does not consume it; the following get
        // removes and returns it.
        TestSupport.waitFor("a screen to open", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types the username into LoginActivity and taps Login; returns the intent of the OTP screen. */
    static Intent login(String username) {
        // Each call uses a fresh LoginActivity, which must finish after starting the OTP screen.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.input_username)).setText(username);
        a.findViewById(R.id.login).performClick();
        Intent otp = next(a);
        assertTrue(a.isFinishing());
        return otp;
    }

    static void type(Activity otpScreen, String otp) {
        ViewGroup pin = otpScreen.findViewById(R.id.input_otp);
        // The OTP field is a row of single-character EditTexts, and each child gets one character
        // in order; the tests submit by typing alone, with no button press.
        for (int i = 0; i < otp.length(); i++)
            ((EditText) pin.getChildAt(i)).setText(otp.substring(i, i + 1));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A ProgressDialog counts as no message, so waits on this helper end only when a message
        // dialog appears.
        return d == null || d instanceof ProgressDialog ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static SharedPreferences user() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }

    @Test
    public void signsInWithTheOneTimePasswordAndOpensHome() {
        Intent intent = login("asha");
        assertEquals(OtpVerification.class.getName(), intent.getComponent().getClassName());
        // For this user the extra carries a different form than the typed name, and that form is
        // the key lastOtp is read with below.
        assertEquals("asha@club1018", intent.getStringExtra("username"));
        assertEquals("An OTP has been sent to your mobile and email.", ShadowToast.getTextOfLatestToast());

        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, intent).setup().get();
        type(otp, server.lastOtp("asha@club1018"));
        Intent home = next(otp);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(otp.isFinishing());
        // Success stores the display name, a 32-character token, the family and member ids and the
        // admin flag in userDetails.
        assertEquals("Asha Mehta", user().getString("username", null));
        assertEquals(32, user().getString("token", "").length());
        assertEquals("1", user().getString("familyId", null));
        assertEquals("1", user().getString("memberId", null));
        assertTrue(user().getBoolean("isAdmin", false));
    }

    @Test
    public void emptyOrUnknownUsernameIsRefused() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = a.findViewById(R.id.input_username);
        a.findViewById(R.id.login).performClick();
        // An empty username fails locally with a field error and starts nothing; an unknown one is
        // refused in a dialog, also without starting a screen.
        assertEquals("Enter Username", name.getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        name.setText("nobody");
        a.findViewById(R.id.login).performClick();
        TestSupport.waitFor("the refusal", () -> dialogText() != null);
        assertEquals("No member of the club has this username.", dialogText());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void resendGivesANewPasswordAndAWrongOneIsRefused() {
        Intent intent = login("vikram");
        String first = server.lastOtp("vikram");
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, intent).setup().get();
        // Clearing toasts first makes the wait below see only the resend's toast, not the one left
        // from login.
        ShadowToast.reset();
        otp.findViewById(R.id.resend_otp).performClick();
        TestSupport.waitFor("the resend notice", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An OTP has been sent to your mobile and email.", ShadowToast.getTextOfLatestToast());
        String second = server.lastOtp("vikram");
        assertNotEquals(first, second);

        // The wrong password is picked to differ from the real one: "1111" when the real one is
        // "0000", otherwise "0000".
        type(otp, second.equals("0000") ? "1111" : "0000");
        TestSupport.waitFor("the refusal", () -> dialogText() != null);
        assertEquals("The OTP is not correct.", dialogText());
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A refused password stores no token.
        assertFalse(user().contains("token"));
    }

    /** The slip of issue 5: a failed resend left the flag set, so the right password did not sign in. */
    @Test
    public void aFailedResendDoesNotSwallowTheNextPassword() {
        Intent intent = login("priya");
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, intent).setup().get();
        String address = ApiUtil.BASE_LOGIN;
        try {
            // BASE_LOGIN is a static field; an unserved path makes the resend fail, and the field
            // is restored in finally before the real password is typed.
            ApiUtil.BASE_LOGIN = server.baseUrl() + "api/nowhere";
            otp.findViewById(R.id.resend_otp).performClick();
            TestSupport.waitFor("the failed resend", () -> dialogText() != null);
        } finally {
            ApiUtil.BASE_LOGIN = address;
        }
        // Since the resend failed, lastOtp still gives the password issued at login, and it must
        // sign in.
        type(otp, server.lastOtp("priya"));
        assertEquals(DashboardActivity.class.getName(), next(otp).getComponent().getClassName());
        assertTrue(user().contains("token"));
    }
}
