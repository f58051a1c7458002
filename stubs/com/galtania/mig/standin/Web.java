/*
 * A plain stand-in for the app maker's web service: the service status, the support and feedback
 * page and placeholder emoticon images, worked out from standin.properties at every request.
 */
package com.galtania.mig.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Web {
    private final HttpServer server;

    private Web(HttpServer server) {
        this.server = server;
    }

    public static Web start(int port, Properties data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return new Web(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, Properties data) throws IOException {
        String path = exchange.getRequestMethod().equals("GET") ? exchange.getRequestURI().getPath() : "";
        String support = URI.create(data.getProperty("status.url", "/support")).getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : Objects.toString(exchange.getRequestURI().getRawQuery(), "").split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String user = query.getOrDefault("uname", "");
        if (path.equals("/status")) {
            String status = "[{\"status\":\"" + json(data.getProperty("status", "")) + "\",\"msg\":\""
                    + json(data.getProperty("status.msg", "")) + "\",\"url\":\"" + json(data.getProperty("status.url", "")) + "\"}]";
            reply(exchange, 200, "application/json", status.getBytes(UTF_8));
        } else if (path.equals(support) && query.containsKey("feedback")) {
            String[] words = query.get("feedback").trim().split("\\s+");
            String msg = words[0].isEmpty() ? "Your feedback is empty" : "Thank you" + (user.isEmpty() ? "" : " " + user)
                    + ", your feedback of " + words.length + (words.length == 1 ? " word" : " words") + " was received";
            reply(exchange, 200, "application/json", ("[{\"msg\":\"" + json(msg) + "\"}]").getBytes(UTF_8));
        } else if (path.equals(support)) {
            String name = (user.isEmpty() ? "guest" : user).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            reply(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>Support</title></head><body><h1>Support</h1>"
                    + "<p>Hello " + name + ", tell us what went wrong and we will help.</p></body></html>").getBytes(UTF_8));
        } else if (path.startsWith("/emo/") && path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, 0xFFFF00);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
        } else {
            reply(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
