package org.pelrirel.android.v6.util;

import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	public static String NEW_LINE = "\n";

	private StringUtil() {
	}

	public static Spanned decodeHTML(String htmlText) {
		return Html.fromHtml(htmlText);
	}

	/**
	 * Creates a string from HTML string and removes the HTML tags
	 * 
	 * @param htmlText
	 *            html string
	 * @return plain text String
	 */
	public static String decodeHTMLAsText(String htmlText) {
		return decodeHTML(htmlText).toString();
	}

	/**
	 * Returns the same string, but with each sentence starting with a capital
	 * letter.
	 * 
	 * @param textToSentenceCase
	 *            text to convert
	 * @return converts string in Sentence case
	 */
	public static String toSentenceCase(String textToSentenceCase) {

		String sentenceCase = textToSentenceCase;
		// The != "" check compares references, not contents, so an empty string built at runtime
		// still enters this block; that is harmless because the pattern then finds no match.
		if (textToSentenceCase != null && textToSentenceCase != "") {

			// The whole text is lowercased first, so every letter not at a sentence start ends up
			// lowercase, e.g. "HELLO. WORLD" becomes "Hello. World".
			StringBuffer sb = new StringBuffer(textToSentenceCase.toLowerCase()); // please
																			// note
																			// the
																			// lower
																			// case

			Pattern p = Pattern.compile("(^|\\.)\\s*(\\w)");
			Matcher m = p.matcher(sb);

			while (m.find()) {
				// Each match ends on the first word character of a sentence, so only that one
				// character is replaced; the replacement keeps the same length, which keeps the
				// matcher's positions valid.
				sb.replace(m.end() - 1, m.end(), m.group(2).toUpperCase());
			}
			sentenceCase = sb.toString();

		}

		return sentenceCase;
	}
	
	 public static boolean isAValidEmail(CharSequence emailAdress)
     {
         // The != "" check compares references; an empty sequence that is not the literal still
         // reaches the pattern, which does not match it.
         return emailAdress != null && emailAdress != "" && Patterns.EMAIL_ADDRESS.matcher(emailAdress).matches();
     }
	 
}
