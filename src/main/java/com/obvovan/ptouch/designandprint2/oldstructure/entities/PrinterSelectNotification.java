package com.obvovan.ptouch.designandprint2.oldstructure.entities;

/**
 * Notify printer selection events
 */
public interface PrinterSelectNotification {

	/**
	 * Event type
	 */
	enum PrinterSelectEvent {
		/**
		 * Covers the selection flow from start, through settings redirects, search and pairing, to
		 * FINISH.
		 */
		START_SELECT_PRINTER,
		GO_BT_SETTING,
		GO_APP_SETTING,
		GO_LOCATION_SETTING,
		SEARCHING,
		FOUND_PRINTER,
		PARING,
		IDLE,
		FINISH,
	}

	/**
	 * Notify event
	 * 
	 * @param event Event type
	 */
	void notifyPrinterSelectEvent(PrinterSelectEvent event);
}
