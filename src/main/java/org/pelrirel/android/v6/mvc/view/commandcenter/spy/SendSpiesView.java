/*
 * Shows a screen for choosing how many spies to send to one or more holdings of a target, then
 * hands the choice to the controller. When a model arrives, updateUI reads the required
 * "holdingType" param, fills either the player header or the alliance header, builds a grid of
 * holdings, and configures the footer SendSpiesOptionsPanel. Taps on grid buttons and footer
 * buttons all go to onClick, which changes HoldingItemHolder selections, recomputes the spies
 * left, and calls the controller to send, infiltrate or open reports. Controller results come back
 * through updateReceived, which opens report or espionage screens. The grid holders, the weak list
 * of grid buttons and selectedHoldingId are shared state that every selection path reads and
 * writes.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpiesHoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class SendSpiesView extends
        AbstractView<ISendSpies, SendSpiesController> implements
        View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

    private static final int LAYOUT_R_ID = R.layout.view_espionage_send_spies;
    private static final int HOLDING_ITEM_LAYOUT_R_ID = R.layout.component_send_spies_holdings_grid_item;
    /**
     * Sentinel id given to the synthetic "select all" grid item; every loop over adapterItems or
     * buttons compares against it to tell that entry apart from real holdings.
     */
    public static final int ALL_ITEM_ID = -22;

    public static final String FROM_SENDSPIESVIEW = "from_SendSpiesView";

    private TextView emptyScreenMsg;
    private View containerLayout;
    private View viewsLayout;
    private View allianceViewsLayout;
    private TextView nameTxtV;
    private TextView pointsOrLevelLblTxtV;
    private TextView pointsOrLevelTxtV;
    private TextView distanceTxtV;
    private TextView yourSpiesTxtV;
    private TextView yourSpiesAllianceTxtV;
    private TextView levelLblTxtV;
    private TextView levelTxtV;
    private TextView nameAllianceTxtV;
    private TextView levelAllianceTxtV;
    private View dividerView;
    private GridView holdingsGridV;
    private EditText numberInput;
    private SendSpiesOptionsPanel optionsPanel;
    private TutorialSpyNPCListener tutorialListener;

    // Params and object from them
    private int holdingType;
    /**
     * True only for holding types 21 and 22; it picks the alliance header, the alliance spies
     * counter and the rally point send path.
     */
    private boolean isAllianceHolding;
    /**
     * Set by initAdapterItems when the model has exactly one holding; the grid then has no
     * select-all entry, and the footer auto-selects that holding.
     */
    private boolean isOneProvince;
    /**
     * The next two flags are recomputed by resolveInfiltratedSpies on each update; either one
     * keeps the screen visible even when the spy count is zero.
     */
    private boolean anyHoldingsInfiltrated = false;
    private boolean reportInAnyHolding;
    /**
     * Weak references to the grid buttons, appended each time a cell is bound and cleared in
     * updateUI, so the list can hold several references to the same recycled button.
     */
    private List<WeakReference<ImageButton>> holdingsImgBtnList;
    /**
     * 0 means nothing is selected; ALL_ITEM_ID means the select-all entry is selected; any other
     * value is a real holding id that updateFooter reselects after the model is refreshed.
     */
    private int selectedHoldingId;

    /**
     * Spy count minus the spies assigned to real holdings, as computed by setLeftSpiesCount.
     */
    private int leftSpiesCount;
    private ItemAdapter<HoldingItemHolder> holdingsGridAdapter;
    /**
     * With several holdings, index 0 is the select-all placeholder and real holdings follow; with
     * one holding, it is the only entry.
     */
    private HoldingItemHolder[] adapterItems;

    /**
     * Under this key params stores the whole selected holding item, not only a mission id, so that
     * updateReceived can find it again.
     */
    private static final String PARAM_INFILTRATE_MISSION_ID = "param_infiltrate_id";

    @Override
    protected int getViewLayoutId() {
        return LAYOUT_R_ID;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.command_center_send_spies_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens and lets the window resize when the
        // keyboard does appear, so the footer number input stays reachable.
        super.onCreate(savedInstanceState);
        Activity parent = getActivity();
        parent.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onBackPressed() {
        // Marks params before the base class handles the back press, so the flag travels with the
        // bundle.
        params.putBoolean("skip_view", true);
        super.onBackPressed();
    }

    @Override
    protected void initUI(View view) {
        // Registers this view so controller results reach updateReceived.
        controller.setUpdateReceivedListener(this);

        // Init entire header
        emptyScreenMsg = (TextView) view
                .findViewById(R.id.espionage_send_spies_empty_screen_txt_v);
        dividerView = view.findViewById(R.id.view1);
        containerLayout = view
                .findViewById(R.id.send_spies_header_container_layout);
        viewsLayout = view.findViewById(R.id.send_spies_header_layout);
        nameTxtV = (TextView) view.findViewById(R.id.send_spies_name_txt_v);
        pointsOrLevelLblTxtV = (TextView) view
                .findViewById(R.id.send_spies_points_or_level_lbl_txt_v);
        pointsOrLevelTxtV = (TextView) view
                .findViewById(R.id.send_spies_points_or_level_txt_v);
        distanceTxtV = (TextView) view
                .findViewById(R.id.send_spies_distance_txt_v);
        yourSpiesTxtV = (TextView) view
                .findViewById(R.id.send_spies_your_spies_txt_v);
        levelLblTxtV = (TextView) view
                .findViewById(R.id.sent_spies_level_lbl_txt_v);
        levelTxtV = (TextView) view.findViewById(R.id.send_spies_level_txt_v);

        allianceViewsLayout = view
                .findViewById(R.id.send_spies_alliance_header_layout);
        nameAllianceTxtV = (TextView) view
                .findViewById(R.id.send_spies_alliance_name_txt_v);
        yourSpiesAllianceTxtV = (TextView) view
                .findViewById(R.id.send_spies_alliance_your_spies_txt_v);
        levelAllianceTxtV = (TextView) view
                .findViewById(R.id.send_spies_alliance_level_txt_v);
        // Grid view of holdings
        holdingsGridV = (GridView) view
                .findViewById(R.id.sent_spies_holdings_grid_view);
        // Keep up with Image Buttons in List
        holdingsImgBtnList = new LinkedList<WeakReference<ImageButton>>();

        // init footer layout
        initFooter();
        // hide footer of the view
        hideFooter();
    }

    private void initFooter() {
        optionsPanel = new SendSpiesOptionsPanel(getActivity());
        optionsPanel.setButtonsListener(this);
        baseViewFooter.addView(optionsPanel);
        // The lookup searches the footer container, so it has to run after the panel is added to
        // it.
        numberInput = (EditText) baseViewFooter
                .findViewById(R.id.numberInput);
        numberInput.setFocusable(true);
        numberInput.setFocusableInTouchMode(true);
    }

    @Override
    protected void updateUI() {

        // An error entity hides both the content and the empty message, leaving only the error
        // output.
        if (hasError((BaseEntity) model)) {
            emptyScreenMsg.setVisibility(View.GONE);
            hideViews();
        } else {
            // This must run before the empty check below, because the infiltration and report
            // flags decide whether a zero spy count still shows content.
            resolveInfiltratedSpies(model);

            if (model.getSpyCount() == 0 && !anyHoldingsInfiltrated
                    && !reportInAnyHolding) {
                emptyScreenMsg.setVisibility(View.VISIBLE);
                hideViews();
            } else {
                emptyScreenMsg.setVisibility(View.GONE);
                showViews();

                // Init params
                if (params != null && params.containsKey("holdingType")) {
                    // A missing holdingType is treated as a programming error and throws rather
                    // than falling back to a default.
                    holdingType = params.getInt("holdingType");
                } else {
                    throw new IllegalArgumentException("Param is missing");
                }

                // This must run before the header, counter and footer setup, because they all
                // branch on isAllianceHolding.
                initIsAllianceHolding();
                setHeader();
                setName();
                setPoints();
                setDistance();
                setLevel();
                setSpiesCount();

                // Show proper UI based on model
                holdingsImgBtnList.clear();
                initAdapterItems();
                holdingsGridAdapter = new ItemAdapter<SendSpiesView.HoldingItemHolder>(
                        getActivity(), new HoldingsViewProvider(),
                        adapterItems);
                holdingsGridV.setAdapter(holdingsGridAdapter);

                updateFooter();
            }
        }
    }

    /**
     * Scans the holdings once and raises each flag if any holding has a nonzero spy mission id or
     * last report id; null holdings and null entries are skipped, and a null model leaves the
     * flags unchanged.
     */
    private void resolveInfiltratedSpies(ISendSpies model) {
        if (model != null) {

            anyHoldingsInfiltrated = false;
            reportInAnyHolding = false;

            if (model.getHoldings() != null) {

                ISendSpiesHoldingsItem item;

                for (ISendSpiesHoldingsItem holdingsItem : model.getHoldings()) {
                    item = holdingsItem;
                    if (item != null) {

                        if (item.getSpyMissionId() != 0) {
                            anyHoldingsInfiltrated = true;
                        }
                        if (item.getLastReportId() != 0) {
                            reportInAnyHolding = true;
                        }
                    }
                }
            }
        }
    }

    private void initIsAllianceHolding() {
        // Alliance mode is decided only by these two type values; every other type uses the player
        // header.
        if (holdingType == 21 || holdingType == 22) {
            isAllianceHolding = true;
        } else {
            isAllianceHolding = false;
        }
    }

    private void hideViews() {
        containerLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        holdingsGridV.setVisibility(View.GONE);
        hideFooter();
    }

    private void showViews() {
        containerLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        holdingsGridV.setVisibility(View.VISIBLE);
    }

    private void setHeader() {
        // Only one of the two header layouts is visible at a time.
        if (isAllianceHolding) {
            allianceViewsLayout.setVisibility(View.VISIBLE);
            viewsLayout.setVisibility(View.GONE);
        } else {
            allianceViewsLayout.setVisibility(View.GONE);
            viewsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSpiesCount() {
        int spiesCount = model.getSpyCount();
        // Formats the count with spaces as separators; updateLeftSpiesCount later strips
        // whitespace from this text to parse it back.
        String spiesText = NumberUtils.formatNumberWithSpaces(spiesCount);
        if (isAllianceHolding) {
            // Measures the formatted text and sizes the view to fit it before setting the text, so
            // a longer number is not clipped.
            Pair<Integer, Integer> textSize = UIUtils.getTextBounds(
                    yourSpiesAllianceTxtV, spiesText, null
            );
            UIUtils.setLayoutSize(yourSpiesAllianceTxtV, textSize.first, textSize.second
            );
            yourSpiesAllianceTxtV.setText(spiesText);
        } else {
            Pair<Integer, Integer> textSize = UIUtils.getTextBounds(
                    yourSpiesTxtV,
                    spiesText, null
            );
            UIUtils.setLayoutSize(yourSpiesTxtV, textSize.first, textSize.second
            );
            yourSpiesTxtV.setText(spiesText);
        }
    }

    private void setDistance() {
        int distance = model.getDistance();
        UIUtils.setFormattedValue(distance, distanceTxtV);
    }

    private void setPoints() {
        SendSpiesProvinceEntity.User user = model.getUser();
        if (user != null) {
            int points = user.getPoints();
            UIUtils.setFormattedValue(points, pointsOrLevelTxtV);
        }
    }

    private void setName() {
        SendSpiesProvinceEntity.User user = model.getUser();
        ISendSpies.Alliance alliance = model.getAlliance();
        // For type 8, the name is built by formatting the first holding's camp id into the camp
        // name string; with no holdings, nothing is written.
        if (holdingType == 8) {
            if (model.getHoldings() != null) {

                String id = model.getHoldings()[0].getBarbarianCampId();
                String name = CustomLocaleUtil.formatWithLocale(getRealString(R.string.barbaric_camp_name), id);
                nameTxtV.setText(name);
            }
        } else if (user != null) {
            String name = user.getName();
            nameTxtV.setText(name);
        } else if (alliance != null) {
            String name = alliance.getName();
            nameAllianceTxtV.setText(name);
        } else {
            // The fallback takes a generic name resource chosen by holding type.
            String name = getRealString(NameUtils.getHoldingName(holdingType));
            nameTxtV.setText(name);
        }

    }

    private void setLevel() {
        switch (holdingType) {
            // Types 7 and 8 reuse the points slot, relabelled as level, and take the level from
            // the first holding when there are holdings, otherwise from the model; the separate
            // level row is hidden.
            case 7:
            case 8: {
                pointsOrLevelLblTxtV
                        .setText(R.string.command_center_send_spies_level_lbl);
                ISendSpiesHoldingsItem[] holdings = model.getHoldings();
                int level;
                if (holdings != null) {
                    level = holdings[0].getLevel();
                } else {
                    level = model.getLevel();
                }
                pointsOrLevelTxtV.setText(String.valueOf(level));
                levelTxtV.setVisibility(View.INVISIBLE);
                levelLblTxtV.setVisibility(View.INVISIBLE);
                break;
            }

            // Alliance types show the espionage level in the alliance header.
            case 21:
            case 22:{
                int level = model.getEspionageLevel();
                levelAllianceTxtV.setText(String.valueOf(level));
                levelTxtV.setVisibility(View.INVISIBLE);
                levelLblTxtV.setVisibility(View.INVISIBLE);
            break;
            }

            // All other types show the espionage level in the separate level row, which is made
            // visible again in case an earlier type hid it.
            default: {
                int level = model.getEspionageLevel();
                levelTxtV.setText(String.valueOf(level));
                levelTxtV.setVisibility(View.VISIBLE);
                levelLblTxtV.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    /**
     * Builds adapterItems from the model holdings; a null holdings array leaves both adapterItems
     * and isOneProvince as they were.
     */
    private void initAdapterItems() {
        ISendSpiesHoldingsItem[] modelItems = model.getHoldings();

        if (modelItems != null) {

            if (modelItems.length == 1) {
                int number = modelItems[0].getNumber();
                // A single holding with number 0 is shown as number 1.
                if (number == 0) {
                    number = 1;
                }
                HoldingItemHolder item = new HoldingItemHolder(number,
                        modelItems[0]);
                adapterItems = new HoldingItemHolder[]{item};
                isOneProvince = true;
            } else {
                adapterItems = createAdapterItems(modelItems);
                isOneProvince = false;
            }
        }
    }

    /**
     * Builds an array one longer than the holdings, with the placeholder first. Example: with 3
     * holdings it returns 4 holders, where index 0 is select-all with number 0 and indexes 1 to 3
     * wrap holdings 0 to 2 with numbers 1 to 3.
     */
    private HoldingItemHolder[] createAdapterItems(
            ISendSpiesHoldingsItem[] modelItems) {
        HoldingItemHolder[] items = new HoldingItemHolder[modelItems.length + 1];

        // Add "select all" item here
        ISendSpiesHoldingsItem selectAll = getSelectAllItem();
        items[0] = new HoldingItemHolder(0, selectAll);

        for (int i = 1; i < items.length; i++) {
            items[i] = new HoldingItemHolder(i, modelItems[i - 1]);
        }

        return items;
    }

    public void setTutorialListener(TutorialSpyNPCListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    /**
     * Pushes the current model values into the footer panel, picks its starting state, and
     * reselects any holding remembered in selectedHoldingId.
     */
    private void updateFooter() {
        if (isAllianceHolding) {
            optionsPanel.setSpiesCountView(yourSpiesAllianceTxtV);
        } else {
            optionsPanel.setSpiesCountView(yourSpiesTxtV);
        }

        optionsPanel.setAnyHoldingsInfiltrated(anyHoldingsInfiltrated);
        optionsPanel.setAnyLastReports(reportInAnyHolding);

        int spiesCount = model.getSpyCount();
        optionsPanel.setAllSpiesValue(spiesCount);
        optionsPanel.setTotalSpiesInHolding(spiesCount);

        int distance = model.getDistance();
        optionsPanel.setDistance(distance);
        optionsPanel.setAllianceHolding(isAllianceHolding);

        optionsPanel.setHoldingType(holdingType);

        if(holdingType == 8) {
            // For type 8 the camp id comes from the "holdingId" param, not from the model.
            optionsPanel.setBarbarianCampId(params.getInt("holdingId"));
            int level;
            ISendSpiesHoldingsItem[] holdings = model.getHoldings();

            if (holdings != null) {
                level = holdings[0].getLevel();
            } else {
                level = model.getLevel();
            }
            optionsPanel.setBarbarianCampLevel(level);
        }

        // With a single holding, that holding is selected right away, which also sets the panel to
        // ONE_HOLDING and shows the footer.
        if (isOneProvince) {
            optionsPanel.setProvincesCount(1);
            setHoldingSelected(null, adapterItems[0]);
            showFooter();
        } else {
            if (model.getHoldings() != null) {
                int holdingsCount = model.getHoldings().length;
                optionsPanel.setProvincesCount(holdingsCount);
            } else {
                // With no holdings in the model, the count falls back to the app-wide holdings
                // list.
                int holdingsCount = PelriRelV6App.getHoldings().size();
                optionsPanel.setProvincesCount(holdingsCount);
            }

            // If select-all was chosen before the update, the panel reopens in that state;
            // otherwise it starts in MANY_HOLDINGS.
            if (selectedHoldingId != 0
                    && selectedHoldingId == ALL_ITEM_ID) {
                optionsPanel
                        .setState(SendSpiesOptionsPanel.State.ALL_HOLDINGS_SELECTED);
            } else {
                optionsPanel
                        .setState(SendSpiesOptionsPanel.State.MANY_HOLDINGS);
            }
        }

        // If a holding was selected before the screen was updated
        if (selectedHoldingId != 0 && adapterItems != null) {

            for (HoldingItemHolder holdingHolder : adapterItems) {
                if (holdingHolder.getItem().getId() == selectedHoldingId) {

                    // Send selected holding to panel and show it's footer.
                    optionsPanel.onHoldingSelected(holdingHolder);
                    showFooter();
                    break;
                }
            }
        }
    }

    @Override
    protected boolean isSwipable() {
        return true;
    }

    private class HoldingsViewProvider implements
            ViewProvider<HoldingItemHolder> {

        /**
         * Reuses convertView when given one, otherwise inflates the cell; the select-all cell
         * skips the number and spies labels and only gets its image.
         */
        @Override
        @SuppressLint("NewApi")
        public View getView(LayoutInflater inflater, int position,
                            HoldingItemHolder item, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = inflater.inflate(HOLDING_ITEM_LAYOUT_R_ID, null);
            }

            if (!(item.item.getId() == ALL_ITEM_ID)) {
                setHoldingNumber(item.getNumber(), item.getItem(), view);
                setHoldingSpiesSelected(item, view);
            }

            setHoldingImageItem(item, view);

            return view;
        }

        /**
         * Shows the formatted spies count only when it is positive; INVISIBLE rather than GONE
         * keeps the cell layout stable.
         */
        private void setHoldingSpiesSelected(HoldingItemHolder item, View view) {
            TextView selectedSpiesTxtV = (TextView) view
                    .findViewById(R.id.send_spies_holding_selected_spies_txt_v);
            int selectedSpies = item.getSelectedSpies();
            if (selectedSpies > 0) {
                UIUtils.setFormattedValue(selectedSpies, selectedSpiesTxtV);
                selectedSpiesTxtV.setVisibility(View.VISIBLE);
            } else {
                selectedSpiesTxtV.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Holdings of type 1 get no number label; for screen type 8 the label shows the level, and
         * otherwise it shows the item's own number, falling back to the holder's position number
         * when that is 0.
         */
        private void setHoldingNumber(int number, ISendSpiesHoldingsItem item, View view) {
            if (item.getHoldingType() != 1) {

                TextView holdingNumberTxtV = (TextView) view
                        .findViewById(R.id.espionage_holding_number_txt_v);

                String holdingNumberValue;
                if(holdingType == 8) {
                    if(model.getHoldings() != null) {
                        holdingNumberValue = CustomLocaleUtil.formatWithLocale("%s",model.getHoldings()[0].getLevel());
                    } else {
                        holdingNumberValue = String.valueOf(model.getLevel());
                    }
                } else {
                    int numberFromModel = item.getNumber();
                    holdingNumberValue = String
                            .valueOf(numberFromModel == 0 ? number : numberFromModel);
                }
                holdingNumberTxtV.setText(holdingNumberValue);
            }
        }

        /**
         * Chooses the icon, shows the eye marker for holdings with a spy mission (or, for
         * select-all, when any holding has one), wires the click to onClick, and tags the button
         * with its holder so onClick and selectHolding can recover it.
         */
        private void setHoldingImageItem(HoldingItemHolder item, View view) {
            ImageButton holdingImgBtn = (ImageButton) view
                    .findViewById(R.id.espionage_holding_item);
            View eyeIcon = view.findViewById(R.id.send_spies_eye_icon);
            int imgResId;
            if (item.item.getId() == ALL_ITEM_ID) {
                imgResId = R.drawable.send_spies_all_selector;
                if (anyHoldingsInfiltrated) {
                    eyeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                imgResId = IconUtils.getHoldingIcon(item.item.getHoldingType());
                if (item.item.getSpyMissionId() != 0) {
                    eyeIcon.setVisibility(View.VISIBLE);
                } else {
                    eyeIcon.setVisibility(View.GONE);
                }
            }
            holdingImgBtn.setImageResource(imgResId);
            holdingImgBtn.setOnClickListener(SendSpiesView.this);

            // Keep the button of the selected holding selected
            if (selectedHoldingId != 0
                    && selectedHoldingId == item.getItem().getId()) {
                holdingImgBtn.setSelected(true);
            } else {
                holdingImgBtn.setSelected(false);
            }

            // Add Img Btns to a list to change their selected state later
            holdingsImgBtnList.add(new WeakReference<ImageButton>(holdingImgBtn));
            holdingImgBtn.setTag(item);
        }

    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        switch (v.getId()) {
            case R.id.espionage_holding_item:
                // The holder was attached as the button tag in setHoldingImageItem.
                HoldingItemHolder holdingItem = (HoldingItemHolder) v.getTag();
                setHoldingSelected(v, holdingItem);
                break;
            case R.id.send_spies_footer_select_button:
            case R.id.send_spies_footer_all_select_button:
                // Applies the panel's count to the selected holder (or to all holders for
                // select-all), recomputes spies left, and then shows the send state only when at
                // least one spy is assigned. Example: 100 spies with 30 left gives 70 to send.
                int spiesToSend = optionsPanel.getSelectedSpiesCount();
                setSpiesCountAtItems(spiesToSend);
                setLeftSpiesCount();
                hideSoftKeyboard(numberInput);

                int totalSpiesToSend = model.getSpyCount() - leftSpiesCount;

                if (totalSpiesToSend > 0) {
                    // If more than 0 spies are sent show panel with send button
                    // to send spies.
                    optionsPanel
                            .setState(SendSpiesOptionsPanel.State.SPIES_SELECTED);
                    showFooter();
                } else {
                    hideFooter();
                }
                break;
            case R.id.send_spies_footer_send_button:
            case R.id.send_spies_footer_send_selected_button:
                // Sends for the holder currently in the panel; a count of 0 shows a prompt instead
                // of calling the controller.
                HoldingItemHolder selectedHoldingItem = optionsPanel
                        .getSelectedHoldingItem();
                int holdingId = selectedHoldingItem.getItem().getId();
                int spiesCount = selectedHoldingItem.getSelectedSpies();

                if (spiesCount == 0) {
                    showPleaseSelectSpiesMsg();
                } else {
                    handleSendSpies(holdingId, spiesCount);
                }
                break;

            case R.id.send_spies_footer_reset_button:
                // Clears every selection, then selects adapterItems[0], which is the select-all
                // entry with several holdings or the only holding with one.
                resetSpiesCountAtItems();
                setHoldingSelected(null, adapterItems[0]);
                break;

            case R.id.send_spies_footer_infiltrate:
                ISendSpiesHoldingsItem item = optionsPanel.getSelectedHoldingItem().getItem();
                // When params is null, a fresh bundle carries the selected item so updateReceived
                // can open the right report once the infiltration result arrives.
                if(params == null) {
                    params = new Bundle();
                    params.putSerializable(PARAM_INFILTRATE_MISSION_ID, item);
                }

                int spyMissionId = item.getSpyMissionId();
                controller.infiltrateSpies(spyMissionId, params);
                break;

            case R.id.send_spies_footer_last_report:
                // open view
                ISendSpiesHoldingsItem holdingitem = optionsPanel
                        .getSelectedHoldingItem().getItem();

                int lastReportId = holdingitem.getLastReportId();

                // Picks the report loader by the holding's own type; the true flag here differs
                // from the false that updateReceived passes after an infiltration.
                if(holdingitem.getHoldingType() == 8) {
                    controller.loadNomadCampLastReport(lastReportId, true, params);
                } else if (holdingitem.getHoldingType() == 1) {
                    controller.loadRallyPointReport(lastReportId, true, params);
                } else if (holdingitem.getHoldingType() == 3) {
                    controller.loadNPCReport(lastReportId, true, params);
                } else {
                    controller.loadUserReport(lastReportId, true, params);
                }
                break;
            case R.id.send_spies_footer_all_cancel_button:
                // Clears the highlight on every button but keeps the assigned counts, then shows
                // or hides the footer based on how many spies are still assigned.
                setHoldingsItemsSelectedState(false);
                setLeftSpiesCount();
                hideSoftKeyboard(numberInput);

                int totalSelectedSpies = model.getSpyCount() - leftSpiesCount;

                if (totalSelectedSpies > 0) {
                    // If more than 0 spies are sent show panel with send button
                    // to send spies.
                    optionsPanel
                            .setState(SendSpiesOptionsPanel.State.SPIES_SELECTED);
                    showFooter();
                } else {
                    hideFooter();
                }

                break;
            case R.id.send_spies_footer_all_infiltrate_button:
                // Chooses the infiltration target by the concrete model class; an NPC model passes
                // its own id to infiltrateUser, and any other class does nothing.
                if (model instanceof SendSpiesRallyPointEntity) {
                    int allianceId = ((SendSpiesRallyPointEntity) model)
                            .getAllianceId();
                    controller.infiltrateAlliance(allianceId);
                } else if (model instanceof SendSpiesProvinceEntity) {
                    int userId = model.getUser().getId();
                    controller.infiltrateUser(userId);
                } else if(model instanceof SendSpiesNPCEntity) {
                    int npcId = ((SendSpiesNPCEntity)model).getId();
                    controller.infiltrateUser(npcId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches the send by target kind and then lowers the local spy count by the number of
     * spies sent. selectedHoldingId is cleared first so the next updateFooter does not reselect a
     * holding.
     */
    private void handleSendSpies(int holdingId, int spiesCount) {
        selectedHoldingId = 0;

        if(holdingType == 8) {
            controller.sendSpiesBarbarianCamp(holdingId, spiesCount);
            updateModel(spiesCount);
        } else if (holdingType == 7 || holdingType == 8) {
            controller.sendSpiesNPC(holdingId, spiesCount);
            updateModel(spiesCount);
        } else if (isAllianceHolding) {
            ISendSpies.Alliance alliance = model.getAlliance();
            int allianceId = alliance.getId();
            controller.sendSpiesRallyPoint(allianceId, holdingId, spiesCount, holdingType);
            updateModel(spiesCount);
        } else {
            SendSpiesAsyncService.Holding[] holdingsToSend;
            int allSpiesCount = 0;

            // For select-all, each model holding gets the same count. Example: 3 holdings with 10
            // spies each sends 30, and that total is deducted.
            if (holdingId == ALL_ITEM_ID) {
                ISendSpiesHoldingsItem[] holdings = model
                        .getHoldings();
                holdingsToSend = new SendSpiesAsyncService.Holding[holdings.length];
                for (int i = 0; i < holdings.length; i++) {
                    int thisHoldingId = holdings[i].getId();
                    holdingsToSend[i] = new SendSpiesAsyncService.Holding(thisHoldingId, spiesCount);
                    allSpiesCount += spiesCount;
                }
            } else {
                // Collects only real holdings with a positive selection; the "select all"
                // placeholder that adapterItems holds at index 0 is skipped.
                List<SendSpiesAsyncService.Holding> arrayList = new ArrayList<SendSpiesAsyncService.Holding>();
                for (int i = 0; i < adapterItems.length; i++) {
                    if (adapterItems[i].getSelectedSpies() > 0
                            && adapterItems[i].getItem().getId() != ALL_ITEM_ID) {
                        int id = adapterItems[i].getItem().getId();
                        int selectedCount = adapterItems[i].getSelectedSpies();
                        allSpiesCount += selectedCount;
                        SendSpiesAsyncService.Holding holding = new SendSpiesAsyncService.Holding(id, selectedCount);
                        arrayList.add(holding);
                    }
                }

                holdingsToSend = arrayList.toArray(
                        new SendSpiesAsyncService.Holding[arrayList.size()]);
            }
            // Send spies
            SendSpiesProvinceEntity.User user = model.getUser();
            ISendSpies.Alliance alliance = model.getAlliance();
            int id = -1;
            if (user != null) {
                id = user.getId();
            } else if (alliance != null) {
                id = alliance.getId();
            }

            controller.sendSpies(id, holdingsToSend);
            updateModel(allSpiesCount);
        }
    }

    /**
     * Deducts the sent spies from the model so the counts stay current before any reload. Example:
     * 100 spies with 30 sent leaves 70.
     */
    private void updateModel(int spiesToSendCount) {
        int allSpyCount = model.getSpyCount();

        model.setSpyCount(allSpyCount - spiesToSendCount);
    }

    private void showPleaseSelectSpiesMsg() {
        String errorMsg = getRealString(R.string.command_center_send_spies_footer_not_selected_spies_msg);
        showNeutralMessage(errorMsg);
    }

    /**
     * Selects a holding either from a tap (v is the button) or from code (v is null, in which case
     * the button is found by id through selectHolding). The id is stored before anything else so
     * that cells bound later keep the highlight.
     */
    private void setHoldingSelected(View v, HoldingItemHolder holdingItem) {
        int holdingId = holdingItem.getItem().getId();
        selectedHoldingId = holdingId;

        if (holdingId == ALL_ITEM_ID) {
            optionsPanel
                    .setState(SendSpiesOptionsPanel.State.ALL_HOLDINGS_SELECTED);
        } else {
            if (isOneProvince) {
                optionsPanel.setState(SendSpiesOptionsPanel.State.ONE_HOLDING);
            } else {
                optionsPanel
                        .setState(SendSpiesOptionsPanel.State.MANY_HOLDINGS);
            }
        }

        // Sets the panel's spies value before the holder is handed to the panel.
        updateLeftSpiesCount(holdingItem);

        optionsPanel.onHoldingSelected(holdingItem);

        // Select-all highlights every button; any other choice first clears them all so that only
        // the chosen one ends up selected.
        if (holdingId == ALL_ITEM_ID) {
            setHoldingsItemsSelectedState(true);
        } else {
            setHoldingsItemsSelectedState(false);
        }

        if (v != null) {
            v.setSelected(true);
        } else {
            selectHolding(true, holdingId);
        }

        // Show footer
        showFooter();
    }

    /**
     * For select-all, the panel gets the full spy count; for a single holding, it gets the number
     * shown in the player counter parsed back to an int. Example: "1 250" becomes "1250", which is
     * 1250. An empty counter falls back to the model count.
     */
    private void updateLeftSpiesCount(HoldingItemHolder selectedHoldingItem) {
        int spiesCount = model.getSpyCount();
        int selectedItemId = selectedHoldingItem.getItem().getId();

        if (selectedItemId == ALL_ITEM_ID) {
            optionsPanel.setAllSpiesValue(spiesCount);
        } else {

            for (HoldingItemHolder item : adapterItems) {
                item.getItem().getId();
            }

            CharSequence spiesLeftValue = yourSpiesTxtV.getText();
            if (spiesLeftValue != null && spiesLeftValue.length() > 0) {
                String spiesLeftValueStr = spiesLeftValue.toString()
                        .replaceAll("\\s", "");
                int spiesLeft = Integer.parseInt(spiesLeftValueStr);
                optionsPanel.setAllSpiesValue(spiesLeft);
            } else {
                optionsPanel.setAllSpiesValue(spiesCount);
            }
        }
    }

    /**
     * Sums the selections of real holdings only, since the select-all holder can carry a count
     * too. Example: 100 spies with 20 and 30 assigned leaves 50.
     */
    private void setLeftSpiesCount() {
        int selectedSpies = 0;

        for (HoldingItemHolder item : adapterItems) {
            if (item.getItem().getId() != ALL_ITEM_ID) {
                selectedSpies += item.getSelectedSpies();
            }
        }

        int spiesCount = model.getSpyCount();
        leftSpiesCount = spiesCount - selectedSpies;
        optionsPanel.setAllSpiesValue(leftSpiesCount);
    }

    /**
     * Collected buttons may already be gone, so each weak reference is checked before it is used.
     */
    private void setHoldingsItemsSelectedState(boolean selected) {
        // Set select state to all ImageButtons
        for (WeakReference<ImageButton> imgButtonRef : holdingsImgBtnList) {
            if (imgButtonRef != null) {
                ImageButton btn = imgButtonRef.get();
                if (btn != null) {
                    btn.setSelected(selected);
                }
            }
        }
    }

    /**
     * Finds buttons by the id of the holder in their tag; the adapter is notified on every match
     * so the grid rebinds.
     */
    private void selectHolding(boolean selected, int id) {
        // Set select state to the ImageButtons of the given holding
        for (WeakReference<ImageButton> imgButtonRef : holdingsImgBtnList) {
            if (imgButtonRef != null) {
                ImageButton btn = imgButtonRef.get();
                if (btn != null) {
                    HoldingItemHolder holder = (HoldingItemHolder) btn.getTag();
                    int itemId = holder.getItem().getId();
                    if (id == itemId) {
                        btn.setSelected(selected);
                        holdingsGridAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Holder for {@link #holdingsGridAdapter}. It stores the number of a holding
     * and the spies selected for it.
     */
    class HoldingItemHolder {

        /**
         * The number is the grid position used as a fallback label; selectedSpies is the count
         * assigned to this holding.
         */
        private int number;
        private int selectedSpies;
        private ISendSpiesHoldingsItem item;

        public HoldingItemHolder(int number, ISendSpiesHoldingsItem item) {
            setNumber(number);
            this.item = item;
        }

        public int getSelectedSpies() {
            return selectedSpies;
        }

        /**
         * Each change, including resets to 0, is passed to the tutorial listener when one is set.
         */
        public void setSelectedSpies(int selectedSpies) {
            this.selectedSpies = selectedSpies;
            if (tutorialListener != null) {
                tutorialListener.onSliderMax(selectedSpies);
            }
        }

        public ISendSpiesHoldingsItem getItem() {
            return item;
        }

        public void setItem(ISendSpiesHoldingsItem item) {
            this.item = item;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Builds a province holdings item with only the sentinel id set, to serve as the select-all
     * grid entry.
     */
    private ISendSpiesHoldingsItem getSelectAllItem() {
        SendSpiesProvinceEntity.HoldingsItem item = new SendSpiesProvinceEntity.HoldingsItem();
        item.setId(ALL_ITEM_ID);
        return item;
    }

    /**
     * For select-all, every holder, including the placeholder, gets the same count; the selected
     * holder is then set once more, so with select-all it is written twice. Example: 3 holdings
     * with 10 spies each gives each holder 10, and setLeftSpiesCount counts 30.
     */
    private void setSpiesCountAtItems(int spiesToSend) {
        // On select all item
        HoldingItemHolder selectedItem = optionsPanel.getSelectedHoldingItem();

        if (selectedItem.getItem().getId() == ALL_ITEM_ID) {
            for (HoldingItemHolder item : adapterItems) {
                item.setSelectedSpies(spiesToSend);
            }
        }

        // On select item
        selectedItem.setSelectedSpies(spiesToSend);

        holdingsGridAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every holder to 0 and rebinds the grid so the spies labels hide.
     */
    private void resetSpiesCountAtItems() {
        for (HoldingItemHolder item : adapterItems) {
            item.setSelectedSpies(0);
        }
        holdingsGridAdapter.notifyDataSetChanged();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // Hides the progress dialog and shows any messages first; the rest runs only when the
        // entity has no error.
        hideProgressDialog();
        if (update instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) update;
            showMessagesAndErros(entity);

            if (!hasError(entity)) {
                // After an infiltration, the report to open is chosen by the item type: the item
                // is taken from the panel, unless one was stored in params, which is removed so it
                // is used only once.
                if (update instanceof InfiltrateSpiesEntity) {
                    // open view
                    ISendSpiesHoldingsItem item = optionsPanel
                            .getSelectedHoldingItem().getItem();

                    if (params != null && params.containsKey(PARAM_INFILTRATE_MISSION_ID)) {
                        item = (ISendSpiesHoldingsItem) params.getSerializable(PARAM_INFILTRATE_MISSION_ID);
                        params.remove(PARAM_INFILTRATE_MISSION_ID);
                    }

                    int missionId = item.getSpyMissionId();
                    if(item.getHoldingType() == 8) {
                        controller.loadNomadCampLastReport(missionId, false, params);
                    } else if (item.getHoldingType() == 1) {
                        controller.loadRallyPointReport(missionId, false, params);
                    } else if (item.getHoldingType() == 3) {
                        controller.loadNPCReport(missionId, false, params);
                    } else {
                        controller.loadUserReport(missionId, false, params);
                    }
                }
                else if (param != null && param.getBoolean("openEspionage") && !((BaseEntity) update).hasError()) {
                    SendSpiesProvinceEntity.User user = model.getUser();
                    ISendSpies.Alliance alliance = model.getAlliance();
                    if(user != null)
                    {
                        int userId = user.getId();
                        controller.openEspionagePlayer(userId, holdingType);
                    }
                    else if(alliance != null)
                    {
                        int allianceId = alliance.getId();
                        controller.openEspionageAlliance(allianceId, holdingType);
                    }
                    else if(holdingType == 7 && model.getHoldings() != null)
                    {
                        int npcId = model.getHoldings()[0].getId();
                        controller.openEspionageNPC(npcId, holdingType);
                    }
                    else if(holdingType == 8) {
                        // For type 8, the entity is read as a message result; no messages means
                        // the report failed, so a step-back message is shown instead of opening
                        // the camp.
                        MessageEntity result = (MessageEntity)entity;
                        if(result.getMessages() == null) {
                            showStepBackMessage(getRealString(R.string.spy_report_unsuccessful_on_barbarian_camp));
                        } else {
                            if(model.getHoldings() != null) {
                                int id = model.getHoldings()[0].getId();
                                controller.openEspionageNomadCamp(id, holdingType);
                            } else {
                                controller.openEspionageNomadCamp(model.getId(), holdingType);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors are shown as step-back messages, which lead away from this screen rather than leaving
     * it half filled.
     */
    @Override
    protected void showError(String errorMessage) {
        showStepBackMessage(errorMessage);
    }

    @Override
    public void showErrorMessage(String message) {
        showStepBackMessage(message);
    }

    /**
     * Resets the selection state after a reload: hides the footer, gives the panel the full count,
     * zeroes the counts and clears the highlight. This relies on adapterItems built by an earlier
     * updateUI.
     */
    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        hideFooter();

        updateLeftSpiesCount(adapterItems[0]);
        resetSpiesCountAtItems();
        selectHolding(false, selectedHoldingId);

        holdingsGridAdapter.notifyDataSetChanged();

        if(model != null) {
            // Uses the same empty rule as updateUI: no spies, no infiltration and no reports.
            if (model.getSpyCount() == 0 && !anyHoldingsInfiltrated
                    && !reportInAnyHolding) {
                emptyScreenMsg.setVisibility(View.VISIBLE);
                hideViews();
            }
        }
    }

    /**
     * Receives each new selected-spies value from HoldingItemHolder.setSelectedSpies.
     */
    public interface TutorialSpyNPCListener {
        void onSliderMax(int max);
    }
}
