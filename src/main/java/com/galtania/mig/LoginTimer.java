/*
 * Countdown whose length and tick interval come from the constructor. Only the finish event has an
 * effect, on the login activity.
 */
package com.galtania.mig;

import android.os.CountDownTimer;

/**
 * Resets the login status when the countdown finishes.
 */
class LoginTimer extends CountDownTimer {
    final LoginAct activity;

    LoginTimer(LoginAct activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Only this string field is touched when the timer ends.
        activity.loginStatus ="0";

    }
}
