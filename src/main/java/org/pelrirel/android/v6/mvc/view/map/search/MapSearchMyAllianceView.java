/*
 * Shows the my-alliance tab of the map search. Five fixed buttons become controller calls, and a
 * set of buttons, one per enemy alliance, is rebuilt from the model on each update. initUI must
 * run before updateUI because it creates the shared click listener and finds the linear layout
 * that updateUI appends to. The fixed buttons share one listener that builds a SearchParams with
 * the my-alliance filter and picks the controller call by view id. Each war button passes its own
 * text to loadAllies.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class MapSearchMyAllianceView extends
        TabView<MapSearchTabMyAllianceEntity, MapSearchTabsController> {

    private Button bAllies;
    private Button bTradePost;
    private Button bMilitaryPost;
    private Button bColonies;
    private Button bHoldings;
    private LinearLayout linearLayout;
    /**
     * Buttons added by the last updateUI call, kept so the next update knows exactly which views
     * to remove from linearLayout; it is null before the first update or when the model had no
     * alliance array.
     */
    private Button[] warButtons;


    /**
     * One listener shared by all five fixed buttons; it reads model and controller when clicked,
     * not when created.
     */
    private AbstractView<MapSearchTabMyAllianceEntity, MapSearchTabsController>.AbstractOnClickListener listener;

    @Override
    public void initUI(View view) {
        // The listener must exist before the setOnClickListener calls below, or the fixed buttons
        // would be wired to null.
        initListener();
        bAllies = (Button) view.findViewById(R.id.allies);
        bTradePost = (Button) view.findViewById(R.id.trade_post);
        bMilitaryPost = (Button) view.findViewById(R.id.military_posts);
        bColonies = (Button) view.findViewById(R.id.search_colonies);
        bHoldings = (Button) view.findViewById(R.id.search_holdings);

        bAllies.setOnClickListener(listener);
        bTradePost.setOnClickListener(listener);
        bMilitaryPost.setOnClickListener(listener);
        bColonies.setOnClickListener(listener);
        bHoldings.setOnClickListener(listener);

        linearLayout = (LinearLayout) view.findViewById(R.id.map_search_my_alliance_linear_layout);
    }


    @Override
    protected void updateUI() {
        // updateUI removes the war buttons added by an earlier call before appending the current set.
        enableRoot();
        if (warButtons != null) {
            for (Button warButton : warButtons) {
                linearLayout.removeView(warButton);
            }
            warButtons = null;
        }
        // Only the first war entry is read: with two entries holding three and one alliances,
        // three buttons are made and the second entry is ignored.
        MapSearchTabMyAllianceEntity.AlliancesInWarItem[] alliancesInWar = model.getAlliancesInWar();
        if (alliancesInWar != null && alliancesInWar.length > 0) {
            MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliances = alliancesInWar[0].getAlliances();
            // A null alliance array leaves warButtons null, so the layout keeps only the fixed
            // buttons.
            if (alliances != null) {
                int allianceSize = alliances.length;
                // The array is final so the click listeners below can capture it; each listener
                // reads its button's text back through wars[j] rather than storing the name.
                final Button[] wars = new Button[allianceSize];
                warButtons = wars;
                for (int i = 0; i < allianceSize; i++) {
                    // Need temp variable
                    final int j = i;
                    wars[i] = new IOButton(getActivity());
                    MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem currentAllianceInWar = alliances[i];
                    String enemyAllianceName = currentAllianceInWar.getName();
                    wars[i].setText(enemyAllianceName);


                    // Each war button spans the layout's width and is appended after the views
                    // already there, in the order of the alliance array.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.addView(wars[i], layoutParams);
                    wars[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playButtonSound();
                            String allianceName = wars[j].getText().toString();
                            // The enemy name goes to the same loadAllies call that the allies
                            // button makes with the player's own alliance name.
                            controller.loadAllies(allianceName);
                        }
                    });
                }
            }
        }
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.view_map_search_my_alliance;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }


    private void initListener() {
        listener = new AbstractView<MapSearchTabMyAllianceEntity, MapSearchTabsController>.AbstractOnClickListener() {

            @Override
            protected void onClickInternal(View v) {
                // A fresh SearchParams with the my-alliance filter is built on each click; the
                // cases below set the option that tells the buttons apart and pass it with the
                // MY_ALLIANCE_TAB constant.
                SearchParams params = new SearchParams();
                params.setFilter(MiniMapSearchConstants.MY_ALLIANCE_FILTER);

                switch (v.getId()) {
                    case R.id.allies:
                        // Allies is looked up by the player's own alliance name taken from the
                        // model, not through SearchParams.
                        String myAllianceName = model.getAllianceName();
                        controller.loadAllies(myAllianceName);
                        break;

                    case R.id.trade_post:
                        params.setOption(MiniMapSearchConstants.MY_ALLIANCE_TRADE_POSTS_BTN);
                        controller.loadTradePostsResult(MiniMapSearchConstants.MY_ALLIANCE_TAB, params);
                        break;

                    case R.id.military_posts:
                        params.setOption(MiniMapSearchConstants.MY_ALLIANCE_MILITARY_POSTS_BTN);
                        controller.loadMilitaryPostsResult(MiniMapSearchConstants.MY_ALLIANCE_TAB, params);
                        break;

                    case R.id.search_colonies:
                        params.setOption(MiniMapSearchConstants.MY_ALLIANCE_COLONIES_BTN);
                        controller.loadColoniesResult(MiniMapSearchConstants.MY_ALLIANCE_TAB, params);
                        break;

                    case R.id.search_holdings:
                        params.setOption(MiniMapSearchConstants.MY_ALLIANCE_HOLDINGS_BTN);
                        controller.loadAllianceHoldings(MiniMapSearchConstants.MY_ALLIANCE_TAB, params);
                        break;

                    default:
                        break;

                }
            }
        };

    }


    @Override
    public void onResume() {
        // enableRoot runs before the superclass resume, just as updateUI calls it first.
        enableRoot();
        super.onResume();
    }

}
