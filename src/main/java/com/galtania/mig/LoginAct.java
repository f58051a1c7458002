/*
 * Fills the username and password boxes from the "mig33" preferences and gives the login and
 * gateway buttons their listener classes. It then shows a progress dialog and asks the status URL
 * for a JSON array; the answer goes to LoginResponseListener and a failure to LoginErrorListener.
 * Those callbacks reach back through dismissProgress and showMessage, which post their work to the
 * UI thread. loginStatus holds the press-back-twice-to-exit state for onBackPressed.
 */
package com.galtania.mig;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

/**
 * The login screen: checks the service status at start, then signs in with the stored or typed
 * username and password.
 */
public class LoginAct extends AppCompatActivity {

    SharedPreferences prefs;
    Typeface fontTypeface;
    String url;
    ImageView logoView;
    Animation fadeIn;
    ProgressDialog progressDialog;
    /**
     * Becomes "1" on the first back press; a press made while it is still "1" finishes the
     * activity.
     */
    String loginStatus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        prefs = getSharedPreferences("mig33", MODE_PRIVATE);
        fontTypeface = Typeface.createFromAsset(getAssets(), "Def_Font.ttf");
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        logoView = (ImageView) findViewById(R.id.logo);
        ((EditText) findViewById(R.id.txt_username)).setText(prefs.getString("mig_user", ""));
        ((EditText) findViewById(R.id.txt_password)).setText(prefs.getString("mig_pass", ""));
        findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.btn_gateway).setOnClickListener(new GatewayDialogClick(this));
        // The dialog opens before the request is queued, so either status callback can close it.
        showProgress();
        Volley.newRequestQueue(this).add(new JsonArrayRequest(getString(R.string.status_url), new LoginResponseListener(this), new LoginErrorListener(this)));
    }

    void showProgress() {
        progressDialog = ProgressDialog.show(this, "", "Loading...");
    }

    void dismissProgress() {
        runOnUiThread(new DismissProgressRunnable(this));
    }

    void showMessage(String message) {
        runOnUiThread(new ToastRunnable2(this, message));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sign-in progress closes once the main screen covers this one.
        dismissProgress();
    }

    @Override
    public void onBackPressed() {
        if (loginStatus.equals("1")) {
            finish();
        } else {
            loginStatus = "1";
            showMessage("Press back again to exit");
            // The first press only sets the flag and starts LoginTimer with 2000 ms in all and
            // 1000 ms ticks.
            new LoginTimer(this, 2000, 1000).start();
        }
    }
}
