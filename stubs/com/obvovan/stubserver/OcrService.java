/*
 * Stand-in for Google Vision images:annotate and Baidu OCR (token, general_basic), served by
 * StubServer. No OCR engine is served as a package, so the "text" is read off the posted image
 * plainly: its size and its average colour (web-safe), e.g. "64x32 #ff0000".
 */
package com.obvovan.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class OcrService {
    private OcrService() {
    }

    /** The words seen in an image (size, average colour), or null when it is no image. */
    static List<String> words(String base64) {
        try {
            String clean = base64.replaceAll("\\s", "").replace('-', '+').replace('_', '/').replace("=", "");
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(clean)));
            if (image == null) return null;
            long r = 0, g = 0, b = 0;
            int w = image.getWidth(), h = image.getHeight();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = image.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
            }
            long n = (long) w * h;
            // Rounded to web-safe steps (0x33), so JPEG noise doesn't change the answer.
            return List.of(w + "x" + h, String.format("#%02x%02x%02x", Math.round(r / (51.0 * n)) * 51, Math.round(g / (51.0 * n)) * 51, Math.round(b / (51.0 * n)) * 51));
        } catch (Exception e) {
            return null;
        }
    }

    // POST v1/images:annotate?key=... {"requests":[{"image":{"content":..},"features":[{"type":"TEXT_DETECTION"}]}]}
    static void vision(StubServer.Exchange ex) throws Exception {
        // Any key value passes here, whereas Google rejects a key that isn't valid.
        if (!ex.path().endsWith("/v1/images:annotate") || ex.query("key") == null) {
            ex.json(ex.query("key") == null ? 403 : 404, StubServer.error(403, "The request is missing a valid API key."));
            return;
        }
        JsonElement body = ex.jsonBody();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("requests")) {
            ex.json(400, StubServer.error(400, "Invalid JSON payload received."));
            return;
        }
        List<Object> responses = new ArrayList<>();
        for (JsonElement request : body.getAsJsonObject().getAsJsonArray("requests")) {
            JsonObject image = request.getAsJsonObject().getAsJsonObject("image");
            // Only image.content is read, so an image given by image.source, which Vision would
            // fetch, gets the Bad image data error here.
            List<String> words = image == null || !image.has("content") ? null : words(image.get("content").getAsString());
            Map<String, Object> response = new LinkedHashMap<>();
            if (words == null) {
                response.put("error", Map.of("code", 3, "message", "Bad image data."));
            } else if (request.toString().contains("TEXT_DETECTION")) {
                // Only fullTextAnnotation is given here, while Vision's text detection also
                // returns a textAnnotations list.
                response.put("fullTextAnnotation", Map.of("text", String.join(" ", words) + "\n"));
            }
            responses.add(response);
        }
        ex.json(200, Map.of("responses", responses));
    }

    // GET oauth/2.0/token?grant_type=client_credentials&client_id&client_secret, then
    // POST rest/2.0/ocr/v1/general_basic (form: access_token, image, ...)
    static void baidu(StubServer.Exchange ex) throws Exception {
        if (ex.path().endsWith("/oauth/2.0/token")) {
            String id = ex.query("client_id"), secret = ex.query("client_secret");
            if (!"client_credentials".equals(ex.query("grant_type")) || id == null || secret == null || id.isEmpty()) {
                ex.json(401, Map.of("error", "invalid_client", "error_description", "unknown client id"));
                return;
            }
            ex.json(200, Map.of("access_token", token(id, secret), "expires_in", 2592000));
        } else if (ex.path().endsWith("/rest/2.0/ocr/v1/general_basic")) {
            Map<String, String> form = ex.form();
            String accessToken = form.get("access_token");
            if (accessToken == null || !issuedHere(accessToken)) {
                ex.json(200, Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
                return;
            }
            List<String> words = form.get("image") == null ? null : words(form.get("image"));
            if (words == null) {
                ex.json(200, Map.of("error_code", 216201, "error_msg", "image format error"));
                return;
            }
            List<Object> result = new ArrayList<>();
            for (String w : words) result.add(Map.of("words", w));
            ex.json(200, Map.of("log_id", System.nanoTime(), "words_result_num", words.size(), "words_result", result));
        } else {
            ex.json(404, Map.of("error_code", 3, "error_msg", "Unsupported openapi method"));
        }
    }

    /** "24.<client id in hex>.<signature>": the signature lets general_basic tell its own tokens. */
    private static String token(String id, String secret) throws Exception {
        // The secret is never checked: any secret with a non-empty client_id gets a token here,
        // where Baidu gives one only for a matching key and secret.
        String key = HexFormat.of().formatHex(id.getBytes(StandardCharsets.UTF_8));
        return "24." + key + "." + signature(key);
    }

    private static boolean issuedHere(String accessToken) throws Exception {
        String[] parts = accessToken.split("\\.");
        // No expiry is checked, so a token stays valid here past the expires_in the token answer
        // states.
        return parts.length == 3 && parts[0].equals("24") && parts[2].equals(signature(parts[1]));
    }

    private static String signature(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(("baidu-stand-in:" + key).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(digest, 0, 8);
    }
}
