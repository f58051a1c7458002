/*
 * Handles the login button. It checks the form, saves the entered credentials to the activity's
 * shared preferences and hides the soft keyboard. It then starts MyActivity with the username,
 * password and the activity's url as extras, using a slide-from-left transition. When either field
 * is empty, it only shows a message and nothing is saved or started.
 */
package com.galtania.mig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class LoginClickListener implements View.OnClickListener {
    final LoginAct activity;

    LoginClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EditText username = (EditText)this.activity.findViewById(R.id.txt_username);
        EditText password = (EditText)this.activity.findViewById(R.id.txt_password);

        String user = username.getText().toString();
        String pass = password.getText().toString();

        // Only length is checked, so a field holding nothing but spaces still counts as filled.
        if (user.length() > 0 && pass.length() > 0) {

            activity.showProgress();

            SharedPreferences.Editor preferencesEditor = this.activity.prefs.edit();
            preferencesEditor.putString("mig_user", user);
            preferencesEditor.putString("mig_pass", pass);
            // commit() writes synchronously, so the saved values are stored before the next
            // activity is launched below.
            preferencesEditor.commit();

            InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(username.getWindowToken(), 0);

            Intent i = new Intent(this.activity, MyActivity.class);
            i.putExtra("username", username.getText().toString());
            i.putExtra("password", password.getText().toString());
            i.putExtra("url", this.activity.url);
            this.activity.startActivity(i);
            this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else
        {
            activity.showMessage("Please fill username and password!");
        }
    }
}
