/*
 * Builds the counter-espionage tab. Each time updateUI runs, it clears the layout and rebuilds it
 * from the model's holdings. Each holding gets one header row, then rows for the alliances and
 * then the users that have infiltrated it, with a blank gap between holdings. Each row's button
 * starts a counter-espionage action through the controller. It first asks for confirmation when
 * the infiltrator is in a dynastic marriage, and it shows an error instead when the holding has no
 * defending spies. updateUI stores the holdings array in a field that updateView then reads, so
 * those steps must run in that order.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.CounterEspionageController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.CastleCoordinates;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class CounterEspionageTabView extends TabView<CounterEspionageEntity, CounterEspionageController> {

    private LinearLayout mainLayout;
    private TextView emptyList;
    private LayoutInflater inflater;
    /**
     * Snapshot of the model's holdings, taken on each updateUI. updateView is only reached after
     * the null check, so it can iterate this without checking it again.
     */
    private CounterEspionageEntity.HoldingsItem[] holdings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached once, so every inflate in addHoldingGroup and addGroupItems reuses the activity's
        // inflater. No rows can be built before this runs.
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    public void initUI(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.counter_espionage_layout);
        emptyList = (TextView) view.findViewById(R.id.counter_espionage_empty);
    }

    @Override
    public boolean isSwipable() {
        return false;
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.view_counter_espionage;
    }

    @Override
    protected void updateUI() {
        // Clearing first makes each refresh a full rebuild, so repeated updates don't stack
        // duplicate rows.
        mainLayout.removeAllViews();

        holdings = model.getHoldings();
        // Only null counts as empty here. A zero-length array hides the empty label and adds no
        // rows.
        if (holdings != null) {
            emptyList.setVisibility(View.GONE);

            updateView(mainLayout);
        } else {
            emptyList.setVisibility(View.VISIBLE);
        }
    }

    private void updateView(ViewGroup viewGroup) {
        for (int i = 0; i < holdings.length; i++) {
            CounterEspionageEntity.HoldingsItem holding = holdings[i];

            // Gaps go only between holdings, never before the first, so three holdings get two
            // gaps.
            if (i > 0) {
                addGapBetweenHoldings(viewGroup);
            }

            addHoldingGroup(viewGroup, holding);

            // Alliances are added before users. Either list may be null, and then its rows are
            // skipped while the header still appears.
            ICounterEspionageItem[] alliances = holding.getInfiltratedAlliances();
            if (alliances != null) {
                addGroupItems(viewGroup, holding, alliances, true);
            }

            ICounterEspionageItem[] users = holding.getInfiltratedUsers();
            if (users != null) {
                addGroupItems(viewGroup, holding, users, false);
            }
        }
    }

    private void addGapBetweenHoldings(ViewGroup viewGroup) {
        View view = new View(getActivity());
        // A spacer as wide as its parent and 30 dp tall, turned into pixels by dpToPx.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30)));
        viewGroup.addView(view);
    }

    private void addHoldingGroup(ViewGroup viewGroup, CounterEspionageEntity.HoldingsItem holding) {
        View view = inflater.inflate(R.layout.list_item_counter_espionage_group, null);

        setHoldingName(view, holding);
        setDefensiveSpies(view, holding);
        setCounterEspionageLevel(view, holding);

        viewGroup.addView(view);
    }

    private void setCounterEspionageLevel(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView counterEspionageLevel = (TextView) view.findViewById(R.id.counter_espionage_level);
        int level = holding.getCounterEspionageLevel();
        counterEspionageLevel.setText(String.valueOf(level));
    }

    private void setDefensiveSpies(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView defensiveSpies = (TextView) view.findViewById(R.id.counter_espionage_defensive_spies);
        int spyCount = holding.getDefendingSpyCount();
        defensiveSpies.setText(NumberUtils.formatNumberWithSpaces(spyCount));
    }

    private void setHoldingName(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView holdingName = (TextView) view.findViewById(R.id.counter_espionage_holding_name);

        String name = getHoldingName(holding);
        holdingName.setText(name);
    }

    private String getHoldingName(CounterEspionageEntity.HoldingsItem holding) {
        String s;

        int number = holding.getNumber();
        // holding type codes as sent by the server
        switch (holding.getType()) {
            // Types 1 and 2 share the province label. Type 22 uses the castle name for the number
            // instead of a label and number. Any other code yields an empty name.
            case 1:
            case 2:
                String province = getRealString(R.string.command_center_counter_espionage_province);
                s = processHoldingName(province, number);
                break;
            case 3:
                String colony = getRealString(R.string.colony);
                s = processHoldingName(colony, number);
                break;
            case 4:
                String tradePost = getRealString(R.string.trade_post);
                s = processHoldingName(tradePost, number);
                break;
            case 5:
                String militaryPost = getRealString(R.string.military_post);
                s = processHoldingName(militaryPost, number);
                break;
            case 6:
                String vassal = getRealString(R.string.vassal);
                s = processHoldingName(vassal, number);
                break;
            case 21:
                String rallyPoint = getRealString(R.string.command_center_counter_espionage_rally_point);
                s = processHoldingName(rallyPoint, number);
                break;
            case 22:
                s = CastleCoordinates.getCastleName(number);
                break;
            default:
                s = "";
                break;
        }

        return s;
    }

    /**
     * Joins the label and number as label, colon, space, then the number as formatted by
     * formatNumberWithSpaces. showNoDefensiveSpiesDialog later strips that colon.
     */
    private String processHoldingName(final String name, int number) {
        String holdingNumber = NumberUtils.formatNumberWithSpaces(number);
        return name + ": " + holdingNumber;
    }

    /**
     * isAlliance only picks the caption in setName. Every row gets the same holding, so its button
     * can check that holding's defending spies.
     */
    private void addGroupItems(ViewGroup viewGroup, final CounterEspionageEntity.HoldingsItem holding, ICounterEspionageItem[] items, final boolean isAlliance) {
        for (int i = 0; i < items.length; i++) {
            View view = inflater.inflate(R.layout.list_item_counter_espionage, null);
            final ICounterEspionageItem item = items[i];

            setName(view, item, isAlliance);
            setSpies(view, item);
            setEspionageLevel(view, item);
            setCounterEspionageButton(view, holding, item);

            viewGroup.addView(view);
        }
    }

    private void setName(View view, ICounterEspionageItem item, boolean isAlliance) {
        TextView nameLabel = (TextView) view.findViewById(R.id.counter_espionage_name_lbl);
        String text;
        if (isAlliance) {
            text = getRealString(R.string.command_center_counter_espionage_alliance);
        } else {
            text = getRealString(R.string.command_center_counter_espionage_name);
        }
        nameLabel.setText(text);

        TextView name = (TextView) view.findViewById(R.id.counter_espionage_name);
        text = item.getName();
        name.setText(text);
    }

    private void setSpies(View view, ICounterEspionageItem item) {
        TextView spies = (TextView) view.findViewById(R.id.counter_espionage_spies);
        int spyCount = item.getSpyCount();
        spies.setText(NumberUtils.formatNumberWithSpaces(spyCount));
    }

    private void setEspionageLevel(View view, ICounterEspionageItem item) {
        TextView espionageLevel = (TextView) view.findViewById(R.id.counter_espionage_enemy_level);
        int level = item.getEspionageLevel();
        espionageLevel.setText(String.valueOf(level));
    }

    private void setCounterEspionageButton(View view, final CounterEspionageEntity.HoldingsItem holding, final ICounterEspionageItem item) {
        Button button = (Button) view.findViewById(R.id.counter_espionage_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonSound();

                // Members of a dynastic marriage need a confirmation dialog first. The dialog's
                // button then runs the same doCounterEspionage path as a direct click, including
                // the spy check.
                boolean isInDynasticMarriage = item.getInDynasticMarriage();
                if (isInDynasticMarriage) {
                    showDynasticMarriageAbortionDialog(holding, item);
                } else {
                    doCounterEspionage(holding, item);
                }
            }
        });
    }

    private void doCounterEspionage(final CounterEspionageEntity.HoldingsItem holding, final ICounterEspionageItem item) {
        int defendingSpyCount = holding.getDefendingSpyCount();
        // Zero or negative spy counts never reach the controller; the player gets an error naming
        // the holding instead. The count is read from the holding object captured when the rows
        // were built, so it reflects the data of the last updateUI.
        if (defendingSpyCount > 0) {
            int missionId = item.getMissionId();
            int userId = item.getId();
            // The item's id is passed as the second argument for both alliance and user rows.
            controller.doCounterEspionage(missionId, userId);
        } else {
            showNoDefensiveSpiesDialog(holding);
        }
    }

    private void showDynasticMarriageAbortionDialog(final CounterEspionageEntity.HoldingsItem holding, final ICounterEspionageItem item) {
        String rawMessage = getRealString(R.string.command_center_counter_espionage_dynastic_marriage_msg);
        // The format string receives the infiltrator's name as its only argument.
        String message = String.format(rawMessage, item.getName());
        int buttonTextId = R.string.command_center_counter_espionage;
        // The dialog has no title. Only its single button's listener continues the action;
        // dismissing it in any other way does nothing here.
        BaseDialog dialog = DialogFactory.createOneButtonDialog(null, message, buttonTextId, new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                doCounterEspionage(holding, item);
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    private void showNoDefensiveSpiesDialog(CounterEspionageEntity.HoldingsItem holding) {
        String holdingName = getHoldingName(holding);
        // Every colon is removed, so a name built as "label: number" reads as "label number" in
        // the message. An empty name from an unknown type stays empty.
        if (holdingName.contains(":")) {
            holdingName = holdingName.replaceAll(":", "");
        }
        String text = getRealString(R.string.command_center_counter_espionage_no_defensive_spies);
        String message = String.format(text, holdingName);

        showErrorMessage(message);
    }
}
