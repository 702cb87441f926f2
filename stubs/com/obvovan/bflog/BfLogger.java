/* Stand-in for the event-log SDK (com.obvovan.bflog, not served): stores events as files; upload moves them aside. */
package com.obvovan.bflog;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each event goes to its own file event-N.json in the storage folder (common values, the client
 * id, then the event's values); forceUpload moves the stored files into its "uploaded" folder.
 */
public class BfLogger {
    private final File dir;
    private final String clientId;
    private final Map<String, String> common = new LinkedHashMap<>();
    private volatile boolean permitted;
    private long sequence;

    BfLogger(File dir, String clientId, boolean permitted, Map<String, String> common) {
        this.dir = dir;
        this.clientId = clientId;
        this.permitted = permitted;
        if (common != null) this.common.putAll(common);
    }

    public void setPermission(boolean permitted) {
        this.permitted = permitted;
    }

    public synchronized void putCommonValues(Map<String, String> values) {
        common.putAll(values);
    }

    /** Stores one event; nothing while logging is not permitted. */
    public synchronized void out(Map<String, String> values) {
        if (!permitted) return;
        Map<String, String> event = new LinkedHashMap<>(common);
        event.put("common.clientId", clientId);
        event.putAll(values);
        File file;
        do {
            file = new File(dir, "event-" + System.currentTimeMillis() + "-" + (sequence++) + ".json");
        } while (file.exists());
        try {
            Files.write(file.toPath(), new JSONObject(event).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a full disk drops the event, as a logger must not stop the app
        }
    }

    /** Moves every stored event into the "uploaded" folder; nothing while not permitted. */
    public synchronized void forceUpload() {
        if (!permitted) return;
        File[] stored = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (stored == null || stored.length == 0) return;
        File sent = new File(dir, "uploaded");
        sent.mkdirs();
        for (File file : stored) file.renameTo(new File(sent, file.getName()));
    }
}
