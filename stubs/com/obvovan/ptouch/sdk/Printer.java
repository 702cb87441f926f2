/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.obvovan.sdk.StandInPrinter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

/** Talks to the printer that PrinterInfo's address names (MAC, or local name over BLE). */
public class Printer {
    /** Type of the first member of requestPtouchDeviceDependedDataHeaderList's answer. */
    public static class RequestPrinterInfoResult {
        public final PrinterInfo.ErrorCode errorCode;

        public RequestPrinterInfoResult(PrinterInfo.ErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }

    private static volatile PrinterStatus lastResult = new PrinterStatus(PrinterInfo.ErrorCode.ERROR_NONE);

    private PrinterInfo printerInfo = new PrinterInfo();
    private StandInPrinter device;

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    public void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    public void setBluetooth(BluetoothAdapter adapter) {
    }

    public void setBluetoothLowEnergy(Context context, BluetoothAdapter adapter, long timeout) {
    }

    /** The result of the last call made on any Printer. */
    public static PrinterStatus getResult() {
        return lastResult;
    }

    private String address() {
        return printerInfo.port == PrinterInfo.Port.BLE ? printerInfo.localName : printerInfo.macAddress;
    }

    public boolean startCommunication() {
        device = StandInPrinter.find(address());
        boolean ok = device != null && device.open();
        finish(ok ? PrinterInfo.ErrorCode.ERROR_NONE : PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR);
        return ok;
    }

    public boolean endCommunication() {
        if (device != null) device.close();
        return true;
    }

    public boolean cancel() {
        if (device == null) return false;
        device.cancel();
        return true;
    }

    private static PrinterStatus finish(PrinterInfo.ErrorCode code) {
        PrinterStatus status = new PrinterStatus(code);
        lastResult = status;
        return status;
    }

    /** The device's condition as this SDK's error code; ERROR_NONE when it may act. */
    private PrinterInfo.ErrorCode state() {
        if (device == null || !device.isOpen()) return PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR;
        switch (device.status) {
            case COVER_OPEN: return PrinterInfo.ErrorCode.ERROR_COVER_OPEN;
            case NO_MEDIA: return PrinterInfo.ErrorCode.ERROR_NO_CASSETTE;
            case PAPER_JAM: return PrinterInfo.ErrorCode.ERROR_PAPER_JAM;
            case BATTERY_WEAK: return PrinterInfo.ErrorCode.ERROR_BATTERY_EMPTY;
            case OVERHEAT: return PrinterInfo.ErrorCode.ERROR_OVERHEAT;
            case BUSY: return PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR;
            case SYSTEM_ERROR: return PrinterInfo.ErrorCode.ERROR_SYSTEM_ERROR;
            default: return device.canPrint() ? PrinterInfo.ErrorCode.ERROR_NONE : PrinterInfo.ErrorCode.ERROR_CANCEL;
        }
    }

    private PrinterStatus send(String kind, String detail, Bitmap image) {
        PrinterInfo.ErrorCode code = state();
        if (code == PrinterInfo.ErrorCode.ERROR_NONE) device.receive(kind, detail, image);
        return finish(code);
    }

    public PrinterStatus getPrinterStatus() {
        PrinterInfo.ErrorCode code = state();
        return finish(code == PrinterInfo.ErrorCode.ERROR_CANCEL ? PrinterInfo.ErrorCode.ERROR_NONE : code);
    }

    public LabelInfo getLabelInfo() {
        LabelInfo info = new LabelInfo();
        if (getPrinterStatus().errorCode == PrinterInfo.ErrorCode.ERROR_NONE) {
            String mm = device.labelSize.replace("Width", "").replace("mm", "");
            try {
                info.labelNameIndex = LabelInfo.PT.valueOf("W" + mm).ordinal();
            } catch (IllegalArgumentException e) {
                info.labelNameIndex = LabelInfo.PT.UNSUPPORT.ordinal();
            }
        }
        return info;
    }

