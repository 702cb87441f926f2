/* Stand-in for the event-log SDK (com.obvovan.bflog, not served): stores events as files; upload moves them aside. */
package com.obvovan.bflog;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

public class BfLogFactory {
    /**
     * A logger storing under sendPath, with this install's client id kept in clientIdFilePath
     * (made on first use). Throws when either place can't be written.
     */
    public static BfLogger createLogger(Application application, String clientIdFilePath, String sendPath,
                                        boolean permitted, Map<String, String> common) throws IOException {
        File idFile = new File(clientIdFilePath);
        String clientId;
        if (idFile.isFile()) {
            clientId = new String(Files.readAllBytes(idFile.toPath()), StandardCharsets.UTF_8).trim();
        } else {
            clientId = UUID.randomUUID().toString();
            File parent = idFile.getParentFile();
            if (parent != null) parent.mkdirs();
            Files.write(idFile.toPath(), clientId.getBytes(StandardCharsets.UTF_8));
        }
        File dir = new File(sendPath);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + sendPath);
        return new BfLogger(dir, clientId, permitted, common);
    }
}
