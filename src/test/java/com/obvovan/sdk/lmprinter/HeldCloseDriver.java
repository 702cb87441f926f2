package com.obvovan.sdk.lmprinter;

import com.obvovan.sdk.StandInPrinter;

import java.util.concurrent.CountDownLatch;

/** A link whose closing, once begun, waits until the test lets it end (the radio's own time). */
public class HeldCloseDriver extends PrinterDriver {
    public final CountDownLatch closing = new CountDownLatch(1);
    public final CountDownLatch release = new CountDownLatch(1);

    public HeldCloseDriver(StandInPrinter device) {
        super(device);
    }

    @Override
    public void closeChannel() {
        closing.countDown();
        try {
            release.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.closeChannel();
    }
}
