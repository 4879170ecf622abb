/*
 * Describes another player's holding for the current player: owner, holding name, alliance,
 * distance, points, an optional special resource and, in AvailableActions, flags for what may be
 * done to it. Getters return the stored fields and setters overwrite them without validation, so a
 * nested object that was never set stays null.
 */
package org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

/**
 * A holding of another player, allied or not, with what the player may do to it.
 */
public class AllyEnemyHoldingsEntity extends BaseEntity {
	private static final long serialVersionUID = 2483333440332054673L;

	private String userName;
	/**
	 * Set by a separate call from userName, and the two are never checked against each other.
	 */
	private int userId;
	private String holdingName;
	private int distance;
	private int points;
	private String allianceName;
	/**
	 * With no value set, it reads 0 while allianceName reads null; the two are set separately.
	 */
	private int allianceId;
	private SpecialResource specialResource;
	/**
	 * Null until set, so reading any permission through getAvailableActions() needs a null check
	 * first. Once an instance exists, each of its flags starts false.
	 */
	private AvailableActions availableActions;
	private boolean success;

	/**
	 * The holding's answer carries no such flag; the dialog closes at once only on a model that
	 * has it set.
	 */
	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getHoldingName() {
		return holdingName;
	}

	public void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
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

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	/**
	 * Adds only a serialVersionUID; its fields and methods come from
	 * DestroyColonyEntity.SpecialResource. The field above accepts only this subclass, not its
	 * parent.
	 */
	public static class SpecialResource extends DestroyColonyEntity.SpecialResource {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Five independent booleans, all false on a new instance. Nothing forces any combination, so a
	 * caller may see canAttack true with canSpy false.
	 */
	public static class AvailableActions implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean canAddBookmark;
		private boolean canAttack;
		private boolean canSpy;
		private boolean canInvite;
		private boolean canChangeAllianceRelation;

		public boolean getCanAddBookmark() {
			return canAddBookmark;
		}

		public void setCanAddBookmark(boolean canAddBookmark) {
			this.canAddBookmark = canAddBookmark;
		}

		public boolean getCanAttack() {
			return canAttack;
		}

		public void setCanAttack(boolean canAttack) {
			this.canAttack = canAttack;
		}

		public boolean getCanSpy() {
			return canSpy;
		}

		public void setCanSpy(boolean canSpy) {
			this.canSpy = canSpy;
		}

		public boolean getCanInvite() {
			return canInvite;
		}

		public void setCanInvite(boolean canInvite) {
			this.canInvite = canInvite;
		}

		public boolean getCanChangeAllianceRelation() {
			return canChangeAllianceRelation;
		}

		public void setCanChangeAllianceRelation(boolean canChangeAllianceRelation) {
			this.canChangeAllianceRelation = canChangeAllianceRelation;
		}
	}
}
