package org.pelrirel.android.v6.mvc.service.ranking;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Declares the ranking calls. Players and alliances each have one code, shared by a first-page
 * load, a paged load and a lookup by name. Separate codes cover the wonders ranking, opening a
 * player or alliance, and the alliance search.
 */
public interface RankingAsyncService extends AsyncService {

    @ServiceMethod("341")
    RankingPlayersEntity loadPlayers();

    /**
     * Same code "341" as loadPlayers, plus an int "page".
     */
    @ServiceMethod("341")
    RankingPlayersEntity loadPlayersPage(@Param("page") int page);

    /**
     * Same code "341" as loadPlayers, but looks up a player by a String sent as "username".
     */
    @ServiceMethod("341")
    RankingPlayersEntity loadUser(@Param("username") String username);

    @ServiceMethod("342")
    RankingAlliancesEntity loadAlliances();

    /**
     * Same code "342" as loadAlliances, plus an int "page".
     */
    @ServiceMethod("342")
    RankingAlliancesEntity loadAlliancePage(@Param("page") int page);

    /**
     * Sends the alliance name under the parameter name "username", the same name loadUser uses.
     */
    @ServiceMethod("342")
    RankingAlliancesEntity loadAlliance(@Param("username") String username);

    /**
     * The only call on code "343". It takes the int "wonderId".
     */
    @ServiceMethod("343")
    RankingWondersEntity loadWonders(@Param("wonderId") int wonderId);

    @ServiceMethod("393")
    RankingPlayersDialogEntity openPlayer(@Param("personId") int personId);

    /**
     * Takes the int "allianceId" and returns a RankingAlliancesDialogEntity, in parallel with
     * openPlayer.
     */
    @ServiceMethod("394")
    RankingAlliancesDialogEntity openAlliance(@Param("allianceId") int allianceId);

    /**
     * Uses code "347", distinct from loadAlliance. The name is sent as "name" and the result is a
     * RankingSearchAllianceEntity.
     */
    @ServiceMethod("347")
    RankingSearchAllianceEntity searchAlliances(@Param("name") String name);
}
