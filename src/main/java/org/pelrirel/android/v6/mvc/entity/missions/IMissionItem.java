/*
 * Serializable contract for one mission entry; every property is read-only except timeLeft, whose
 * setter lets callers change it in place.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import java.io.Serializable;

public interface IMissionItem extends Serializable {
	public int getType();

	public int getId();

	public int getSubType();

	public String getFrom();

	public String getTo();

	public int getDirection();

	public int getTimeLeft();

	public void setTimeLeft(int timeLeft);

	public boolean getIsOwnMission();

	public boolean getIsHoldingDestroyed();

	public int getEnemyHoldingType();

	public String getTab();
}
