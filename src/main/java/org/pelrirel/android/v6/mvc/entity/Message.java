package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

/**
 * A message the server sends along with a response; its type says how the view shows it.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 6012484934640255197L;
	private String id;
	/**
	 * This stays 0 when it is never set, so a missing type reads as type 0.
	 */
	private int type;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
