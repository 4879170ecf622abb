/*
 * Exposes an entity's list of people as an IGreatPerson array.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

public interface IThreeColumn {

	public IGreatPerson[] getPeoples();

}
