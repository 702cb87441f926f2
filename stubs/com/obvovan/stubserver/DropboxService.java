/*
 * Stand-in for Dropbox's API (api.dropboxapi.com and content.dropboxapi.com, reached through
 * DropboxRequestor): current account, create folder, upload, shared links and token revoke, with
 * the uploads stored under <data folder>/dropbox/<account>/ and served back at their shared
 * links. Sign-in (OAuth) is a plain stand-in: any bearer token that was not revoked names an
 * account derived from it.
 */
package com.obvovan.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class DropboxService implements StubServer.Handler {
    private final StubServer server;
    private final Set<String> revoked = ConcurrentHashMap.newKeySet();
    /** account -> (path_lower -> shared link metadata) */
    private final Map<String, Map<String, Map<String, Object>>> links = new ConcurrentHashMap<>();

    DropboxService(StubServer server) {
        this.server = server;
    }

    /** The folder holding an account's stored files; the account is the one a token names. */
    public File root(String token) {
        return new File(server.dataDir, "dropbox/" + account(token));
    }

    @Override
    public void handle(StubServer.Exchange ex) throws Exception {
        String path = ex.path().substring("/dropbox/".length());
        if (path.startsWith("s/")) {
            sharedFile(ex, URLDecoder.decode(path.substring(2), StandardCharsets.UTF_8));
            return;
        }
        String auth = ex.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (token.isEmpty() || revoked.contains(token)) {
            ex.json(401, error("invalid_access_token", Map.of(".tag", "invalid_access_token")));
            return;
        }
        String call = path.substring(path.indexOf('/') + 1);
        JsonObject arg = parse(call.equals("2/files/upload") ? ex.header("Dropbox-API-Arg") : ex.text());
        switch (call) {
            case "2/users/get_current_account": ex.json(200, account(token, true)); break;
            case "2/auth/token/revoke": revoked.add(token); ex.send(200, "application/json", "null".getBytes(StandardCharsets.UTF_8)); break;
            case "2/files/create_folder_v2": createFolder(ex, token, arg); break;
            case "2/files/upload": upload(ex, token, arg); break;
            case "2/sharing/create_shared_link_with_settings": createLink(ex, token, arg); break;
            case "2/sharing/list_shared_links": listLinks(ex, token, arg); break;
            default: ex.json(400, error("unknown_call", Map.of(".tag", "other")));
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String account(String token) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(token.getBytes(StandardCharsets.UTF_8))).substring(0, 35);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> account(String token, boolean full) {
        String id = account(token);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("account_id", "dbid:" + id);
        String given = "User", surname = id.substring(0, 6);
        a.put("name", Map.of("given_name", given, "surname", surname, "familiar_name", given,
                "display_name", given + " " + surname, "abbreviated_name", "U" + surname.charAt(0)));
        a.put("email", "user-" + id.substring(0, 8) + "@example.com");
        a.put("email_verified", true);
        a.put("disabled", false);
        a.put("locale", "en");
        a.put("referral_link", server.base + "/dropbox/referral/" + id.substring(0, 8));
        a.put("is_paired", false);
        a.put("account_type", Map.of(".tag", "basic"));
        a.put("root_info", Map.of(".tag", "user", "root_namespace_id", String.valueOf(id.hashCode() & 0x7fffffff), "home_namespace_id", String.valueOf(id.hashCode() & 0x7fffffff)));
        return a;
    }

    private static Map<String, Object> error(String summary, Map<String, Object> error) {
        return Map.of("error_summary", summary + "/", "error", error);
    }

    private static Map<String, Object> pathError(String tag, String sub) {
        return error("path/" + sub, Map.of(".tag", tag, tag, Map.of(".tag", sub)));
    }

    /** The stored file for a Dropbox path ("/a/b.png"); null for a bad path. */
    private File file(String token, String path) {
        // Dropbox treats paths case-insensitively, but this maps the path as given onto the file
        // system, so on a case-sensitive one "/A.png" and "/a.png" are two stored files.
        if (path == null || !path.startsWith("/") || path.contains("/../") || path.endsWith("/..")) return null;
        return new File(root(token), path.substring(1));
    }

    /** With autorename, "a.png" becomes "a (1).png" and so on while the name is taken. */
    private static File freeName(File f) {
        String name = f.getName();
        int dot = f.isDirectory() || name.lastIndexOf('.') <= 0 ? name.length() : name.lastIndexOf('.');
        File candidate = f;
        for (int i = 1; candidate.exists(); i++) {
            candidate = new File(f.getParentFile(), name.substring(0, dot) + " (" + i + ")" + name.substring(dot));
        }
        return candidate;
    }

    private String pathOf(String token, File f) {
        return f.getAbsolutePath().substring(root(token).getAbsolutePath().length()).replace(File.separatorChar, '/');
    }

    private Map<String, Object> metadata(String token, File f) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        String path = pathOf(token, f);
        m.put("name", f.getName());
        m.put("id", "id:" + account(path).substring(0, 22));
        m.put("path_lower", path.toLowerCase());
        m.put("path_display", path);
        if (f.isFile()) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = iso.format(new Date(f.lastModified()));
            // Dropbox echoes the client_modified argument of an upload; this stub ignores it and
            // reports the file's own modification time for both fields.
            m.put("client_modified", modified);
            m.put("server_modified", modified);
            // Unlike Dropbox's file metadata, this carries no content_hash.
            m.put("rev", account(path + f.length() + f.lastModified()).substring(0, 16));
            m.put("size", f.length());
            m.put("is_downloadable", true);
        }
        return m;
    }

    private void createFolder(StubServer.Exchange ex, String token, JsonObject arg) throws IOException {
        File dir = file(token, arg.has("path") ? arg.get("path").getAsString() : null);
        if (dir == null || dir.getParentFile() == null) {
            ex.json(400, error("malformed_path", Map.of(".tag", "path")));
            return;
        }
        if (dir.exists()) {
            if (!arg.has("autorename") || !arg.get("autorename").getAsBoolean()) {
                ex.json(409, pathError("path", "conflict"));
                return;
            }
            dir = freeName(dir);
        }
        dir.mkdirs();
        ex.json(200, Map.of("metadata", metadata(token, dir)));
    }

    private void upload(StubServer.Exchange ex, String token, JsonObject arg) throws IOException {
        File f = file(token, arg.has("path") ? arg.get("path").getAsString() : null);
        if (f == null || f.getName().isEmpty()) {
            ex.json(400, error("malformed_path", Map.of(".tag", "path")));
            return;
        }
        // Only "overwrite" replaces an existing file; Dropbox's "update" mode, which overwrites
        // when the given rev matches, is treated here like "add".
        String mode = !arg.has("mode") ? "add" : arg.get("mode").isJsonObject()
                ? arg.getAsJsonObject("mode").get(".tag").getAsString() : arg.get("mode").getAsString();
        if (f.exists() && !mode.equals("overwrite")) {
            if (!arg.has("autorename") || !arg.get("autorename").getAsBoolean()) {
                ex.json(409, error("path/conflict/file", Map.of(".tag", "path", "reason", Map.of(".tag", "conflict", "conflict", Map.of(".tag", "file")), "upload_session_id", "")));
                return;
            }
            f = freeName(f);
        }
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ex.body());
        ex.json(200, metadata(token, f));
    }

    private void createLink(StubServer.Exchange ex, String token, JsonObject arg) throws IOException {
        File f = file(token, arg.has("path") ? arg.get("path").getAsString() : null);
        if (f == null || !f.exists()) {
            ex.json(409, error("path/not_found", Map.of(".tag", "path", "path", Map.of(".tag", "not_found"))));
            return;
        }
        Map<String, Map<String, Object>> accountLinks = links.computeIfAbsent(account(token), k -> new ConcurrentHashMap<>());
        String key = pathOf(token, f).toLowerCase();
        if (accountLinks.containsKey(key)) {
            ex.json(409, error("shared_link_already_exists", Map.of(".tag", "shared_link_already_exists")));
            return;
        }
        Map<String, Object> link = metadata(token, f);
        link.remove("path_display");
        link.remove("is_downloadable");
        link.put(".tag", f.isFile() ? "file" : "folder");
        link.put("url", server.base + "/dropbox/s/" + URLEncoder.encode(account(token) + pathOf(token, f), StandardCharsets.UTF_8));
        // These permissions are fixed: the settings argument (expiry, password, visibility) that
        // Dropbox applies is ignored here.
        link.put("link_permissions", Map.of("can_revoke", true, "visibility_policies", List.of(), "can_set_expiry", true,
                "can_remove_expiry", true, "allow_download", true, "can_allow_download", true, "can_disallow_download", false,
                "allow_comments", true, "team_restricts_comments", false));
        accountLinks.put(key, link);
        ex.json(200, link);
    }

    private void listLinks(StubServer.Exchange ex, String token, JsonObject arg) throws IOException {
        String path = arg.has("path") ? arg.get("path").getAsString().toLowerCase() : null;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : links.getOrDefault(account(token), Map.of()).entrySet()) {
            if (path == null || e.getKey().equals(path)) list.add(e.getValue());
        }
        // Every matching link comes back at once with has_more false; the cursor argument Dropbox
        // uses for further pages is ignored.
        ex.json(200, Map.of("links", list, "has_more", false));
    }

    /** GET s/<account>/<path>: the stored file behind a shared link, or a folder's file names. */
    private void sharedFile(StubServer.Exchange ex, String accountAndPath) throws IOException {
        int slash = accountAndPath.indexOf('/');
        String path = slash < 0 ? "" : accountAndPath.substring(slash);
        File root = new File(server.dataDir, "dropbox/" + (slash < 0 ? accountAndPath : accountAndPath.substring(0, slash)));
        File f = new File(root, path);
        boolean shared = links.getOrDefault(root.getName(), Map.of()).containsKey(path.toLowerCase());
        if (!shared || !f.exists() || path.contains("/../")) {
            ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (f.isDirectory()) {
            String[] names = f.list();
            ex.send(200, "text/plain; charset=utf-8", String.join("\n", names == null ? new String[0] : names).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = Files.probeContentType(f.toPath());
            // The raw bytes are sent straight away, whereas a Dropbox shared link opens a preview
            // page unless dl=1 is asked for.
            ex.send(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
        }
    }
}
