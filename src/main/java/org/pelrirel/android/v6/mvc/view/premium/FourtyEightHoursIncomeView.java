/*
 * Shows the forty-eight-hour premium income screen, with the diamond balance, a rules message
 * built from the model's active-until value, four resource amounts and a footer for claiming the
 * income. The constructor picks the header and footer layouts. initUI binds the widgets and wires
 * the claim button. updateUI copies the model into those widgets on each run and ends with
 * prepareFooter. A click on the claim button plays the button sound and hands the request to the
 * controller; the view itself never changes the model.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class FourtyEightHoursIncomeView extends AbstractView<FortyEightHoursIncomeEntity, PremiumIncomeController> implements View.OnClickListener {
    private TextView tvOwnDiamonds;
    private TextView tvRules;
    private TextView tvWoodIncome;
    private TextView tvIronIncome;
    private TextView tvStoneIncome;
    private TextView tvGoldIncome;

    private TextView tvTaken;
    private TextView tvPrice;
    private Button btnRecieve;

    /**
     * Selects the shared premium header and the income footer; the footer holds the taken label,
     * price label and claim button that initUI looks up.
     */
    public FourtyEightHoursIncomeView() {
        baseHeaderLayout = R.layout.view_premium_header;
        baseFooterLayout = R.layout.premium_income_footer;
    }

    @Override
    protected void initUI(View view) {
        tvOwnDiamonds = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        tvRules = (TextView) view.findViewById(R.id.tv_message);
        tvWoodIncome = (TextView) view.findViewById(R.id.wood_count);
        tvIronIncome = (TextView) view.findViewById(R.id.iron_count);
        tvStoneIncome = (TextView) view.findViewById(R.id.stone_count);
        tvGoldIncome = (TextView) view.findViewById(R.id.gold_count);

        tvTaken = (TextView) view.findViewById(R.id.tv_taken);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        btnRecieve = (Button) view.findViewById(R.id.btn_recieve);
        // The view itself is the listener, and onClick tells the claim button apart by its id.
        btnRecieve.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        int ownDiamonds = model.getAvailableDiamonds();
        tvOwnDiamonds.setText(NumberUtils.formatNumberWithSpaces(ownDiamonds));

        // The message resource is a format pattern, and the model's active-until value fills its
        // placeholder using the app's locale rules.
        String rules = getRealString(R.string.premium_forthy_eight_hours_income_message);
        rules = CustomLocaleUtil.formatWithLocale(rules, model.getActiveUntil());
        tvRules.setText(rules);

        // The amounts arrive in the resource type shared with the ten-hour income entity, and each
        // is shown with digits grouped by spaces.
        TenHoursIncomeEntity.Resources premiumIncome = model.getIncome();
        int wood = premiumIncome.getWood();
        tvWoodIncome.setText(NumberUtils.formatNumberWithSpaces(wood));
        int iron = premiumIncome.getIron();
        tvIronIncome.setText(NumberUtils.formatNumberWithSpaces(iron));
        int stone = premiumIncome.getStone();
        tvStoneIncome.setText(NumberUtils.formatNumberWithSpaces(stone));
        int gold = premiumIncome.getGold();
        tvGoldIncome.setText(NumberUtils.formatNumberWithSpaces(gold));

        prepareFooter();
    }

    /**
     * Exactly one of the claim button and the taken label ends up visible, and the price label is
     * hidden in both cases. For example, when isTaken is true the button is gone and the label
     * shows; when it is false, the reverse holds.
     */
    private void prepareFooter() {
        boolean isTaken = model.getIsTaken();

        tvPrice.setVisibility(View.GONE);

        if (isTaken) {
            btnRecieve.setVisibility(View.GONE);
            tvTaken.setVisibility(View.VISIBLE);
        } else {
            btnRecieve.setVisibility(View.VISIBLE);
            tvTaken.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.premiun_forthy_eight_hour_production);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.premium_income;
    }

    @Override
    public void onClick(View v) {
        // The sound plays for any click, before the id is checked.
        playButtonSound();
        switch (v.getId()) {
            case R.id.btn_recieve:
                controller.receiveForthyEightHoursIncome();
                break;
            default:
                break;
        }
    }
}
