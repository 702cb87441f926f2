/*
 * Stand-in for the firmware update service (verCheck, fileUpdate and the firmware file download)
 * that FirmUpdater calls, served from the folder <data folder>/firmware/<model>/<category>/<id>/,
 * where each file is one version of that firmware, named <version>.PDZ. FirmUpdater turns every
 * file URL into https, so the files are also served over TLS on a second loopback port with a
 * certificate made at first use (JDK keytool) that this JVM's HttpsURLConnection is set to trust.
 */
package com.obvovan.stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class FirmwareService implements StubServer.Handler {
    private final StubServer server;
    private String httpsBase;

    FirmwareService(StubServer server) {
        this.server = server;
    }

    /** The folder of a model's firmware: <category>/<id>/<version>.PDZ under it. */
    public File folder(String modelName) {
        return new File(server.dataDir, "firmware/" + modelName);
    }

    @Override
    public void handle(StubServer.Exchange ex) throws Exception {
        String path = ex.path();
        String request = ex.text();
        String model = tag(request, "Name");
        model = model == null ? null : model.replaceFirst("^\\S+ ", "");
        if (path.startsWith("/firmupdate/files/")) {
            File f = new File(server.dataDir, "firmware/" + path.substring("/firmupdate/files/".length()));
            if (f.isFile() && !path.contains("..")) ex.send(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            else ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (model == null) {
            ex.send(400, "text/plain", "Request format is invalid.".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/verCheck")) {
            // Every firmware the model has: <Firm><Category/><Id/></Firm>
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ResponseInfo>\n<FirmInfo>\n");
            File[] categories = folder(model).listFiles(File::isDirectory);
            for (File category : categories == null ? new File[0] : categories) {
                File[] ids = category.listFiles(File::isDirectory);
                for (File id : ids == null ? new File[0] : ids) {
                    xml.append("<Firm><Category>").append(category.getName()).append("</Category><Id>").append(id.getName()).append("</Id></Firm>\n");
                }
            }
            xml.append("</FirmInfo>\n</ResponseInfo>\n");
            ex.send(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/fileUpdate")) {
            // The newest file of the asked firmware; VersionCheck 0 when it is newer than the sent version.
            String category = tag(request, "Category"), id = tag(request, "Id"), version = tag(request, "Version");
            File[] files = category == null || id == null ? null : new File(folder(model), category + "/" + id).listFiles((d, n) -> n.endsWith(".PDZ"));
            if (files == null || files.length == 0) {
                ex.send(404, "text/plain", "no such firmware".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File newest = files[0];
            for (File f : files) if (compare(stem(f), stem(newest)) > 0) newest = f;
            boolean newer = compare(stem(newest), version == null ? "" : version.replaceFirst("^V", "")) > 0;
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ResponseInfo>\n<FirmUpdateInfo><Firm>"
                    + "<Category>" + category + "</Category><Id>" + id + "</Id>"
                    + "<Version>V" + stem(newest) + "</Version><VersionCheck>" + (newer ? "0" : "1") + "</VersionCheck>"
                    + "<Path>" + httpsBase() + "/firmupdate/files/" + model + "/" + category + "/" + id + "/" + newest.getName() + "</Path>"
                    + "</Firm></FirmUpdateInfo>\n</ResponseInfo>\n";
            ex.send(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } else {
            ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String stem(File f) {
        return f.getName().substring(0, f.getName().lastIndexOf('.'));
    }

    /** Compares versions part by part as numbers: "1.10" > "1.9" > "000". */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** Starts the TLS listener once, serving the same handler, and makes HttpsURLConnection trust it. */
    private synchronized String httpsBase() throws Exception {
        if (httpsBase == null) {
            File store = new File(server.dataDir, "tls.p12");
            if (!store.isFile()) {
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                        "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                        "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubserver")
                        .redirectErrorStream(true).start();
                p.getInputStream().readAllBytes();
                if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "stubserver".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubserver".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/firmupdate/files/", StubServer.serve(this));
            https.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            httpsBase = "https://127.0.0.1:" + https.getAddress().getPort();
        }
        return httpsBase;
    }
}
