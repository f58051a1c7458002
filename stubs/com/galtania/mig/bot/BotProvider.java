package com.galtania.mig.bot;

/**
 * A plain stand-in for the chat bot service's choice of bot.
 */
public enum BotProvider {
    CLEVERBOT
}
