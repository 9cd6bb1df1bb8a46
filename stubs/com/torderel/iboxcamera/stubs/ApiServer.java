package com.torderel.iboxcamera.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP API: a small server on 127.0.0.1 that answers login.htm,
 * logout.htm and submitQusetion.htm from CloudData's accounts. start() points the app's
 * setting iboxcamera.api.url at it.
 */
public class ApiServer {

    public static final String URL_PROPERTY = "iboxcamera.api.url";

    private final HttpServer server;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
    /** The feedback texts received, as the app sent them. */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.start();
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + api.server.getAddress().getPort() + "/app/");
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String session = cookie == null ? null : cookie.replaceAll(".*SESSION=([^;]*).*", "$1");
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/login.htm")) {
                answer = login(form.get("account"), form.get("password"), exchange);
            } else if (path.endsWith("/logout.htm")) {
                sessions.remove(session);
                answer = new JSONObject().put("code", 100);
            } else if (path.endsWith("/submitQusetion.htm")) {
                String text = form.get("remake");
                boolean accepted = sessions.contains(session) && text != null && !text.trim().isEmpty();
                if (accepted) {
                    feedback.add(text);
                }
                answer = accepted ? new JSONObject().put("code", 100) : error(103, "Please log in again");
            } else {
                answer = error(404, "Unknown request");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(String account, String password, HttpExchange exchange) throws JSONException {
        JSONObject user = CloudData.account(account);
        if (user == null) {
            return error(101, "Unknown account " + account);
        }
        if (!user.optString("password").equals(password)) {
            return error(102, "Wrong password for " + account);
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
        return new JSONObject().put("code", 100);
    }

    /** An answer whose message is URL-encoded as UTF-8, as the app decodes it. */
    private static JSONObject error(int code, String message) throws JSONException {
        try {
            return new JSONObject().put("code", code).put("result",
                    new JSONArray().put(new JSONObject().put("messages", URLEncoder.encode(message, "UTF-8"))));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
