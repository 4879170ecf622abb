/*
 * Declares int get and set pairs for four resource amounts: gold, wood, stone and iron.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

public interface IRequiredResources{
	int getGold();
	void setGold(int val);
	int getWood();
	void setWood(int val);
	int getStone();
	void setStone(int val);
	int getIron();
	void setIron(int val);
}
