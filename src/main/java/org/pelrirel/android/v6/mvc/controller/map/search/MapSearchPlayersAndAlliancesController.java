/*
 * A controller behind the map search screen that routes each user action to one asynchronous
 * service request. Every method binds a new AbstractAsyncServiceCallback to the inherited callback
 * before sending its request. When the result arrives, most methods wrap it with a target view
 * class and an optional Bundle in a ViewAndModel and pass it to callback.onResult. The marriage
 * and spy checks instead hand the raw result to updateListener.updateReceived. loadAttackStep2
 * checks its Bundle before any request is made. loadPrivateMessageConversation picks one of two
 * views depending on whether the conversation has items.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.SearchPlayerAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.search.AllianceSearchView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;

public class MapSearchPlayersAndAlliancesController extends AbstractController {
	/**
	 * Runs the combined players-and-alliances search for the given text and shows the result in
	 * MapSearchPlayersAndAlliancesView.
	 */
	public void load(final String playersAndAlliances) {
		MapSearchPlayersAndAlliancesService service = AsyncServiceFactory
				.createAsyncService(MapSearchPlayersAndAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel =
											new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
												MapSearchPlayersAndAlliancesView.class,
												(MapSearchPlayersAndAlliancesEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchPlayersAndAlliances(playersAndAlliances);
	}

	/**
	 * Does not abort any pending request. It sends a new one for the search details and returns
	 * the user to MapSearchDetailsView.
	 */
	public void cancel() {
		MapSearchTabDetailsService service = AsyncServiceFactory
				.createAsyncService(MapSearchTabDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MapSearchTabDetailsEntity> viewAndModel =
											new ViewAndModel<MapSearchTabDetailsEntity>(
												MapSearchDetailsView.class,
												(MapSearchTabDetailsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchDetails();
	}
	
	/**
	 * Fetches the players of the named alliance and shows them in MapSearchPlayersView.
	 */
	public void loadAlliance(final String allianceName) {
		MapSearchPlayersFromAlliancesService service = AsyncServiceFactory
				.createAsyncService(MapSearchPlayersFromAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MapSearchPlayersEntity> viewAndModel =
											new ViewAndModel<MapSearchPlayersEntity>(
												MapSearchPlayersView.class,
												(MapSearchPlayersEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchPlayersView(allianceName);
	}
	
	/**
	 * allianceId goes only to the service. The caller's params are attached unchanged to the
	 * SetStandingView model.
	 */
	public void openSetStanding(int allianceId, final Bundle params) {
	    SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
	            new AbstractAsyncServiceCallback(callback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    SetStandingEntity entity = (SetStandingEntity) result;
                    ViewAndModel<SetStandingEntity> viewAndModel =
                            new ViewAndModel<SetStandingEntity>(
                            SetStandingView.class, entity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.load(allianceId);
    }

	/**
	 * Uses the same service and entity type as load but calls searchPlayers. Only the view class,
	 * PlayersSearchView, separates this result from an alliance search.
	 */
	public void searchPlayers(String name) {
		MapSearchPlayersAndAlliancesService service = AsyncServiceFactory.createAsyncService(
				MapSearchPlayersAndAlliancesService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel =
									new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(PlayersSearchView.class,
											(MapSearchPlayersAndAlliancesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.searchPlayers(name);
	}

	/**
	 * Mirrors searchPlayers, but calls the service's alliance search and shows AllianceSearchView
	 * with the same entity type.
	 */
	public void searchAlliances(String name) {
		MapSearchPlayersAndAlliancesService service = AsyncServiceFactory.createAsyncService(
				MapSearchPlayersAndAlliancesService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel =
									new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(AllianceSearchView.class,
											(MapSearchPlayersAndAlliancesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.searchAllaices(name);
	}
	
	/**
	 * The result is not cast, so any Serializable the service returns goes straight into the
	 * BabysittersTabHostView model along with params.
	 */
	public void openBabysittersInvite(final Bundle params) {
	    BabysittersInviteAsyncService service = AsyncServiceFactory.createAsyncService(BabysittersInviteAsyncService.class,
	            new AbstractAsyncServiceCallback(callback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable> (BabysittersTabHostView.class, result, params);
	                callback.onResult(viewAndModel);
	            }
	        }
	    });
	    service.loadBabysittersInvite();
	}

    /**
     * Google billing availability and the current store's payment provider id are read when the
     * request is sent, not when the result arrives. The result is shown in PremiumBuyDiamondsView
     * with the caller's args.
     */
    public void openBuyDiamondsForFriend(int userId, final Bundle args) {
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                PremiumBuyDiamondsEntity entity = (PremiumBuyDiamondsEntity) result;
                ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
                        PremiumBuyDiamondsView.class, entity, args);
                callback.onResult(viewAndModel);
            }
        });
        service.loadForFiend(PelriRelV6App.isGoogleBillingAvailable(), userId, ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
    }
    
    /**
     * The looked-up player is not shown directly. Only its coordinates travel on, so GlobalMapView
     * receives a null entity and finds the position in the Bundle.
     */
    public void openGlobalMapOnPosition(String name) {
        SearchPlayerAsyncService service = AsyncServiceFactory.createAsyncService(SearchPlayerAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The result is dereferenced at once, so a null result throws here before any view
                // model exists.
                SearchPlayersEntity entity = (SearchPlayersEntity) result;
                int x = entity.getX();
                int y = entity.getY();
                // For example, an entity with x 120 and y 45 yields a Bundle holding "x" = 120 and
                // "y" = 45.
                Bundle params = new Bundle();
                params.putInt("x", x);
                params.putInt("y", y);
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class, null, params);
                callback.onResult(viewAndModel);

            }
        });
        service.load(name);
    }
    
    /**
     * Loads the family tree with no arguments and shows it in EmperorView, carrying the caller's
     * params through.
     */
    public void  openEmperor(final Bundle params) {
        FamilyTreeAsyncService service = 
                AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            EmperorEntity entity = (EmperorEntity) result;
                            ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
                                    EmperorView.class, entity, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadFamilyTree();
    }
    
    /**
     * No view is built. updateListener receives the raw result and a null Bundle.
     */
    public void marryAbroad(int userid, int personId) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
               updateListener.updateReceived(result, null);
            }
        });
        service.marryAbrod(userid, personId);
    }
    
    /**
     * Uses the same service as marryAbroad. Here the caller's params accompany the raw result to
     * updateListener, unchanged.
     */
    public void checkForAppropriateMember(int userId, int personId, final Bundle params) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                updateListener.updateReceived(result, params);
            }
        });
        service.checkForAppropriateMember(userId, personId);
    }
    
    /**
     * Opens RankingTabHostView on the user's ranking. The new Bundle carries only "from_search" =
     * true.
     */
    public void loadRankingUser(String username) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle args = new Bundle();
                args.putBoolean("from_search", true);
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                            RankingTabHostView.class, result, args);
                callback.onResult(viewAndModel);
            }
        });
        service.loadUser(username);
    }
    
    /**
     * Uses the same ranking service and view as loadRankingUser. The Bundle sets
     * "arg_selected_tab" to 1 instead of carrying the search flag.
     */
    public void loadRankingAllaices(String allianceName) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", 1);
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                            RankingTabHostView.class, result, bundle);
                callback.onResult(viewAndModel);
            }
        });
        service.loadAlliance(allianceName);        
    }

    /**
     * Only a check: the raw result and the caller's params go to updateListener, and no view model
     * is created here.
     */
    public void checkCanSpyPlayer(String name, final Bundle params) {
        EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                updateListener.updateReceived(result, params);
            }
        });
        service.checkCanSpyPlayer(name);
    }
    
    /**
     * userId is used only for the request. The Bundle attached to SendSpiesView always carries
     * "holdingType" = 2, whatever the user.
     */
    public void loadSendSpies(int userId) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("holdingType", 2);
                    ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies> (SendSpiesView.class, (ISendSpies) result, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadSendSpies(userId);
    }

    /**
     * Builds the attacker army from parallel arrays in the Bundle and requests the second attack
     * step. If any check fails, the method returns without a request and the callback is never
     * invoked.
     */
    public void loadAttackStep2(final Bundle params) {
        // targetType starts at 1 and keeps that value unless the Bundle also holds
        // "attack_holding_type".
        int userId, generalId, targetType = 1;
        boolean fromGlobalMap;
        String[] selectedUnitsTypes;
        int[] selectedUnitsCount;
        // All five keys must be present. If one is missing, nothing is sent.
        if (params.containsKey("PLAYER_ID") && params.containsKey("attack_general_id")
                && params.containsKey("attack_from_global_map") && params.containsKey("selected_units_army_type")
                && params.containsKey("selected_units_army_count")) {
            userId = params.getInt("PLAYER_ID");
            generalId = params.getInt("attack_general_id");
            fromGlobalMap = params.getBoolean("attack_from_global_map");
            if (params.containsKey("attack_holding_type")) {
                targetType = params.getInt("attack_holding_type");
            }
            selectedUnitsTypes = params.getStringArray("selected_units_army_type");
            selectedUnitsCount = params.getIntArray("selected_units_army_count");
            // The array is sized from the counts. The unit types are paired with them by index,
            // which is why the next check requires equal lengths.
            AttackerArmy[] attackerArmy = new AttackerArmy[selectedUnitsCount.length];
            // For example, types {"a", "b"} with counts {10, 5} give two entries, (a, 10) and (b,
            // 5). Types of length 3 with counts of length 2 send nothing.
            if (selectedUnitsTypes.length == selectedUnitsCount.length) {
                for (int i = 0; i<attackerArmy.length; ++i) {
                    int count = selectedUnitsCount[i];
                    String type = selectedUnitsTypes[i];
                    attackerArmy[i] = new AttackerArmy();
                    attackerArmy[i].setCount(count);
                    attackerArmy[i].setType(type);
                }
                AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class, 
                        new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            AttackStep2Entity entity = (AttackStep2Entity)result;
                            ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(
                                    AttackStep2View.class, entity, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
                // The caller's own params Bundle, the same object, later goes into the
                // AttackStep2View model alongside the result.
                service.loadAttackStep2(userId, generalId, targetType, fromGlobalMap, attackerArmy);
            }
        }
    }

    /**
     * Loads an opened private conversation.
     *
     * @param page
     *            the page number of this conversation which is going to be
     *            loaded
     */
    public void loadPrivateMessageConversation(final int userId, final String playerName, int page) {
    	// userId is used both for the request and, later, for the view Bundle. page is sent only
    	// to the service.
    	MessagesPrivateAsyncService service = AsyncServiceFactory
    			.createAsyncService(MessagesPrivateAsyncService.class,
    					new AbstractAsyncServiceCallback(callback) {
    						@Override
    						public <E extends Serializable> void onServiceResult(
    								E result) {
    							if (callback != null) {
    			                    // The Bundle is created only when a result arrives. It always
    			                    // holds "userId" and "userName" for either target view.
    			                    Bundle params = new Bundle();
    			                    params.putInt("userId", userId);
    			                    params.putString("userName", playerName);
    			                    MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
    			                    // A null entity ends the handler without calling callback, so
    			                    // no view opens.
    			                    if (entity != null) {
    			                    	// A conversation whose items are null opens
    			                    	// MessagesNewMessageView instead. A conversation with an
    			                    	// item list, even an empty one, opens
    			                    	// MessagesPrivateConversationView.
    			                    	if (entity.getItems() == null) {
	    			                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
	    			                                MessagesNewMessageView.class, result, params);
	    			                        callback.onResult(viewAndModel);
    			                    	} else {
	    			                        ViewAndModel<MessagesPrivateConversationEntity> viewAndModel =
	    			                        		new ViewAndModel<MessagesPrivateConversationEntity>(
															MessagesPrivateConversationView.class,
															(MessagesPrivateConversationEntity) result,
															params);
	    			                        callback.onResult(viewAndModel);
    			                    	}
    			                }
    							}
    						}
    					});
    	service.openPrivateMessageThread(userId, page);
    }
}
