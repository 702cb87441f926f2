/* Stand-in for the type-B printer library (com.example vendor library, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.example.brotherdll;

import android.content.Context;
import android.net.Uri;

import com.obvovan.sdk.StandInPrinter;

import java.io.IOException;
import java.io.InputStream;

/** The calls both ports share; every answer is text, "1" for success and "0" for failure. */
public abstract class PortConnection {
    private StandInPrinter device;

    String open(String address) {
        StandInPrinter found = StandInPrinter.find(address);
        if (found == null || !found.open()) return "0";
        device = found;
        return "1";
    }

    private boolean ready() {
        return device != null && device.isOpen();
    }

    private String send(String kind, String detail) {
        if (!ready() || device.status != StandInPrinter.Status.READY) return "0";
        device.receive(kind, detail, null);
        return "1";
    }

    public String setup(int width, int height, int speed, int density, int sensor, int sensorDistance, int offset) {
        return send("setup", "SIZE " + width + " mm," + height + " mm SPEED " + speed + " DENSITY " + density
                + " SENSOR " + sensor + "," + sensorDistance + " OFFSET " + offset);
    }

    public String sendcommand(String message) {
        return send("command", message);
    }

    /** Prints the PDF the Uri names, once it can be read whole. */
    public String printPDFbyPath(Context ctx, Uri uri, int x, int y, int printerDpi) {
        long size = readable(ctx, uri);
        if (size <= 0) return "0";
        return send("pdf", uri + " at " + x + "," + y + " " + printerDpi + "dpi " + size + " bytes");
    }

    public String sendfile(Context ctx, Uri uri) {
        long size = readable(ctx, uri);
        if (size < 0) return "0";
        return send("file", uri + " " + size + " bytes");
    }

    private static long readable(Context ctx, Uri uri) {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            if (in == null) return -1;
            long size = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) size += n;
            return size;
        } catch (IOException | SecurityException e) {
            return -1;
        }
    }

    public String clearbuffer() {
        return ready() ? "1" : "0";
    }

    public String closeport(int timeout) {
        if (device == null) return "0";
        device.close();
        device = null;
        return "1";
    }

    /** Two hex digits: 00 ready, 01 cover open, 02 jam, 04 no media, 20 busy, 80 other. */
    public String printerstatus(int timeout) {
        if (!ready()) return "";
        switch (device.status) {
            case READY: return "00";
            case COVER_OPEN: return "01";
            case PAPER_JAM: return "02";
            case NO_MEDIA: return "04";
            case BUSY: return "20";
            default: return "80";
        }
    }
}
