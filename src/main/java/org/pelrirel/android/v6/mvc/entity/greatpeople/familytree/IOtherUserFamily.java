/*
 * Marks entities that carry a user name, returned by getUserName.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

public interface IOtherUserFamily {
	
	public String getUserName();

}
