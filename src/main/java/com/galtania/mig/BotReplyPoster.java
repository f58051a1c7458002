/*
 * Runs on the UI thread to post one bot answer. Answers containing "clever", "ios" or "android" in
 * any letter case are dropped, and others go out as "@user answer". With restAfterReply set, the
 * bot is then marked resting and botSleep is called.
 */
package com.galtania.mig;

class BotReplyPoster implements Runnable {

    final BotRequestTask task;
    final String reply;
    BotReplyPoster(BotRequestTask task, String reply) {
        this.task = task;
        this.reply = reply;
    }

    @Override
    public void run() {
        if(!reply.toLowerCase().contains("clever") && !reply.toLowerCase().contains("ios") && !reply.toLowerCase().contains("android")) {
            task.fragment.sendMessage("@" + task.username + " " + reply);
            if (task.fragment.restAfterReply) {
                task.fragment.botResting = "1";
                task.fragment.botSleep();
            }
            System.out.println("bot1> REPLY SENT");
        } else System.out.println("bot1> REPLY IGNORED");
    }
}
