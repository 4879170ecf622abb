/*
 * Flat record of one vassal, with one getter and setter for each field. It holds who owns the
 * vassal (user id and name), the vassal's own id and name, its alliance, distance, points, a
 * bookmark flag and an x, y position. Nothing is derived, and distance is stored as given rather
 * than computed from x and y. EnemyVassalEntity keeps bookmark rights inside a nested
 * AvailableActions, but this class holds canAddBookmark directly.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * A vassal of an allied player.
 */
public class AllyVassalEntity extends BaseEntity {
	private static final long serialVersionUID = -173107001892416271L;

	/**
	 * Id of the owning player, separate from vassalId, which identifies the vassal itself.
	 */
	private int userId;
	private String userName;
	private int vassalId;
	private String vassalName;
	private String allianceName;
	private int allianceId;
	private int distance;
	private int points;
	/**
	 * Defaults to false until setCanAddBookmark is called.
	 */
	private boolean canAddBookmark;
	private int x;
	private int y;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getVassalId() {
		return vassalId;
	}

	public void setVassalId(int vassalId) {
		this.vassalId = vassalId;
	}

	public String getVassalName() {
		return vassalName;
	}

	public void setVassalName(String vassalName) {
		this.vassalName = vassalName;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public boolean getCanAddBookmark() {
		return canAddBookmark;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
