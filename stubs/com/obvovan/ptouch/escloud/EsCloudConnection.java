/*
 * Stand-in for the template-catalogue SDK (com.obvovan.ptouch.escloud, not served): a small HTTP
 * client of a catalogue service. The real service's host lives inside the SDK, so the base URL is
 * the setting "url.escloud" (a system property); without it every request fails (null).
 * GET {base}categories?contentType&lang&paperType -> [{categoryId, displayName, categoryName, contentReleaseDate yyyy-MM-dd}]
 * GET {base}contents?categoryId&contentType&lang&paperType -> [{contentId, displayName, version, releaseDate yyyy-MM-dd}]
 * GET {base}content?contentId -> the .lbx file
 */
package com.obvovan.ptouch.escloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EsCloudConnection {
    public static boolean isCategoryOrContentsListWithThumnail;
    public static String appName = "";
    public static String printerName = "";
    public static String printerId = "";
    public static String clientId = "";

    public static class CategoryInfo {
        public String categoryId;
        public String displayName;
        public String categoryName;
        public Date contentReleaseDate;
    }

    public static class ContentInfo {
        public String contentId;
        public String displayName;
        public String version;
        public Date releaseDate;

        public ContentInfo() {
        }

        /** Reads a downloaded file's name: {@code <displayName>,<contentId>,<version>_<yyyyMMdd>.lbx}. */
        public ContentInfo(String localPath) {
            String name = new File(localPath).getName().replaceFirst("\\.lbx$", "");
            String[] parts = name.split(",");
            if (parts.length < 3) return;
            displayName = parts[parts.length - 3];
            contentId = parts[parts.length - 2];
            String rest = parts[parts.length - 1];
            int underscore = rest.lastIndexOf('_');
            version = underscore < 0 ? rest : rest.substring(0, underscore);
            releaseDate = underscore < 0 ? null : date(rest.substring(underscore + 1), "yyyyMMdd");
        }
    }

    public static class Result {
        public final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    private static Date date(String text, String pattern) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String base() {
        String base = System.getProperty("url.escloud");
        return base == null || base.isEmpty() ? null : base.endsWith("/") ? base : base + "/";
    }

    private static byte[] get(String path, String... query) throws IOException {
        String base = base();
        if (base == null) throw new IOException("no catalogue service set");
        StringBuilder url = new StringBuilder(base).append(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                    .append(URLEncoder.encode(query[i + 1] == null ? "" : query[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("X-App-Name", appName);
        connection.setRequestProperty("X-Printer-Name", printerName);
        try {
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static JSONArray getArray(String path, String... query) throws IOException, JSONException {
        return new JSONArray(new String(get(path, query), StandardCharsets.UTF_8));
    }

    /** The categories of a content type for one language and paper, or null when the request fails. */
    public CategoryInfo[] getCategoryList(String token, String contentType, String lang, String paperType) {
        try {
            JSONArray array = getArray("categories", "contentType", contentType, "lang", lang, "paperType", paperType,
                    "thumbnail", String.valueOf(isCategoryOrContentsListWithThumnail));
            CategoryInfo[] list = new CategoryInfo[array.length()];
            for (int i = 0; i < list.length; i++) {
                JSONObject item = array.getJSONObject(i);
                CategoryInfo info = new CategoryInfo();
                info.categoryId = item.getString("categoryId");
                info.displayName = item.optString("displayName");
                info.categoryName = item.optString("categoryName");
                info.contentReleaseDate = date(item.optString("contentReleaseDate"), "yyyy-MM-dd");
                list[i] = info;
            }
            return list;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** The contents of one category, or null when the request fails. */
    public ContentInfo[] getContentList(String token, String categoryId, String contentType, String lang,
                                        String keyword, String paperType, String sort) {
        try {
            JSONArray array = getArray("contents", "categoryId", categoryId, "contentType", contentType, "lang", lang,
                    "keyword", keyword, "paperType", paperType, "sort", sort);
            ContentInfo[] list = new ContentInfo[array.length()];
            for (int i = 0; i < list.length; i++) {
                JSONObject item = array.getJSONObject(i);
                ContentInfo info = new ContentInfo();
                info.contentId = item.getString("contentId");
                info.displayName = item.optString("displayName");
                info.version = item.optString("version");
                info.releaseDate = date(item.optString("releaseDate"), "yyyy-MM-dd");
                list[i] = info;
            }
            return list;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Downloads one content to destFilePath. */
    public Result getContent(String contentId, String destFilePath) {
        try {
            byte[] data = get("content", "contentId", contentId);
            File dest = new File(destFilePath);
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            Files.write(dest.toPath(), data);
            return new Result(true);
        } catch (IOException e) {
            return new Result(false);
        }
    }
}