    public Integer getBootMode() {
        return getPrinterStatus().errorCode == PrinterInfo.ErrorCode.ERROR_NONE ? device.bootMode : null;
    }

    public String getSerialNumber() {
        return getPrinterStatus().errorCode == PrinterInfo.ErrorCode.ERROR_NONE ? device.serialNumber : null;
    }

    public String getSystemReport() {
        return getPrinterStatus().errorCode == PrinterInfo.ErrorCode.ERROR_NONE ? device.systemReport() : null;
    }

    public Pair<RequestPrinterInfoResult, ArrayList<PtouchDeviceDependedDataHeader>> requestPtouchDeviceDependedDataHeaderList() {
        PrinterInfo.ErrorCode code = getPrinterStatus().errorCode;
        if (code != PrinterInfo.ErrorCode.ERROR_NONE) return new Pair<>(new RequestPrinterInfoResult(code), null);
        ArrayList<PtouchDeviceDependedDataHeader> headers = new ArrayList<>();
        headers.add(new PtouchDeviceDependedDataHeader("firmware", device.mainFirmVersion));
        headers.add(new PtouchDeviceDependedDataHeader("media", device.mediaVersion));
        return new Pair<>(new RequestPrinterInfoResult(code), headers);
    }

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    /** Counts the page objects in a PDF file; 0 when it can't be read. */
    public int getPDFFilePages(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
            Matcher m = PAGE.matcher(text);
            int pages = 0;
            while (m.find()) pages++;
            return pages;
        } catch (IOException e) {
            return 0;
        }
    }

    public PrinterStatus printPdfPage(String path, int page, int arg2, int arg3) {
        if (page < 1 || page > getPDFFilePages(path)) return finish(PrinterInfo.ErrorCode.ERROR_SYSTEM_ERROR);
        return send("pdf", path + "#" + page + " copies=" + printerInfo.numberOfCopies, null);
    }

    public PrinterStatus printImage(Bitmap image) {
        return send("image", image.getWidth() + "x" + image.getHeight() + " copies=" + printerInfo.numberOfCopies, image);
    }

    public PrinterStatus printImagesWithFunction(List<? extends Function0<Bitmap>> images) {
        PrinterStatus result = finish(state());
        for (Function0<Bitmap> make : images) {
            result = printImage(make.invoke());
            if (result.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) break;
        }
        return result;
    }

    public PrinterStatus sendBinaryFile(String path) {
        return send("file", path, null);
    }

    public PrinterStatus sendDatabase(String path) {
        return send("database", path, null);
    }

    public PrinterStatus updateFirm(ArrayList<String> paths) {
        PrinterInfo.ErrorCode code = state();
        if (code == PrinterInfo.ErrorCode.ERROR_NONE) for (String path : paths) device.install(path);
        return finish(code);
    }

    public String getFirmFileVer(String path) {
        return StandInPrinter.fileVersion(path);
    }

    public String getMediaFileVer(String path) {
        return StandInPrinter.fileVersion(path);
    }

    public PrinterSpec getPrinterSpec() {
        PrinterSpec spec = new PrinterSpec();
        spec.mSeriesId = 0x30;
        spec.mModelId = 0x60 + printerInfo.printerModel.ordinal();
        return spec;
    }

    private static final String[] WIDTHS = {"3.5 mm", "6 mm", "9 mm", "12 mm", "18 mm", "24 mm", "36 mm"};

    /** The papers a model takes: the widths up to its widest; the N25 takes its own label type 17 too. */
    public static List<LabelParam> getLabelParamList(PrinterInfo.Model model) {
        int widest;
        switch (model) {
            case PT_P710BT: case PT_P715eBT: widest = 6; break;
            case PT_P910BT: widest = 7; break;
            default: widest = 4;
        }
        ArrayList<LabelParam> list = new ArrayList<>();
        for (int i = 0; i < widest; i++) list.add(new LabelParam(WIDTHS[i], 0));
        if (model == PrinterInfo.Model.PT_N25BT) list.add(new LabelParam(WIDTHS[3], 17));
        return list;
    }
}
