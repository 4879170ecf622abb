/*
 * Holds a ranking tied to one wonder: its name and bonus as display strings, plus an array of
 * player rows, each giving player and wonder level, player name and id, alliance name and id, and
 * points. Unlike the other ranking entities it does not implement RankingModel, so it has no page,
 * last-page or own-rank data and cannot be read through that interface.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingWondersEntity extends BaseEntity {

    private static final long serialVersionUID = -8360497722319536695L;
    private String wonderName;
    private String wonderBonus;
    /**
     * Stored and returned as the same array reference; it is null until set and not sorted here,
     * so any order comes from whoever fills it.
     */
    private PlayersRankingItem[] playersRanking;

    public String getWonderName() {
        return wonderName;
    }

    public void setWonderName(String wonderName) {
        this.wonderName = wonderName;
    }

    public String getWonderBonus() {
        return wonderBonus;
    }

    public void setWonderBonus(String wonderBonus) {
        this.wonderBonus = wonderBonus;
    }

    public PlayersRankingItem[] getPlayersRanking() {
        return playersRanking;
    }

    public void setPlayersRanking(PlayersRankingItem[] playersRanking) {
        this.playersRanking = playersRanking;
    }

    public static class PlayersRankingItem implements Serializable {

        private static final long serialVersionUID = 6784214378521230608L;
        private int playerLevel;
        private int wonderLevel;
        private String playerName;
        private int playerId;
        private String allianceName;
        /**
         * An int here while RankingItem rows use long points, so copying from a long source needs
         * a cast that drops the high bits: 3000000000L becomes -1294967296.
         */
        private int playerPoints;
        private int allianceId;

        public int getPlayerLevel() {
            return playerLevel;
        }

        public void setPlayerLevel(int playerLevel) {
            this.playerLevel = playerLevel;
        }

        public int getWonderLevel() {
            return wonderLevel;
        }

        public void setWonderLevel(int wonderLevel) {
            this.wonderLevel = wonderLevel;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public int getPlayerId() {
            return playerId;
        }

        public void setPlayerId(int playerId) {
            this.playerId = playerId;
        }

        public String getAllianceName() {
            return allianceName;
        }

        public void setAllianceName(String allianceName) {
            this.allianceName = allianceName;
        }

        public int getPlayerPoints() {
            return playerPoints;
        }

        public void setPlayerPoints(int playerPoints) {
            this.playerPoints = playerPoints;
        }

        public int getAllianceId() {
            return allianceId;
        }

        public void setAllianceId(int allianceId) {
            this.allianceId = allianceId;
        }

    }
}
