package org.pelrirel.android.v6.mvc.entity.messages.system;

/**
 * One row of an expansion report: a terrain modifier or a governor skill bonus.
 */
public interface IExpansionItem {
	public String getText();

	/**
	 * The value is text, so its sign comes from getIsPositive rather than from parsing it.
	 */
	public String getValue();

	public boolean getIsPositive();
}
