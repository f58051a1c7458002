package com.galtania.mig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.galtania.mig.c.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static com.galtania.mig.Flow.*;

/**
 * The start: runs the app in its host, Robolectric, against the stand-ins, signs in as -Duser with
 * -Dpassword, prints what the main screen shows and writes target/launch.png. Left out of the plain
 * test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        standIns();
        // Without -Duser and -Dpassword it signs in as alice with an empty password.
        MyActivity main = signIn(System.getProperty("user", "alice"), System.getProperty("password", ""), port());
        // && binds tighter than ||: either the screen finished on an error, or it is logged in
        // with at least one room listed.
        waitFor("the gateway", () -> main.isFinishing() || main.loggedIn && page(main, 1).rooms.size() > 0);
        if (main.isFinishing()) {
            // The error toast is queued on the main thread just before the logout
            ShadowLooper.idleMainLooper();
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println("The app shows: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        waitFor("the profile", () -> main.drawerLayout.getVisibility() == View.VISIBLE);
        System.out.println("Pages: " + main.pagerAdapter.getPageTitle(0) + " | " + main.pagerAdapter.getPageTitle(1));
        for (Room contact : page(main, 0).contacts) {
            System.out.println("Contact: " + contact.getTitle() + " (" + contact.getCount() + ") " + contact.getDescription());
        }
        for (int id : new int[]{R.id.textView11, R.id.textView8, R.id.textView9, R.id.textView10}) {
            System.out.println("Drawer: " + ((TextView) main.findViewById(id)).getText());
        }
        View window = main.getWindow().getDecorView();
        // Drawing real pixels relies on the native graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/launch.png");
        // The class has no @After, so this call logs out and stops the gateway; the error path
        // returns before reaching it.
        closeAll();
    }
}
