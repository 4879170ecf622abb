/*
 * Fills a grid with personal holdings. Each cell shows a type-based icon, a selected state for the
 * current settlement, and a count label whose margins are set from dimension resources. New cells
 * are inflated through initView, while recycled cells are rebound in place. Both paths store the
 * holding as the view's tag, so click handlers can read it from the view.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;
import org.pelrirel.android.v6.util.IconUtils;

public class HoldingsGridAdapter extends BaseAdapter {
    private final Context context;
    private final IPersonalHolding[] holdings;
    /**
     * Id of the holding drawn as selected; the -1 default is always overwritten by the constructor
     * argument.
     */
    private int currentSettlementID = -1;

    public HoldingsGridAdapter(Context context, IPersonalHolding[] holdings, int currentSettlementId) {
        this.context = context;
        this.holdings = holdings;
        this.currentSettlementID = currentSettlementId;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is rebound to the holding at this position.
        if (view == null) {
            // A cell inflated here already has its image, number and tag set, so it can be
            // returned as is.
            return initView(position, layoutInflater);
        }
        IPersonalHolding holdingItem = holdings[position];
        setHoldingImage(view, holdingItem);
        setHoldingNumber(view, holdingItem);
        // Refreshing the tag keeps a recycled view pointing at the holding it now shows, not the
        // one it showed before.
        view.setTag(holdingItem);
        return view;
    }

    @Override
    public int getCount() {
        // Assumes a non-null array; a null array would fail on the first layout pass.
        return holdings.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private View initView(int position, LayoutInflater layoutInflater) {
        View gridView = new View(context);
        gridView = layoutInflater.inflate(R.layout.component_view_holding, null);
        IPersonalHolding holdingItem = holdings[position];
        setHoldingImage(gridView, holdingItem);
        setHoldingNumber(gridView, holdingItem);
        gridView.setTag(holdingItem);
        return gridView;
    }

    private void setHoldingImage(View gridView, IPersonalHolding holdingItem) {
        ImageView holdingImage = (ImageView) gridView.findViewById(R.id.province_image);
        // The icon depends only on the holding's type.
        holdingImage.setImageResource(IconUtils.getHoldingIcon(holdingItem.getType()));
        // Selection is set only for the holding whose id matches currentSettlementID.
        holdingImage.setSelected(holdingItem.getId() == currentSettlementID);
    }

    private void setHoldingNumber(View gridView, IPersonalHolding holdingItem) {
        // Type 1 gets an empty label. Every other type shows its number with offsets from the
        // dialog_holding_number dimensions.
        if (holdingItem.getType() != 1) {
            TextView holdingNumber = (TextView) gridView.findViewById(R.id.textview_province_num);
            ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) holdingNumber.getLayoutParams();
            marginLayoutParams.rightMargin =
                    PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(
                            R.dimen.dialog_holding_number_offset_right);
            marginLayoutParams.topMargin =
                    PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(
                            R.dimen.dialog_holding_number_offset_top);
            // Layout params are reassigned so the changed margins take effect on the next layout.
            holdingNumber.setLayoutParams(marginLayoutParams);
            holdingNumber.setText(String.valueOf(holdingItem.getNumber()));
        } else {
            ((TextView) gridView.findViewById(R.id.textview_province_num)).setText("");
        }
    }
}
