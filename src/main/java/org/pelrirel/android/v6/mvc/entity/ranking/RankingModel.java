/*
 * Defines the common view of one ranking page (own-rank flag and rank, page number, last-page flag
 * and rows), so alliance and player rankings can be read through one type.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.ranking.IntComparator;

public interface RankingModel extends Serializable {

	boolean getIsMyRankAvailable();

	int getRank();

	int getCurrentPage();

	boolean getIsLastPage();

	RankingItem[] getItems();

	interface RankingItem extends IntComparator.SortRanking {

		int getId();

		int getAllianceId();

        String getAllianceName();

		String getName();

		int getMemberCount();

		long getPoints();

		int getMilitaryPoints();

		int getHonor();

		int getStatus();

		String getPlayerDescription();

		int getShowMedalType();

		RankingPlayersEntity.PlayersItem.MedalsItem[] getMedals();

		int getValue();

		int getBattlesOfTheDayCount();

		RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem[] getBattlesOfTheDay();
	}
}
