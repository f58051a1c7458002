/*
 * Bot cooldown countdown whose only effect comes at the end, when it sets the fragment's
 * botResting back to "0" so BotRequestTask may answer again.
 */
package com.galtania.mig;

import android.os.CountDownTimer;

class BotCooldownTimer extends CountDownTimer {

    final BotTimerStarter starter;
    BotCooldownTimer(BotTimerStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        starter.fragment.botResting = "0";
        System.out.println("bot1> BOT BACK");
    }
}
