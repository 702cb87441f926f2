/*
 * Stand-in for the template catalogue ("ES cloud", for the escloud client stand-in) and for the
 * Home page CMS hosts, served by StubServer from its data folder:
 *   escloud/<contentType>/<paperType>/<categoryId>/<displayName>,<contentId>,<version>_<yyyymmdd>.lbx
 *     GET escloud/categories?contentType&paperType -> [{categoryId,displayName,categoryName,contentReleaseDate}]
 *     GET escloud/contents?contentType&paperType&categoryId -> [{contentId,displayName,version,releaseDate,fileName}]
 *     GET escloud/content?contentId -> the .lbx file
 *   cms/<path> -> GET cms/<path>, e.g. cms/ENG/html/<model>/2.0.0/app.html
 */
package com.obvovan.stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CatalogueService implements StubServer.Handler {
    private static final Pattern CONTENT = Pattern.compile("(.+),([^,]+),([^,_]+)_(\\d{4})(\\d{2})(\\d{2})\\.lbx");
    private final StubServer server;

    CatalogueService(StubServer server) {
        this.server = server;
    }

    /** The catalogue folder of a content type and paper type: one folder per category under it. */
    public File folder(String contentType, String paperType) {
        return new File(server.dataDir, "escloud/" + contentType + "/" + paperType);
    }

    @Override
    public void handle(StubServer.Exchange ex) throws Exception {
        String path = ex.path();
        if (path.startsWith("/cms/")) {
            File f = new File(server.dataDir, path.substring(1));
            String type = f.getName().endsWith(".html") ? "text/html; charset=utf-8" : Files.probeContentType(f.toPath());
            if (f.isFile() && !path.contains("..")) ex.send(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
            else ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String contentType = ex.query("contentType"), paperType = ex.query("paperType");
        if (path.endsWith("/content")) {
            File f = find(new File(server.dataDir, "escloud"), ex.query("contentId"));
            if (f != null) ex.send(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            else ex.send(404, "text/plain", "no such content".getBytes(StandardCharsets.UTF_8));
        } else if (contentType == null || paperType == null || contentType.contains("..") || paperType.contains("..")) {
            ex.json(400, StubServer.error(400, "contentType and paperType are required"));
        } else if (path.endsWith("/categories")) {
            List<Object> list = new ArrayList<>();
            for (File category : sorted(folder(contentType, paperType).listFiles(File::isDirectory))) {
                String newest = null;
                for (Map<String, Object> c : contents(category)) {
                    if (newest == null || newest.compareTo((String) c.get("releaseDate")) < 0) newest = (String) c.get("releaseDate");
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("categoryId", category.getName());
                info.put("displayName", category.getName());
                info.put("categoryName", category.getName());
                info.put("contentReleaseDate", newest);
                list.add(info);
            }
            ex.json(200, list);
        } else if (path.endsWith("/contents")) {
            String id = ex.query("categoryId");
            File category = id == null || id.contains("..") ? null : new File(folder(contentType, paperType), id);
            if (category == null || !category.isDirectory()) ex.json(404, StubServer.error(404, "no such category"));
            else ex.json(200, contents(category));
        } else {
            ex.json(404, StubServer.error(404, "not found"));
        }
    }

    private static File[] sorted(File[] files) {
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static List<Map<String, Object>> contents(File category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (File f : sorted(category.listFiles())) {
            Matcher m = CONTENT.matcher(f.getName());
            if (!m.matches()) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("contentId", m.group(2));
            c.put("displayName", m.group(1));
            c.put("version", m.group(3));
            c.put("releaseDate", m.group(4) + "-" + m.group(5) + "-" + m.group(6));
            c.put("fileName", f.getName());
            list.add(c);
        }
        return list;
    }

    private static File find(File dir, String contentId) {
        for (File f : sorted(dir.listFiles())) {
            if (f.isDirectory()) {
                File found = find(f, contentId);
                if (found != null) return found;
            } else {
                Matcher m = CONTENT.matcher(f.getName());
                if (m.matches() && m.group(2).equals(contentId)) return f;
            }
        }
        return null;
    }
}
