/*
 * A serializable holder for the fields every server response shares, filled through its setters,
 * to which subclasses add their own fields. hasMessage and hasError let callers test for messages
 * and errors without checking for null themselves.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

/**
 * Base of every model the server returns: the envelope fields, the messages, the global data and
 * the error that AbstractEntityParser reads around each entity.
 */
public class BaseEntity implements Serializable {
	/**
	 * The fixed serialVersionUID lets Java serialization keep reading stored objects across
	 * changes it treats as compatible.
	 */
	private static final long serialVersionUID = -4265087216834530221L;
	private String apiVersion;
	private String responseId;
	private String method;
	private Message[] messages;
	private GlobalData globalData;
	private Error error;

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Message[] getMessages() {
		return messages;
	}

	public void setMessages(Message[] messages) {
		this.messages = messages;
	}

	public boolean hasMessage() {
		// False both for a null array and for an empty one.
		return messages != null && messages.length > 0;
	}

	public GlobalData getGlobalData() {
		return globalData;
	}

	public void setGlobalData(GlobalData globalData) {
		this.globalData = globalData;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public boolean hasError() {
		// True whenever an Error object is set, whatever its code or message holds.
		return error != null;
	}
}
