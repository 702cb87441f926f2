/*
 * Event message holding a prompt text and the dialog event it belongs to; both are fixed at
 * construction and have no setters.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public class SelectEventMessage extends EventMessage{

	private String mMessage;
	
	private DialogEvent mDialogEvent;
	
	public SelectEventMessage(String message, DialogEvent dialogEvent) 
	{
		this.mMessage = message;
		this.mDialogEvent = dialogEvent;
	}
	
	
	public String getMessage() 
	{
		return this.mMessage;
	}

	@Override
	public DialogEvent getDialogEvent() 
	{
		return this.mDialogEvent;
	}

}
