/*
 * Countdown that, when it finishes, sets the fragment's welcomeSent flag back to "0". Ticks do
 * nothing, so only the duration passed by the caller matters.
 */
package com.galtania.mig;

import android.os.CountDownTimer;

class FlagResetTimer extends CountDownTimer {

    final SuperAwesomeCardFragment fragment;
    FlagResetTimer(SuperAwesomeCardFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        fragment.welcomeSent = "0";
    }
}
