/*
 * A response entity for inviting Viber friends, holding one page of InviteEntity candidates, a
 * last-page flag, the caller's InviteProgressEntity and an InvitationReward of four resource
 * totals. InviteEntity takes its identity from viberId alone, so two entries with the same id
 * match in a HashSet or HashMap even when their name or avatar differ. The nested types are plain
 * serializable beans filled through setters.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InviteFriendEntity extends BaseEntity {

	private static final long serialVersionUID = -2769420547207596044L;
	private InviteProgressEntity inviteProgress;
	private InviteEntity[] inviteEntities;
	private InvitationReward invitationReward;
	/**
	 * Marks the current page as the final one; defaults to false until set.
	 */
	private boolean isLastPage;
	
	public boolean isLastPage() {
		return isLastPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public InviteProgressEntity getInviteProgress() {
		return inviteProgress;
	}

	public void setInviteProgress(InviteProgressEntity inviteProgress) {
		this.inviteProgress = inviteProgress;
	}

	public InviteEntity[] getInviteEntities() {
		return inviteEntities;
	}

	public void setInviteEntities(InviteEntity[] inviteEntities) {
		this.inviteEntities = inviteEntities;
	}

	public InvitationReward getInvitationReward() {
		return invitationReward;
	}

	public void setInvitationReward(InvitationReward invitationReward) {
		this.invitationReward = invitationReward;
	}

	public static class InviteEntity implements Serializable {

		private static final long serialVersionUID = -5270936643981902416L;
		private String viberId;
		private String name;
		private String avatarUrl;
		
		public String getViberId() {
			return viberId;
		}
		public void setViberId(String viberId) {
			this.viberId = viberId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAvatarUrl() {
			return avatarUrl;
		}
		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
		
		@Override
		public boolean equals(Object o) {
			// A null argument gives false; otherwise the entries match when their viberId strings
			// are equal, so entries with viberId "a" named "X" and "Y" compare equal.
			return (o == null) ? false : viberId.equals(((InviteEntity) o)
					.getViberId());
		}
		
		/**
		 * Hashes viberId alone, matching equals, so a null viberId throws
		 * NullPointerException.
		 */
		@Override
		public int hashCode() {
			return viberId.hashCode();
		}
	}
	
	public static class InvitationReward implements Serializable {
		private static final long serialVersionUID = -7275388601855597021L;
		/**
		 * Reward amounts are longs and stay 0 for any resource that is never set.
		 */
		private long wood;
		private long iron;
		private long stone;
		private long gold;
		
		public long getWood() {
			return wood;
		}
		public void setWood(long wood) {
			this.wood = wood;
		}
		public long getIron() {
			return iron;
		}
		public void setIron(long iron) {
			this.iron = iron;
		}
		public long getStone() {
			return stone;
		}
		public void setStone(long stone) {
			this.stone = stone;
		}
		public long getGold() {
			return gold;
		}
		public void setGold(long gold) {
			this.gold = gold;
		}
	}
	
	
}
