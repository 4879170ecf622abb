/*
 * Holds the code and message of a server error as plain strings; BaseEntity.hasError reports an
 * error whenever one of these objects is set.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

/**
 * The error part of a server response.
 */
public class Error implements Serializable {
	private static final long serialVersionUID = -2307164893213512934L;
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
