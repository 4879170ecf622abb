/*
 * Exposes the members of a couple as an IGreatPerson array.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

public interface ICouplesItem {
	
	public IGreatPerson[] getFamily();

}
