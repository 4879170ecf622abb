/*
 * Carries an alliance's name and id plus four flags: whether it is the user's own alliance,
 * whether it has elections, whether it has holdings, and whether inviting is allowed. Until they
 * are set, the id is 0 and every flag is false. The accessors keep the is, has and can prefixes in
 * their getter names, e.g. getIsMyAlliance.
 */
package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceHomeEntity extends BaseEntity {
	private static final long serialVersionUID = -5133852990997382855L;
	private String name;
	private int allianceId;
	private boolean isMyAlliance;
	private boolean hasElections;
	private boolean hasHoldings;
	private boolean canInvite;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public boolean getIsMyAlliance() {
		return isMyAlliance;
	}

	public void setIsMyAlliance(boolean isMyAlliance) {
		this.isMyAlliance = isMyAlliance;
	}

	public boolean getHasElections() {
		return hasElections;
	}

	public void setHasElections(boolean hasElections) {
		this.hasElections = hasElections;
	}

	public boolean getHasHoldings() {
		return hasHoldings;
	}

	public void setHasHoldings(boolean hasHoldings) {
		this.hasHoldings = hasHoldings;
	}

	public boolean getCanInvite() {
		return canInvite;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}
}
