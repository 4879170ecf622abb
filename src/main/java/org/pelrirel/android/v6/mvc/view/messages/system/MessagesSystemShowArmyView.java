/*
 * Base screen for system messages that show an army: a message text, a grid of unit tiles and an
 * optional go-to-location footer. initUI looks up the widgets, and updateUI fills in the message.
 * Subclasses pass a unit array to prepareGrid, whose tiles open a DeploymentUnitInfoDialog built
 * from getUnitInfoArgs. onClickAction turns a holding type into the mode passed to the
 * controller's loadHolding.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * The class is abstract and implements OnClickListener, so the onClick that initUI registers on
 * goThereBtn has to come from a concrete subclass.
 */
public abstract class MessagesSystemShowArmyView<E extends Serializable> extends AbstractView<E, MessagesSystemCategoryController>
        implements View.OnClickListener {

    protected ExpandableHeightGridView armyGrid;
    protected TextView messageView;
    protected TextView netPointsView;
    protected LinearLayout resourcesLayout;
    protected Button goThereBtn;

    /**
     * Selects the footer layout that holds go_to_location_btn, so that the lookup in initUI finds
     * that button.
     */
    public MessagesSystemShowArmyView() {
        baseFooterLayout = R.layout.go_there_footer;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.alliance_donation_view;
    }

    @Override
    protected void initUI(View view) {
        messageView = (TextView) view.findViewById(R.id.message_view);
        armyGrid = (ExpandableHeightGridView) view.findViewById(R.id.donated_army_grid);
        netPointsView = (TextView) view.findViewById(R.id.net_worth_points_view);
        resourcesLayout = (LinearLayout) view.findViewById(R.id.army_resources_layout);
        goThereBtn = (Button) view.findViewById(R.id.go_to_location_btn);
        // Settlement type 0 hides the footer and leaves goThereBtn without a listener. Any other
        // type routes the button to this view's onClick and shows the footer.
        if(PelriRelV6App.getCurrentSettlementType() == 0) {
            hideFooter();
        } else {
            goThereBtn.setOnClickListener(this);
            showFooter();
        }
    }

    @Override
    protected void updateUI() {
        prepareMessage();
    }

    /**
     * Reads the text from the params bundle under "message". A missing key gives null from
     * Bundle.getString, and the TextView then shows nothing.
     */
    protected void prepareMessage() {
        String message = params.getString("message");
        messageView.setText(message);
    }

    /**
     * A null array leaves the grid's current adapter in place. Otherwise each unit gets a
     * UnitView, but only ISimpleUnit units are added, each with a tap handler that opens its info
     * dialog. For example, three units of which two are ISimpleUnit give a grid of two tiles.
     */
    protected void prepareGrid(IUnits[] army) {
        IUnits[] armyInLocation = army;
        if(armyInLocation != null) {
            List<UnitView> armyList = new ArrayList<UnitView>();
            for (IUnits temp : armyInLocation) {
                UnitView tempView = new UnitView(getActivity());
                tempView.setView(temp);
                if (temp instanceof ISimpleUnit) {
                    tempView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playButtonSound();
                            openInfoDialog((ISimpleUnit) temp);
                        }
                    });
                    armyList.add(tempView);
                }
            }
            UnitView[] views = new UnitView[armyList.size()];
            views = armyList.toArray(views);
            ViewProvider<UnitView> provider = new ArmiesProvider();
            ItemAdapter<UnitView> adapter = new ItemAdapter<>(getActivity(), provider, views);
            armyGrid.setAdapter(adapter);
        }
    }

    /**
     * Builds the dialog through DialogFactory from the bundle below and shows it under the
     * "dialog" tag. The close listener calls enableRoot when the dialog closes.
     */
    protected void openInfoDialog(ISimpleUnit unit) {

        playButtonSound();

        Class c = DeploymentUnitInfoDialog.class;
        Bundle args = getUnitInfoArgs(unit);

        DeploymentUnitInfoDialog unitInfoDialog = (DeploymentUnitInfoDialog) DialogFactory.createDialog(c, args, null);
        unitInfoDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        unitInfoDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Turns one unit into the arguments the info dialog reads: the layout id, an icon that
     * ImageUtil looks up by unit type, the name as title, the description, and six numeric stats.
     * Each stat becomes a string through CustomLocaleUtil with a "%s" pattern.
     */
    private Bundle getUnitInfoArgs(ISimpleUnit unit) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);

        String unitType = unit.getType();
        Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
        args.putParcelable("item_icon_red_id", unitImg);

        String unitName = unit.getName();
        args.putString("title_txt", unitName);

        String description = unit.getDescription();
        args.putString("item_desc", description);

        int attack = unit.getAttack();
        args.putString("item_unit_dialog_attack", CustomLocaleUtil.formatWithLocale("%s", attack));

        int hitPoints = unit.getHitPoints();
        args.putString("item_unit_dialog_hit_points", CustomLocaleUtil.formatWithLocale("%s", hitPoints));

        double speed = unit.getSpeed();
        args.putString("item_unit_dialog_speed", CustomLocaleUtil.formatWithLocale("%s", speed));

        int carryingCapacity = unit.getCarryingCapacity();
        args.putString("item_unit_dialog_carrying_capacity", CustomLocaleUtil.formatWithLocale("%s", carryingCapacity));

        double pillageStrength = unit.getPillageStrength();
        args.putString("item_unit_dialog_pillage_strength", CustomLocaleUtil.formatWithLocale("%s", pillageStrength));

        double upkeep = unit.getUpkeep();
        args.putString("item_unit_dialog_upkeep", CustomLocaleUtil.formatWithLocale("%s", upkeep));

        return args;
    }

    /**
     * Types 1 to 5 load with mode 1, and types 21 and 22 load with mode 2. For example,
     * holdingType 3 with id 40 calls loadHolding(40, 1). Any other type only plays the click
     * sound.
     */
    protected void onClickAction(int holdingId, int holdingType) {
        playButtonSound();
        switch (holdingType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                controller.loadHolding(holdingId, 1);
                break;
            case 21:
            case 22:
                controller.loadHolding(holdingId, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The items are already-built UnitViews, so nothing is inflated. With no view to reuse, the
     * provider returns the item itself; otherwise it returns convertView unchanged.
     */
    public class ArmiesProvider implements ViewProvider<UnitView> {

        @Override
        public View getView(LayoutInflater inflater, int position, UnitView item, View convertView, ViewGroup parent) {
            UnitView view = (UnitView) convertView;
            if (view == null) {
                view = item;
            }
            return view;
        }
    }
}
