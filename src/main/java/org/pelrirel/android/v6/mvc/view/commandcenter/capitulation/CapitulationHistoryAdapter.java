/*
 * Renders the history tab list. It holds two String headers, each followed by its own entries:
 * MyCapitulationsItem rows under the first and CapitulatedToMeItem rows under the second. Both
 * entry kinds fill the same row layout with player name and end text. Each tags the name with the
 * user id for the shared click listener. The two boolean flags from the constructor decide, for
 * each header, whether its column header row or an empty-section message is shown.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.util.UIUtils;

public class CapitulationHistoryAdapter extends ArrayAdapter<Serializable> {
    private LayoutInflater layoutInflater;
    /**
     * These flags come from the caller and are not recomputed from items, so they must agree with
     * what the list holds.
     */
    private boolean hasMyCapitulations;
    private boolean hasCapitulatedToMe;
    private List<Serializable> items;
    private Context ctx;
    private View.OnClickListener listener;

    public CapitulationHistoryAdapter(Context context, List<Serializable> items, boolean hasMyCapitulations,
            boolean hasCapitulatedToMe, View.OnClickListener listener) {
        super(context, 0, items);
        this.items = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hasMyCapitulations = hasMyCapitulations;
        this.hasCapitulatedToMe = hasCapitulatedToMe;
        ctx = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Serializable item = items.get(position);

        // The view to be returned;
        View view;

        // Show capitulation_history_items
        if (item instanceof CapitulationHistoryEntity.MyCapitulationsItem || item instanceof CapitulationHistoryEntity.CapitulatedToMeItem) {
            // Each call inflates a new row, so no state from an earlier row carries over.
            view = layoutInflater.inflate(R.layout.capitulation_history_items, null);

            TextView name = (TextView) view.findViewById(R.id.playerName);
            TextView end = (TextView) view.findViewById(R.id.capitulationEnd);
            String playerName;
            String endOfCap;

            // Both branches read player, end and user id the same way; only the cast differs.
            if (item instanceof CapitulationHistoryEntity.MyCapitulationsItem) {
                CapitulationHistoryEntity.MyCapitulationsItem player = (CapitulationHistoryEntity.MyCapitulationsItem) item;
                playerName = player.getPlayer();
                endOfCap = player.getEnd();
                name.setTag(player.getUserId());
            } else {
                CapitulationHistoryEntity.CapitulatedToMeItem player = (CapitulationHistoryEntity.CapitulatedToMeItem) item;
                playerName = player.getPlayer();
                endOfCap = player.getEnd();
                name.setTag(player.getUserId());
            }
            name.setText(playerName);
            UIUtils.initClickableText(getContext(), name, listener, true);
            end.setText(endOfCap);

            // Show capitulation_history_header
        } else {
            view = layoutInflater.inflate(R.layout.capitulation_history_header, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.headeTitle);
            TextView noItemText = (TextView) view.findViewById(R.id.noItems);
            RelativeLayout headerList = (RelativeLayout) view.findViewById(R.id.headerList);

            // Any item that is not an entry is cast to String, so headers must be plain strings.
            itemTitle.setText((String) item);

            // Position 0 is taken as the "my capitulations" header, and any other header position
            // as the "capitulated to me" header. CapitulationHistoryView always adds the first
            // header at index 0 and adds only two headers.
            if (position == 0) {
                // With no entries, the column header row is hidden and the matching empty text is
                // shown in its place.
                if (!hasMyCapitulations) {
                    headerList.setVisibility(View.GONE);
                    noItemText.setText(R.string.no_capitulation_from_me);
                    noItemText.setVisibility(View.VISIBLE);
                } else {
                    headerList.setVisibility(View.VISIBLE);
                    noItemText.setVisibility(View.GONE);
                }
            } else {
                if (!hasCapitulatedToMe) {
                    headerList.setVisibility(View.GONE);
                    noItemText.setText(R.string.no_capitulation_to_me);
                    noItemText.setVisibility(View.VISIBLE);
                } else {
                    headerList.setVisibility(View.VISIBLE);
                    noItemText.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }
}
