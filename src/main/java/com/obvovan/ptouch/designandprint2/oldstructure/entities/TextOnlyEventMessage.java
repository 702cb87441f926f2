/*
 * Event message carrying only a text and its dialog event code, both set once in the constructor
 * and read through getters.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public class TextOnlyEventMessage extends EventMessage{
	private String mMessage;
	private DialogEvent mDialogEvent;
	
	public TextOnlyEventMessage(String message, DialogEvent dialogEventCode) 
	{
		this.mMessage = message;
		this.mDialogEvent = dialogEventCode;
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
