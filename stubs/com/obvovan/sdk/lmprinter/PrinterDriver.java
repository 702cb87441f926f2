/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvovan.sdk.StandInPrinter;
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings;
import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** An open link to one printer. */
public class PrinterDriver {
    private final StandInPrinter device;

    PrinterDriver(StandInPrinter device) {
        this.device = device;
    }

    public void closeChannel() {
        device.close();
    }

    public void cancelPrinting() {
        device.cancel();
    }

    private PrinterStatus.ErrorCode statusCode() {
        switch (device.status) {
            case COVER_OPEN: return PrinterStatus.ErrorCode.CoverOpen;
            case NO_MEDIA: return PrinterStatus.ErrorCode.NoPaper;
            case PAPER_JAM: return PrinterStatus.ErrorCode.PaperJam;
            case BATTERY_WEAK: return PrinterStatus.ErrorCode.BatteryEmpty;
            case OVERHEAT: return PrinterStatus.ErrorCode.AnotherError;
            case BUSY: return PrinterStatus.ErrorCode.Busy;
            case SYSTEM_ERROR: return PrinterStatus.ErrorCode.SystemError;
            default: return PrinterStatus.ErrorCode.NoError;
        }
    }

    private PrintError.ErrorCode printCode(PrintSettings settings) {
        if (!device.isOpen()) return PrintError.ErrorCode.ChannelErrorStreamStatusError;
        switch (device.status) {
            case COVER_OPEN: return PrintError.ErrorCode.PrinterStatusErrorCoverOpen;
            case NO_MEDIA: return PrintError.ErrorCode.PrinterStatusErrorPaperEmpty;
            case PAPER_JAM: return PrintError.ErrorCode.PrinterStatusErrorPaperJam;
            case BATTERY_WEAK: return PrintError.ErrorCode.PrinterStatusErrorBatteryWeak;
            case OVERHEAT: return PrintError.ErrorCode.PrinterStatusErrorOverHeat;
            case BUSY: return PrintError.ErrorCode.PrinterStatusErrorBusy;
            case SYSTEM_ERROR: return PrintError.ErrorCode.PrinterStatusErrorUnknownError;
            default: break;
        }
        if (!device.canPrint()) return PrintError.ErrorCode.Canceled;
        if (settings instanceof PTPrintSettings) {
            PTPrintSettings.LabelSize size = ((PTPrintSettings) settings).getLabelSize();
            if (size != null && !size.name().equals(device.labelSize)) return PrintError.ErrorCode.SetLabelSizeError;
        }
        return PrintError.ErrorCode.NoError;
    }

    private static String describe(PrintSettings settings) {
        if (!(settings instanceof PTPrintSettings)) return "";
        PTPrintSettings s = (PTPrintSettings) settings;
        return " copies=" + s.getNumCopies() + " autoCut=" + s.isAutoCut() + " halfCut=" + s.isHalfCut()
                + " chain=" + s.isChainPrint() + " quality=" + s.getPrintQuality();
    }

    public PrintError printImage(Bitmap image, PrintSettings settings) {
        PrintError.ErrorCode code = printCode(settings);
        if (code == PrintError.ErrorCode.NoError) {
            device.receive("image", image.getWidth() + "x" + image.getHeight() + describe(settings), image);
        }
        return new PrintError(code);
    }

    public PrintError printImage(String[] paths, PrintSettings settings) {
        for (String path : paths) {
            if (!new File(path).isFile()) return new PrintError(PrintError.ErrorCode.FilepathNotExist);
        }
        for (String path : paths) {
            Bitmap image = BitmapFactory.decodeFile(path);
            if (image == null) return new PrintError(PrintError.ErrorCode.UnknownError);
            PrintError error = printImage(image, settings);
            if (error.getCode() != PrintError.ErrorCode.NoError) return error;
        }
        return new PrintError(PrintError.ErrorCode.NoError);
    }

