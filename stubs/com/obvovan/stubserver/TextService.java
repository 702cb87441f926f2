/*
 * Stand-in for Google Cloud Translation v2 (POST language/translate/v2?q&target&key&format),
 * served by StubServer. No translation engine is at hand, so the answer is derived plainly from
 * the text and the target language: "[<target>] <text>", with the source language guessed from
 * the text's script.
 */
package com.obvovan.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TextService {
    private TextService() {
    }

    static void translate(StubServer.Exchange ex) throws Exception {
        if (!ex.path().endsWith("/language/translate/v2")) {
            ex.json(404, StubServer.error(404, "Not found"));
            return;
        }
        // q may repeat, in the query or in a form body.
        List<String> q = new ArrayList<>();
        String target = null, key = null;
        for (String raw : new String[]{ex.exchange.getRequestURI().getRawQuery(), ex.form().isEmpty() ? null : ex.text()}) {
            if (raw == null) continue;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String name = pair.substring(0, eq), value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (name.equals("q")) q.add(value);
                else if (name.equals("target")) target = value;
                else if (name.equals("key")) key = value;
            }
        }
        if (key == null || key.isEmpty()) {
            ex.json(403, StubServer.error(403, "The request is missing a valid API key."));
            return;
        }
        if (target == null || !target.matches("[a-z]{2,3}(-[A-Za-z]{2,4})?") || q.isEmpty()) {
            ex.json(400, StubServer.error(400, "Invalid Value"));
            return;
        }
        List<Object> translations = new ArrayList<>();
        // The format and source parameters are ignored, whereas Google escapes HTML in the result
        // when format is html (the default) and leaves out detectedSourceLanguage when source is
        // given.
        for (String text : q) {
            translations.add(Map.of("translatedText", "[" + target + "] " + text, "detectedSourceLanguage", language(text)));
        }
        ex.json(200, Map.of("data", Map.of("translations", translations)));
    }

    private static String language(String text) {
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            switch (script) {
                case HIRAGANA: case KATAKANA: return "ja";
                case HANGUL: return "ko";
                case HAN: return "zh-CN";
                case THAI: return "th";
                case CYRILLIC: return "ru";
                case LATIN: return "en";
                default: break;
            }
        }
        return "und";
    }
}
