package com.galtania.mig;

class BotTimerStarter implements Runnable {

    final SuperAwesomeCardFragment fragment;
    BotTimerStarter(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        BotCooldownTimer botCooldownTimer = new BotCooldownTimer(this, 15000, 1000);
        botCooldownTimer.start();
    }
}
