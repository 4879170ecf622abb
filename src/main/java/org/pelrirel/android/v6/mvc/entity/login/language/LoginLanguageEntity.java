/*
 * Holds the list of LanguagesItem entries, each a display name, a code and a selection flag.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The languages that the login screens offer; the one in use is marked selected.
 */
public class LoginLanguageEntity extends BaseEntity {

	private static final long serialVersionUID = -6035120973524819143L;

	private LanguagesItem[] languages;

	public LanguagesItem[] getLanguages() {
		return languages;
	}

	public void setLanguages(LanguagesItem[] languages) {
		this.languages = languages;
	}

	public static class LanguagesItem implements Serializable {

		private static final long serialVersionUID = 2260145237701381542L;

		private String language;
		private String code;
		/**
		 * Each item keeps its own flag, so nothing here stops none or several entries from being
		 * marked selected; finding the current language means scanning the array.
		 */
		private boolean isSelected;

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * Named getIsSelected, which JavaBeans introspection maps to a property called isSelected.
		 */
		public boolean getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
