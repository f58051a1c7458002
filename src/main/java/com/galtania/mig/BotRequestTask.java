/*
 * Background job that asks a chatter-bot to answer one chat message and hands a non-empty answer
 * to BotReplyPoster on the UI thread. Whether it asks at all depends on the fragment's
 * mentionsOnly and botResting flags, which are set elsewhere; BotCooldownTimer clears botResting
 * after a rest.
 */
package com.galtania.mig;

import com.google.code.chatterbotapi.ChatterBotFactory;
import com.google.code.chatterbotapi.ChatterBotSession;
import com.google.code.chatterbotapi.ChatterBotType;

class BotRequestTask implements Runnable {

    final SuperAwesomeCardFragment fragment;
    final String message;
    final String username;
    BotRequestTask(SuperAwesomeCardFragment fragment, String message, String username) {
        this.fragment = fragment;
        this.message = message;
        this.username = username;
    }

    @Override
    public void run() {
        // Any exception, such as a network failure or a host that is not MyActivity, is swallowed,
        // so the message simply gets no answer.
        try {

            Boolean reply = true;
            // With mentionsOnly set, an answer is only made when the lowercased message contains
            // the username returned by the activity.
            if(fragment.mentionsOnly)
            {
                if(message.toLowerCase().contains(((MyActivity)fragment.getActivity()).getUsername())) {
                    reply = true;
                } else reply = false;
            }
            if(fragment.botResting.equals("0") && reply) {
                System.out.println("bot> REQUEST > " + message);
                // A fresh session is made for every message, so no conversation context carries
                // over; think waits for the remote answer, which is why this runs off the UI
                // thread.
                ChatterBotSession session = new ChatterBotFactory()
                        .create(ChatterBotType.CLEVERBOT)
                        .createSession();
                System.out.println("bot> WAITING FOR REPLY");
                String response = session.think(message);
                if (response.length() > 0) {
                    System.out.println("bot1> GOT REPLY " + response);
                    fragment.getActivity().runOnUiThread(new BotReplyPoster(this, response));
                }
            }
        } catch (Exception ex)
        {
        }
    }
}
