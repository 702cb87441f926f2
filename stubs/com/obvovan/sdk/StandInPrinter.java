/* Stand-in for a label printer device, shared by the printer-SDK stand-ins (see the class comment). */
package com.obvovan.sdk;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a label printer device (there is no printer on this machine), shared by the three
 * printer-SDK stand-ins (com.obvovan.sdk.lmprinter, com.obvovan.ptouch.sdk, com.example's type-B
 * library). A run places a printer at an address (Bluetooth MAC, BLE local name or IP) with a
 * model; the SDK stand-ins open it by that address, answer status and info requests from its
 * state, and hand it everything they send, which it records in {@link #received()}.
 */
public final class StandInPrinter {
    /** The printer's condition; each SDK stand-in maps it to its own error codes. */
    public enum Status { READY, COVER_OPEN, NO_MEDIA, PAPER_JAM, BATTERY_WEAK, OVERHEAT, BUSY, SYSTEM_ERROR }

    /** One thing the printer was sent: kind is image, pdf, file, command, setup, firmware, database. */
    public static final class Sent {
        public final String kind;
        public final String detail;
        public final Bitmap image;

        Sent(String kind, String detail, Bitmap image) {
            this.kind = kind;
            this.detail = detail;
            this.image = image;
        }

        @Override
        public String toString() {
            return kind + ":" + detail;
        }
    }

    private static final Map<String, StandInPrinter> placed = new ConcurrentHashMap<>();

    public final String address;
    public final String model;
    public volatile Status status = Status.READY;
    /** Loaded media, named as the v4 SDK names it (the other SDKs map from these). */
    public volatile String mediaType = "PTLaminate";
    public volatile String labelSize = "Width12mm";
    public volatile String inkColor = "Black";
    public volatile String backgroundColor = "White";
    /** Versions in the printer's digit form ("0100" is 1.00), as the app reads them. */
    public volatile String mainFirmVersion = "0100";
    public volatile String mediaVersion = "0100";
    public volatile String bluetoothFirmVersion = "0100";
    public volatile String serialNumber;
    public volatile int bootMode = 0;
    public volatile int batteryLevel = 100;
    public volatile int internalModelFlag = 0;
    private volatile boolean open;
    private volatile boolean cancelled;
    private final List<Sent> received = new ArrayList<>();

    private StandInPrinter(String address, String model) {
        this.address = address;
        this.model = model;
        this.serialNumber = "SN" + Integer.toHexString(address.hashCode() & 0xfffff).toUpperCase();
    }

    /** Puts a printer of the given model at the address, replacing any printer there. */
    public static StandInPrinter place(String address, String model) {
        StandInPrinter printer = new StandInPrinter(address, model);
        placed.put(address, printer);
        return printer;
    }

    /** The printer at the address, or null when none is there. */
    public static StandInPrinter find(String address) {
        return address == null ? null : placed.get(address);
    }

    /** Opens the link; false when the printer is switched off (system error). */
    public boolean open() {
        if (status == Status.SYSTEM_ERROR) return false;
        open = true;
        cancelled = false;
        return true;
    }

    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public void cancel() {
        cancelled = true;
    }

    /** True when a print may go: open, not cancelled, ready. */
    public boolean canPrint() {
        return open && !cancelled && status == Status.READY;
    }

    public void receive(String kind, String detail, Bitmap image) {
        synchronized (received) {
            received.add(new Sent(kind, detail, image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false)));
        }
    }

    public List<Sent> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Installs a firmware or media file: its version replaces the matching version. */
    public void install(String path) {
        String version = fileVersion(path);
        receive("firmware", path, null);
        if (version == null) return;
        if (isMedia(path)) mediaVersion = version;
        else mainFirmVersion = version;
    }

    /** A media file tells itself by its name ("media", or the update server's id FP-MEDI). */
    public static boolean isMedia(String path) {
        return new File(path).getName().toLowerCase().contains("medi");
    }

    public String systemReport() {
        return "model=" + model + "\nserial=" + serialNumber + "\nfirmware=" + mainFirmVersion
                + "\nmedia=" + mediaVersion + "\nbluetooth=" + bluetoothFirmVersion
                + "\nbattery=" + batteryLevel + "\nprinted=" + count("image") + "\n";
    }

    private int count(String kind) {
        int n = 0;
        for (Sent s : received()) if (s.kind.equals(kind)) n++;
        return n;
    }

    private static final Pattern VERSION = Pattern.compile("(\\d+(\\.\\d+)?)");

    /** The version a firmware or media file carries: the first number on its first line. */
    public static String fileVersion(String path) {
        if (path == null) return null;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line == null) return null;
            Matcher m = VERSION.matcher(line);
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
