/*
 * Dialog telling the player that their diamonds are short, showing the balance and the cost.
 * Callers build its argument Bundle with one of the static factories and pass it to the dialog.
 * onCreateView reads the amounts back under the same keys, and for the alliance variant it
 * relabels the balance as treasury funds and centers the cost label.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.NumberUtils;

public class NotEnoughDiamondsDialog extends BaseDialog {

    /**
     * Keys shared by the factories and onCreateView. A key that is read but was never put falls
     * back to the Bundle default, 0 for ints and false for booleans.
     */
    public static final String ALLIANCE_HOLDING = "alliance_holding";
    public static final String AVAILABLE_DIAMONDS = "available_diamonds";
    public static final String COST = "cost_in_diamonds";
    public static final String MESSAGE_FROM_SERVER = "message_from_serve";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();

        // Missing amounts read as 0, so a bundle without them shows a zero balance and zero cost.
        final int availableDiamonds = args.getInt(AVAILABLE_DIAMONDS);
        final int cost = args.getInt(COST);

        TextView tvAvailableDiamonds = (TextView) view.findViewById(R.id.tv_diamonds);
        tvAvailableDiamonds.setText(NumberUtils.formatNumberWithSpaces(availableDiamonds));

        TextView tvCost = (TextView) view.findViewById(R.id.tv_cost);

        tvCost.setText(NumberUtils.formatNumberWithSpaces(cost));

        // Only bundles from createAllianceDialogArgs set this flag; otherwise the layout's own
        // label texts and gravity stay as they are.
        if (args.getBoolean(ALLIANCE_HOLDING)) {
            TextView availableDiamondsText
                    = (TextView) view.findViewById(R.id.tv_diamonds_text);
            availableDiamondsText.setText(getRealString(R.string.available_in_treasury));
            TextView costText = (TextView) view.findViewById(R.id.tv_cost_text);
            costText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return view;
    }

    public static Bundle createNotEnoughDialog(int availableDiamonds, int cost) {
        // Standard variant with no server message, so no message entry is added.
        return createNotEnoughDialog(availableDiamonds, cost, null);
    }

    public static Bundle createNotEnoughDialog(int availableDiamonds, int cost, String message) {
        Bundle args = new Bundle();
        // Besides this class's own keys, the bundle carries string-keyed entries for the positive
        // button text and flag, the title and the scrollable layout; the alliance variant uses the
        // same keys but a donate label.
        args.putInt("positive_bnt_txt_id", R.string.buy);
        args.putBoolean("positive_bnt", true);
        args.putInt("title_txt_id", R.string.not_enough_diamons);
        args.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);

        args.putInt(AVAILABLE_DIAMONDS, availableDiamonds);
        args.putInt(COST, cost);

        if (message != null) {
            args.putString(MESSAGE_FROM_SERVER, message);
        }

        return args;
    }


    public static Bundle createAllianceDialogArgs(int availableDiamonds, int cost) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.donate);
        args.putBoolean("positive_bnt", true);
        args.putInt("title_txt_id", R.string.not_enough_diamons);
        args.putInt(AVAILABLE_DIAMONDS, availableDiamonds);
        args.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
        args.putInt(COST, cost);
        args.putBoolean(ALLIANCE_HOLDING, true);

        return args;
    }
}
