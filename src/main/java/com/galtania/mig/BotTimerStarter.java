/*
 * Starts a BotCooldownTimer of 15000 ms with 1000 ms ticks, after which the bot's resting flag is
 * cleared.
 */
package com.galtania.mig;

class BotTimerStarter implements Runnable {

    final SuperAwesomeCardFragment fragment;
    BotTimerStarter(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        new BotCooldownTimer(this, 15000, 1000).start();
    }
}
