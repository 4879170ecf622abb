package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

/**
 * One choice of the question form's type picker: its id and the text shown for it.
 */
public class FormOptionEntity implements Serializable {

	/**
	 * The id identifies the chosen type, and translation is only the text shown for it.
	 */
	private int id;
	private String translation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

}
