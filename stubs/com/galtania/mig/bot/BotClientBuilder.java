package com.galtania.mig.bot;

/**
 * A plain stand-in for the chat bot service's client builder: takes the bot, then builds its
 * client.
 */
public class BotClientBuilder {

    public BotClientBuilder build(BotProvider provider) {
        return this;
    }

    public BotClient build() {
        return new BotClient();
    }
}
