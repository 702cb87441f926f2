/*
 * Stand-in for the outside servers the app calls (firmware update service, connected service,
 * Google Vision, Baidu OCR, Google Translate, Firebase Dynamic Links, the short-URL service,
 * Dropbox's API, the template catalogue and the Home page CMS): one loopback HTTP server on 127.0.0.1 that computes every answer from the
 * request. start() points the app's base-URL settings (JVM system properties "url.*") here.
 */
package com.obvovan.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer instance;

    private final HttpServer http;
    /** Base of this server, e.g. "http://127.0.0.1:41234". */
    public final String base;
    /** Folder the services keep their files in (firmware, contents, uploads). */
    public final File dataDir;
    public final FirmwareService firmware;
    public final ConnectedService connected;
    public final DropboxService dropbox;
    public final CatalogueService catalogue;
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    private final AtomicInteger shortLinkCount = new AtomicInteger();

    /** Starts the server once per class loader (a data folder from "stubserver.dir" or a temp one) and points the settings at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                String dir = System.getProperty("stubserver.dir");
                instance = new StubServer(dir != null ? new File(dir) : Files.createTempDirectory("stubserver").toFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        instance.pointSettingsHere();
        return instance;
    }

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        firmware = new FirmwareService(this);
        connected = new ConnectedService(this);
        dropbox = new DropboxService(this);
        catalogue = new CatalogueService(this);
        route("/firmupdate/", firmware);
        route("/connected/", connected);
        route("/dropbox/", dropbox);
        route("/escloud/", catalogue);
        route("/cms/", catalogue);
        route("/vision/", OcrService::vision);
        route("/baidu/", OcrService::baidu);
        route("/translate/", TextService::translate);
        route("/v1/shortLinks", this::dynamicLink);
        route("/shorturl/", this::createShortUrl);
        route("/s/", this::resolveShortLink);
        http.start();
    }

    /** Sets each base-URL setting the app reads to this server. */
    public void pointSettingsHere() {
        System.setProperty("url.firmupdate", base + "/firmupdate/es_update.asmx");
        System.setProperty("url.connected", base + "/connected/");
        System.setProperty("url.vision", base + "/vision/");
        System.setProperty("url.baidu", base + "/baidu/");
        System.setProperty("url.translate", base + "/translate/");
        System.setProperty("url.dynamiclinks", base);
        System.setProperty("url.shorturl", base + "/shorturl/");
        System.setProperty("url.dropbox", base + "/dropbox/");
        System.setProperty("url.escloud", base + "/escloud/");
        System.setProperty("url.cms", base + "/cms/");
    }

    interface Handler {
        void handle(Exchange ex) throws Exception;
    }

    private void route(String path, Handler handler) {
        http.createContext(path, serve(handler));
    }

    /** Answers each exchange through handler: a failure answers 500, and the exchange is closed. */
    static HttpHandler serve(Handler handler) {
        return e -> {
            Exchange ex = new Exchange(e);
            try {
                handler.handle(ex);
            } catch (Exception failure) {
                ex.send(500, "text/plain", String.valueOf(failure).getBytes(StandardCharsets.UTF_8));
            } finally {
                e.close();
            }
        };
    }

    /** Stores a long URL and returns the short link that /s/ resolves back to it. */
    public String shorten(String longUrl) {
        String code = Integer.toString(shortLinkCount.incrementAndGet(), 36) + Integer.toString(Math.abs(longUrl.hashCode()) % 1296, 36);
        shortLinks.put(code, longUrl);
        return base + "/s/" + code;
    }

    /** The long URL a short link of this server stands for, or null. */
    public String resolve(String shortLink) {
        String prefix = base + "/s/";
        return shortLink.startsWith(prefix) ? shortLinks.get(shortLink.substring(prefix.length())) : null;
    }

    // Firebase Dynamic Links: POST /v1/shortLinks?key=... {dynamicLinkInfo{dynamicLinkDomain,link,...},suffix{option}}
    private void dynamicLink(Exchange ex) throws IOException {
        // Any key value passes here, and a body with longDynamicLink instead of dynamicLinkInfo,
        // which Firebase accepts, gets 400.
        if (ex.query("key") == null) {
            ex.json(400, error(400, "API key not valid"));
            return;
        }
        JsonElement body = ex.jsonBody();
        JsonElement info = body != null && body.isJsonObject() ? body.getAsJsonObject().get("dynamicLinkInfo") : null;
        JsonElement link = info != null && info.isJsonObject() ? info.getAsJsonObject().get("link") : null;
        if (link == null || !link.getAsString().matches("https?://.+")) {
            ex.json(400, error(400, "Bad link"));
            return;
        }
        // The short link is made on this server, not on dynamicLinkInfo's dynamicLinkDomain as
        // Firebase does, and suffix.option is ignored.
        String shortLink = shorten(link.getAsString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("shortLink", shortLink);
        reply.put("previewLink", shortLink + "?d=1");
        ex.json(200, reply);
    }

    // Short-URL service: POST createShortUrl {"originUrl": url} -> {"data": shortUrl}
    private void createShortUrl(Exchange ex) throws IOException {
        JsonElement body = ex.jsonBody();
        JsonElement url = body != null && body.isJsonObject() ? body.getAsJsonObject().get("originUrl") : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", url != null && url.getAsString().matches("https?://.+") ? shorten(url.getAsString()) : null);
        ex.json(200, reply);
    }

    private void resolveShortLink(Exchange ex) throws IOException {
        String target = shortLinks.get(ex.path().substring("/s/".length()));
        if (target == null) {
            ex.send(404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.exchange.getResponseHeaders().set("Location", target);
        ex.send(302, "text/plain", target.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        return Map.of("error", e);
    }

    /** One request and its answer. */
    static final class Exchange {
        final HttpExchange exchange;
        private byte[] body;

        Exchange(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String method() {
            return exchange.getRequestMethod();
        }

        String path() {
            return exchange.getRequestURI().getRawPath();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            return params(exchange.getRequestURI().getRawQuery()).get(name);
        }

        byte[] body() throws IOException {
            if (body == null) {
                InputStream raw = exchange.getRequestBody();
                try (InputStream in = "gzip".equalsIgnoreCase(header("Content-Encoding")) ? new GZIPInputStream(raw) : raw) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    body = out.toByteArray();
                }
            }
            return body;
        }

        String text() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        JsonElement jsonBody() throws IOException {
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() throws IOException {
            return params(text());
        }

        void json(int status, Object value) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        static Map<String, String> params(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }
    }
}
