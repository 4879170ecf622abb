/*
 * Shows an alliance's statistics as fourteen read-only figures. initUI binds one TextView per
 * figure from the layout named by getViewLayoutId. updateUI then copies each value from the model
 * entity into its view through setValueInTextView, which formats it with
 * NumberUtils.formatNumberWithSpaces. initUI must run before updateUI, because updateUI writes
 * into the fields that initUI assigns.
 */
package org.pelrirel.android.v6.mvc.view.alliance.statistics;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.statistics.AllianceStatisticsController;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceStatisticsView extends AbstractView<AllianceStatisticsEntity, AllianceStatisticsController> {

    private TextView wood;
    private TextView iron;
    private TextView stone;
    private TextView gold;
    private TextView allianceValue;
    private TextView points;
    private TextView militaryPoints;
    private TextView offensiveVictories;
    private TextView offensiveDefeats;
    private TextView defensiveVictories;
    private TextView defensiveDefeats;
    private TextView castles;
    private TextView rallyPoints;
    private TextView upkeep;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.alliance_statistics);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_alliance_statistics;
    }

    /**
     * Binds each field to its view in the inflated layout. If an id is missing from the layout,
     * findViewById returns null and the field stays null, so the matching setText in updateUI
     * throws a NullPointerException. If an id points at a view that is not a TextView, the cast
     * fails here.
     */
    @Override
    protected void initUI(View view) {
        wood = (TextView) view.findViewById(R.id.alliance_statistic_wood);
        iron = (TextView) view.findViewById(R.id.alliance_statistic_iron);
        stone = (TextView) view.findViewById(R.id.alliance_statistic_stone);
        gold = (TextView) view.findViewById(R.id.alliance_statistic_gold);
        allianceValue = (TextView) view.findViewById(R.id.alliance_statistics_value);
        points = (TextView) view.findViewById(R.id.alliance_statistics_points);
        militaryPoints = (TextView) view.findViewById(R.id.alliance_statistics_mp);
        offensiveVictories = (TextView) view.findViewById(R.id.alliance_statistics_offensive_victories);
        offensiveDefeats = (TextView) view.findViewById(R.id.alliance_statistics_offensive_defeats);
        defensiveVictories = (TextView) view.findViewById(R.id.alliance_statistics_defensice_victories);
        defensiveDefeats = (TextView) view.findViewById(R.id.alliance_statistics_defensice_defeats);
        castles = (TextView) view.findViewById(R.id.alliance_statistics_castles);
        rallyPoints = (TextView) view.findViewById(R.id.alliance_statistics_rally_points);
        upkeep = (TextView) view.findViewById(R.id.alliance_statistics_upkeep);
    }

    /**
     * Needs model to be set and initUI to have run. Every figure is rewritten on each call, so
     * calling it again just refreshes the screen.
     */
    @Override
    protected void updateUI() {
        setValueInTextView(wood, model.getWood());
        setValueInTextView(iron, model.getIron());
        setValueInTextView(stone, model.getStone());
        setValueInTextView(gold, model.getGold());
        // The figure shown in the allianceValue view comes from getNetWorthPoints, not from a
        // getter named after the field.
        setValueInTextView(allianceValue, model.getNetWorthPoints());
        setValueInTextView(points, model.getPoints());
        setValueInTextView(militaryPoints, model.getMillitaryPoints());
        setValueInTextView(offensiveVictories, model.getOffensiveVictoryCount());
        setValueInTextView(offensiveDefeats, model.getOffensiveDefeatCount());
        setValueInTextView(defensiveVictories, model.getDefensiveVictoryCount());
        setValueInTextView(defensiveDefeats, model.getDefensiveDefeatCount());
        setValueInTextView(castles, model.getCastleCount());
        setValueInTextView(rallyPoints, model.getRallyPointCount());
        setValueInTextView(upkeep, model.getArmyUpkeep());
    }

    /**
     * Turns the number into display text before setting it. Because the parameter is a long,
     * getters that return int widen to it automatically.
     */
    private void setValueInTextView(TextView textView, long value) {
        String str = NumberUtils.formatNumberWithSpaces(value);
        textView.setText(str);
    }
}