    public PrintError printPDF(String[] paths, PrintSettings settings) {
        for (String path : paths) {
            if (!new File(path).isFile()) return new PrintError(PrintError.ErrorCode.FilepathNotExist);
        }
        for (String path : paths) {
            PrintError.ErrorCode code = printCode(settings);
            if (code != PrintError.ErrorCode.NoError) return new PrintError(code);
            device.receive("pdf", path + describe(settings), null);
        }
        return new PrintError(PrintError.ErrorCode.NoError);
    }

    public PrintError printImageWithClosures(ArrayList<Function0<Bitmap>> images, PrintSettings settings) {
        for (Function0<Bitmap> make : images) {
            PrintError error = printImage(make.invoke(), settings);
            if (error.getCode() != PrintError.ErrorCode.NoError) return error;
        }
        return new PrintError(PrintError.ErrorCode.NoError);
    }

    public GetPrinterStatusResult getPrinterStatus() {
        if (!device.isOpen()) return new GetPrinterStatusResult(new GetStatusError(GetStatusError.ErrorCode.PrinterNotFound), null);
        MediaInfo media = device.status == StandInPrinter.Status.NO_MEDIA ? null : new MediaInfo(
                valueOf(MediaInfo.MediaType.class, device.mediaType, MediaInfo.MediaType.Unknown),
                valueOf(PTPrintSettings.LabelSize.class, device.labelSize, null),
                valueOf(MediaInfo.InkColor.class, device.inkColor, MediaInfo.InkColor.Unknown),
                valueOf(MediaInfo.BackgroundColor.class, device.backgroundColor, MediaInfo.BackgroundColor.Unknown));
        PrinterStatus status = new PrinterStatus(statusCode(),
                new PrinterStatus.BatteryStatus(new PrinterStatus.ChargeLevel(device.batteryLevel)), media);
        return new GetPrinterStatusResult(new GetStatusError(GetStatusError.ErrorCode.NoError), status);
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    private <T> RequestPrinterInfoResult<T> answer(T value) {
        if (!device.isOpen()) return new RequestPrinterInfoResult<>(RequestPrinterInfoErrorCode.ConnectionFailed, null);
        return new RequestPrinterInfoResult<>(RequestPrinterInfoErrorCode.NoError, value);
    }

    public RequestPrinterInfoResult<Integer> requestIsBootMode() {
        return answer(device.bootMode);
    }

    public RequestPrinterInfoResult<String> requestSerialNumber() {
        return answer(device.serialNumber);
    }

    public RequestPrinterInfoResult<String> requestMainFirmVersion() {
        return answer(device.mainFirmVersion);
    }

    public RequestPrinterInfoResult<String> requestMediaVersion() {
        return answer(device.mediaVersion);
    }

    public RequestPrinterInfoResult<String> requestBluetoothFirmVersion() {
        return answer(device.bluetoothFirmVersion);
    }

    public RequestPrinterInfoResult<Integer> requestInternalModelFlag() {
        return answer(device.internalModelFlag);
    }

    public RequestPrinterInfoResult<String> requestSystemReport() {
        return answer(device.systemReport());
    }

    private TransferResult transfer(List<String> paths, Transfer.ProgressCallback callback, boolean firmware) {
        if (paths == null || paths.isEmpty()) return new TransferResult(Transfer.SummaryErrorCode.InvalidArgument);
        if (!device.isOpen()) return new TransferResult(Transfer.SummaryErrorCode.InitializationFailed);
        int sent = 0;
        for (String path : paths) {
            if (!new File(path).isFile()) continue;
            if (firmware || StandInPrinter.isMedia(path)) device.install(path);
            else device.receive("file", path, null);
            if (callback != null) callback.onProgress(path, 100);
            sent++;
        }
        return new TransferResult(sent == paths.size() ? Transfer.SummaryErrorCode.AllSuccess
                : sent == 0 ? Transfer.SummaryErrorCode.AllFailed : Transfer.SummaryErrorCode.PartialSuccess);
    }

    public TransferResult transferFirmwareFiles(List<String> paths, Transfer.ProgressCallback callback) {
        return transfer(paths, callback, true);
    }

    public TransferResult transferBinaryFiles(List<String> paths, Transfer.ProgressCallback callback) {
        return transfer(paths, callback, false);
    }
}
