/*
 * Shows the alliance's current tax percentages followed by a list of earlier tax entries. updateUI
 * inflates one row for the current tax and appends it to the container. Only when the model's tax
 * log is non-null and nonempty does it attach an ItemAdapter, whose TaxProvider fills the same row
 * layout for each entry, and reveal the log heading and separator. Both kinds of row are filled by
 * populateResourcesView.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxController;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.IAllianceTax;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class AllianceTaxLogView extends TabView<AllianceTaxLogEntity, AllianceTaxController> {

    private ExpandableHeightListView taxLogListView;
    private TextView taxLogView;
    private LayoutInflater inflater;
    private LinearLayout alliancetaxLogView;
    /**
     * The same row layout is used for the current-tax row and for every row in the log.
     */
    private int resourcesViewId = R.layout.item_alliance_tax_log;
    private View delimiter;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_alliance_tax_log;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        alliancetaxLogView = (LinearLayout) view.findViewById(R.id.alliance_tax_log_view);
        taxLogView = (TextView) view.findViewById(R.id.tax_log_tax_log);
        taxLogListView = (ExpandableHeightListView) view.findViewById(R.id.tax_log_list_view);
        taxLogListView.setEnabled(false);
        // Kept for updateUI, which inflates the current-tax row outside any adapter.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        delimiter = view.findViewById(R.id.separator_view);
    }

    @Override
    protected void updateUI() {
        // Each call adds another current-tax row with addView and removes none, so two calls leave
        // two such rows in the container.
        AllianceTaxLogEntity.CurrentTax currentTax = model.getCurrentTax();
        View resourcesView = inflater.inflate(resourcesViewId, null);
        populateResourcesView(currentTax, resourcesView);
        alliancetaxLogView.addView(resourcesView);
        ViewProvider<IAllianceTax> provider = new TaxProvider();
        IAllianceTax[] taxes = model.getTaxLog();
        // When the log is null or empty, no adapter is set, and the heading and separator keep
        // whatever visibility the layout gives them.
        if (taxes != null && taxes.length > 0) {
            ItemAdapter<IAllianceTax> adapter = new ItemAdapter<IAllianceTax>(getActivity(), provider, taxes);
            taxLogListView.setAdapter(adapter);
            taxLogView.setVisibility(View.VISIBLE);
            delimiter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes an IAllianceTax so the current tax and the log entries can share it. A percentage of
     * 5, for example, is shown as "5%". The date view is made visible only when the date is
     * non-null and nonempty, and it is never hidden here.
     */
    private void populateResourcesView(IAllianceTax currentTax, View resourcesView) {
        TextView dateView = (TextView) resourcesView.findViewById(R.id.tax_log_date);
        TextView woodView = (TextView) resourcesView.findViewById(R.id.tax_log_wood);
        TextView ironView = (TextView) resourcesView.findViewById(R.id.tax_log_iron);
        TextView stoneView = (TextView) resourcesView.findViewById(R.id.tax_log_stone);
        TextView goldView = (TextView) resourcesView.findViewById(R.id.tax_log_gold);
        woodView.setText(addPercentSign(currentTax.getWoodPercent()));
        ironView.setText(addPercentSign(currentTax.getIronPercent()));
        stoneView.setText(addPercentSign(currentTax.getStonePercent()));
        goldView.setText(addPercentSign(currentTax.getGoldPercent()));
        String dateTime = currentTax.getDateTime();
        if (dateTime != null && dateTime.length() > 0) {
            dateView.setText(dateTime);
            dateView.setVisibility(View.VISIBLE);
        }
    }

    private String addPercentSign(int value) {
        return String.format("%d%%", value);
    }

    /**
     * Reuses convertView when the list supplies one and inflates a new row only when it is null;
     * the row is refilled in both cases.
     */
    private class TaxProvider implements ViewProvider<IAllianceTax> {

        @Override
        public View getView(LayoutInflater inflater, int position, IAllianceTax item, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(resourcesViewId, parent, false);
            }
            populateResourcesView(item, convertView);
            return convertView;
        }
    }
}
