package com.galtania.mig.bot;

/**
 * A plain stand-in for the chat bot service: answers with a reply worked out from the question,
 * its mentions left out, without any network.
 */
public class BotClient {

    public String ask(String question) {
        String text = question.replaceAll("@\\S+", "").trim();
        if (text.endsWith("?")) {
            return "What do you think: " + text;
        }
        return "Why do you say \"" + text + "\"?";
    }
}
