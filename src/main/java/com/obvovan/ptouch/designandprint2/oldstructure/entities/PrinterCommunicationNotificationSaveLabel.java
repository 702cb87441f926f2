/*
 * Callback for a printer job's outcome with error details and the target file path.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public interface PrinterCommunicationNotificationSaveLabel {

	void notifyPrinterSuccess(String strID, String[] errMessageList, final int errorCode, boolean isPrintSucess, String targetFilePath);
}
