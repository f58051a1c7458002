/*
 * Tests LoginAct in Robolectric against the local services that Flow starts. They cover the field
 * check and the intent that starts the main screen, the saving of the gateway address and port,
 * the three outcomes of the status check (open, closed, unreachable), and leaving on a second back
 * press. Each test gets a screen from loginScreen, which waits for the status check to finish
 * first.
 */
package com.galtania.mig;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galtania.mig.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void signInNeedsBothFieldsAndStartsTheMainScreen() throws Exception {
        LoginAct login = loginScreen();
        ((EditText) login.findViewById(R.id.txt_username)).setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        // With only the username filled in, a toast is shown and no activity starts.
        waitFor("the toast", () -> "Please fill username and password!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.txt_password)).setText("wonder");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", next.getStringExtra("username"));
        assertEquals("wonder", next.getStringExtra("password"));
        // The url passed on is the one the status check read from the properties.
        assertEquals(data.getProperty("status.url"), next.getStringExtra("url"));
        // A freshly built login screen shows the password again, so signing in has stored it.
        assertEquals("wonder", ((EditText) loginScreen().findViewById(R.id.txt_password)).getText().toString());
    }

    @Test
    public void gatewayDialogsSaveAddressThenPort() throws Exception {
        LoginAct login = loginScreen();
        login.findViewById(R.id.btn_gateway).performClick();
        // The first dialog offers the built-in default address before anything is saved.
        assertEquals("gateway.mig33.com", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Get)).getText().toString());
        answerDialog("localhost");
        // Answering the address dialog opens the port dialog with its default value.
        assertEquals("9119", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Get)).getText().toString());
        answerDialog("9999");
        assertEquals("localhost", login.prefs.getString("mig_ip", null));
        assertEquals("9999", login.prefs.getString("mig_port", null));
        login.findViewById(R.id.btn_gateway).performClick();
        // Reopening the dialog shows the saved address in place of the default.
        assertEquals("localhost", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Get)).getText().toString());
    }

    @Test
    public void statusCheckOpensClosesOrFails() throws Exception {
        LoginAct open = loginScreen();
        assertEquals(data.getProperty("status.msg"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, open.logoView.getVisibility());
        assertFalse(open.isFinishing());

        // Kept so that finally can restore it for later tests.
        String message = data.getProperty("status.msg");
        // A status of "0" makes the check show the message and close the screen.
        data.setProperty("status", "0");
        data.setProperty("status.msg", "Closed for maintenance");
        try {
            LoginAct closed = loginScreen();
            waitFor("the toast", () -> "Closed for maintenance".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(closed.isFinishing());
            assertEquals(View.INVISIBLE, closed.logoView.getVisibility());

            // With the web service stopped, the status request fails and the screen closes with a
            // connection toast.
            web.stop();
            LoginAct unreachable = loginScreen();
            waitFor("the toast", () -> "Please check your connection".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(unreachable.isFinishing());
        } finally {
            data.setProperty("status", "1");
            data.setProperty("status.msg", message);
            web = com.galtania.mig.standin.Web.start(Integer.parseInt(data.getProperty("web.port")), data);
        }
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        LoginAct login = loginScreen();
        login.onBackPressed();
        assertFalse(login.isFinishing());
        waitFor("the toast", () -> "Press back again to exit".equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds of looper time let the first press lapse, so the next press only warns
        // again and the one after it closes the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
