/*
 * A plain stand-in for the chat bot's web service, which the bot library reaches through the JVM's
 * http.proxyHost and http.proxyPort settings pointed at this server: a small HTTP server that
 * answers each request's form with a reply worked out from its stimulus, its mentions left out.
 * It reads the socket itself: the JDK's HttpServer finds no context for a proxied root URL, which
 * comes without its slash.
 */
package com.galtania.mig.standin;

import java.io.*;
import java.net.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Bot {

    public static void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    answer(client);
                } catch (IOException e) {
                    // a broken request: the next one is served
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8));
        int length = 0;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        // The form is URL-encoded, so each character is one byte
        char[] form = new char[length];
        for (int read = 0; read < length; ) {
            int n = in.read(form, read, length - read);
            if (n < 0) throw new EOFException();
            read += n;
        }
        String text = "";
        for (String pair : new String(form).split("&")) {
            if (pair.startsWith("stimulus=")) {
                text = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        text = text.replaceAll("@\\S+", "").trim();
        String answer = text.endsWith("?") ? "What do you think: " + text : "Why do you say \"" + text + "\"?";
        // The reply's values are \r-separated, its text first
        byte[] body = (answer + "\r").getBytes(UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        out.write(body);
        out.flush();
    }
}
