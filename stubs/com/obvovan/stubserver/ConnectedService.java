/*
 * Stand-in for the connected web service (the portal page and its v1 REST API): users, tokens
 * (JWT), posted labels, the point-contents catalogue and downloads. Sign-in is a plain stand-in:
 * signIn(name), or GET signin?name=..., makes a user and a token. The catalogue is the folder
 * <data folder>/point-contents/<id>/ (info.json plus the content file); a content counts as bought
 * only after purchase(token, id) is called, so purchases answer unpaid until then; deleteUser(id)
 * deletes an account. Each request answered is recorded in received.
 */
package com.obvovan.stubserver;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConnectedService implements StubServer.Handler {
    private static final Pattern CONTENT_DOWNLOAD = Pattern.compile("v1/point-contents/(\\d+)/download");
    private static final Pattern LABEL_DOWNLOAD = Pattern.compile("v1/labels/(\\d+)/download");
    private static final Pattern USER = Pattern.compile("v1/users/(\\d+)");
    private static final Pattern LABEL_FILE = Pattern.compile("labels/(\\d+)\\.lbx");
    private static final Pattern CONTENT_FILE = Pattern.compile("point-contents/(\\d+)/[^/]+");

    private final StubServer server;
    private final Algorithm algorithm;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, String> users = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> purchases = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> labels = new ConcurrentHashMap<>();
    /** Each request answered, as "METHOD path" (path below the service's base), in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    ConnectedService(StubServer server) {
        this.server = server;
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        algorithm = Algorithm.HMAC256(secret);
    }

    /** Signs a new user in and returns the access token the portal page would hand the app. */
    public String signIn(String displayName) {
        int id = ids.incrementAndGet();
        users.put(id, displayName);
        return JWT.create().withSubject(String.valueOf(id)).withIssuedAt(new Date())
                .withExpiresAt(new Date(System.currentTimeMillis() + 3_600_000)).sign(algorithm);
    }

    /** Deletes the user's account: the service answers 404 for it from then on. */
    public void deleteUser(int id) {
        users.remove(id);
        purchases.remove(id);
    }

    /** Marks a content of the catalogue as bought by the token's user. */
    public void purchase(String token, int contentId) {
        Integer user = user(token);
        if (user == null || !new File(contents(), contentId + "/info.json").isFile()) throw new IllegalArgumentException("no such user or content");
        purchases.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(contentId);
    }

    /** The catalogue folder: one folder per content id holding info.json and the content file. */
    public File contents() {
        return new File(server.dataDir, "point-contents");
    }

    private Integer user(String token) {
        try {
            Integer id = Integer.valueOf(JWT.require(algorithm).build().verify(token).getSubject());
            return users.containsKey(id) ? id : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void handle(StubServer.Exchange ex) throws Exception {
        String path = ex.path().substring("/connected/".length());
        try {
            answer(ex, path);
        } finally {
            received.add(ex.method() + " " + path);
        }
    }

    private void answer(StubServer.Exchange ex, String path) throws Exception {
        String auth = ex.header("Authorization");
        Integer user = auth != null && auth.startsWith("Bearer ") ? user(auth.substring(7)) : null;
        Matcher m;
        if (path.isEmpty()) {
            portal(ex);
        } else if (path.equals("signin")) {
            String name = ex.query("name");
            ex.exchange.getResponseHeaders().add("Set-Cookie", "token=" + signIn(name == null || name.isBlank() ? "user" : name) + "; Path=/");
            ex.exchange.getResponseHeaders().set("Location", server.base + "/connected/");
            ex.send(302, "text/plain", new byte[0]);
        } else if (path.startsWith("files/")) {
            file(ex, path.substring("files/".length()));
        } else if ((m = USER.matcher(path)).matches() && ex.method().equals("GET")) {
            String name = users.get(Integer.valueOf(m.group(1)));
            if (name == null) ex.json(404, Map.of("message", "user not found"));
            else ex.json(200, userInfo(Integer.valueOf(m.group(1))));
        } else if (user == null) {
            ex.json(401, Map.of("message", "unauthorized"));
        } else if (path.equals("v1/users/own")) {
            ex.json(200, userInfo(user));
        } else if (path.equals("v1/users/own/point-contents/purchases")) {
            List<Object> bought = new ArrayList<>();
            for (int id : purchases.getOrDefault(user, Set.of())) bought.add(info(id));
            ex.json(200, bought);
        } else if ((m = CONTENT_DOWNLOAD.matcher(path)).matches() && ex.method().equals("POST")) {
            int id = Integer.parseInt(m.group(1));
            File file = contentFile(id);
            if (file == null) ex.json(404, Map.of("message", "content not found"));
            else if (!purchases.getOrDefault(user, Set.of()).contains(id)) ex.json(403, Map.of("message", "not purchased"));
            else ex.json(200, Map.of("download_url", server.base + "/connected/files/point-contents/" + id + "/" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8)));
        } else if (path.equals("v1/labels") && ex.method().equals("POST")) {
            postLabel(ex, user);
        } else if ((m = LABEL_DOWNLOAD.matcher(path)).matches() && ex.method().equals("POST")) {
            Map<String, Object> label = labels.get(Integer.valueOf(m.group(1)));
            if (label == null) ex.json(404, Map.of("message", "label not found"));
            else ex.json(200, Map.of("download_url", server.base + "/connected/files/labels/" + m.group(1) + ".lbx"));
        } else {
            ex.json(404, Map.of("message", "not found"));
        }
    }

    private Map<String, Object> userInfo(int id) {
        return Map.of("id", id, "display_name", users.get(id), "language", Map.of("id", 1, "name", "ja"), "country", Map.of("id", 1, "name", "jp"));
    }

    private JsonObject info(int id) throws IOException {
        JsonObject info = JsonParser.parseString(Files.readString(new File(contents(), id + "/info.json").toPath())).getAsJsonObject();
        info.addProperty("id", id);
        return info;
    }

    private File contentFile(int id) {
        File[] files = new File(contents(), String.valueOf(id)).listFiles(f -> f.isFile() && !f.getName().equals("info.json"));
        return files == null || files.length == 0 ? null : files[0];
    }

    // POST v1/labels with the label the app hands the page (SelectedLabel: label_file in Base64, label_name, ...)
    private void postLabel(StubServer.Exchange ex, int user) throws IOException {
        JsonElement body = ex.jsonBody();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("label_file")) {
            ex.json(400, Map.of("message", "label_file missing"));
            return;
        }
        JsonObject label = body.getAsJsonObject();
        int id = ids.incrementAndGet();
        Map<String, Object> stored = new ConcurrentHashMap<>();
        stored.put("user", user);
        stored.put("name", label.has("label_name") ? label.get("label_name").getAsString() : "label");
        stored.put("file", Base64.getMimeDecoder().decode(label.get("label_file").getAsString()));
        labels.put(id, stored);
        ex.json(201, Map.of("id", id, "name", stored.get("name")));
    }

    private void file(StubServer.Exchange ex, String path) throws IOException {
        Matcher label = LABEL_FILE.matcher(path);
        Matcher content = CONTENT_FILE.matcher(path);
        File contentFile = content.matches() ? contentFile(Integer.parseInt(content.group(1))) : null;
        if (label.matches() && labels.containsKey(Integer.valueOf(label.group(1)))) {
            ex.send(200, "application/octet-stream", (byte[]) labels.get(Integer.valueOf(label.group(1))).get("file"));
        } else if (contentFile != null) {
            ex.send(200, "application/octet-stream", Files.readAllBytes(contentFile.toPath()));
        } else {
            ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The portal page: requestToken() hands the signed-in user's token (cookie "token") to the app's "android" bridge. */
    private void portal(StubServer.Exchange ex) throws IOException {
        String cookie = ex.header("Cookie");
        String token = "";
        if (cookie != null) {
            for (String c : cookie.split(";\\s*")) if (c.startsWith("token=")) token = c.substring(6);
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>"
                + "function requestToken(){android.onCallbackToRequestToken('" + (user(token) == null ? "" : token) + "');}"
                + "</script></head><body><form action=\"signin\"><input name=\"name\"><button>Sign in</button></form></body></html>";
        ex.send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
