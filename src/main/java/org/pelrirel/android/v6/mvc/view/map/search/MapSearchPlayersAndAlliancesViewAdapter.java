/*
 * Adapter that turns the mixed search list into rows: String entries become section headings,
 * UsersItem entries become player rows, and every other entry is treated as an alliance. It reads
 * from the same List the view fills, so changes appear after notifyDataSetChanged. A new row view
 * is inflated for each item, and convertView is returned only when the position is past the end of
 * the list.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

@SuppressWarnings("SameParameterValue")
public class MapSearchPlayersAndAlliancesViewAdapter extends ArrayAdapter<Serializable> {

    /**
     * The same reference passed to the superclass, so getCount reflects entries the owner adds or
     * removes.
     */
    private List<Serializable> items;
    private LayoutInflater layoutInflater;

    public MapSearchPlayersAndAlliancesViewAdapter(Context context, List<Serializable> items) {
        super(context, 0, items);
        this.items = items;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Serializable tmpItem = null;
        // A position past the end leaves item null, and convertView is then returned unchanged,
        // which may be null.
        if (items.size() > position) {
            tmpItem = items.get(position);
        }
        final Serializable item = tmpItem;
        if (item != null) {
            if (item instanceof String) {
                final String title = (String)item;
                view = layoutInflater.inflate(R.layout.list_item_section, null);
                // Heading rows are marked non-clickable; the owner's click handler also ignores
                // String items.
                view.setClickable(false);
                TextView sectionView = (TextView)view.findViewById(R.id.list_item_section_text);
                sectionView.setText(title);
            } else if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
                MapSearchPlayersAndAlliancesEntity.UsersItem player = (MapSearchPlayersAndAlliancesEntity.UsersItem)item;
                view = layoutInflater.inflate(R.layout.view_map_search_players_or_alliances_result_players_holder, null);
                final TextView name = (TextView) view.findViewById(R.id.player_name);
                final TextView alliance = (TextView) view.findViewById(R.id.player_alliance);
                final TextView points = (TextView) view.findViewById(R.id.player_points);
                final TextView distanceTv = (TextView) view.findViewById(R.id.player_distance);
                final String playerName = player.getName();
                name.setText(playerName);
                final String allianceName = player.getAllianceName();
                // With no alliance name the alliance field keeps its inflated text; otherwise the
                // name is shown in brackets, as in "[Foo]".
                if (allianceName != null) {
                    alliance.setText(CustomLocaleUtil.formatWithLocale("[%s]", allianceName));
                }
                final int netPoints = player.getPoints();
                setNumberValue(points, netPoints);
                final int distance = player.getDistance();
                setNumberValue(distanceTv, distance);
            } else {
                MapSearchPlayersAndAlliancesEntity.AlliancesItem alliance = (MapSearchPlayersAndAlliancesEntity.AlliancesItem)item;
                view = layoutInflater.inflate(R.layout.view_map_search_players_or_alliances_result_alliance_holder, null);
                final TextView aName = (TextView) view.findViewById(R.id.alliance_name);
                final TextView aMembers = (TextView) view.findViewById(R.id.alliance_members);
                final String allianceName = alliance.getName();
                aName.setText(allianceName);
                final int allianceMembersCount = alliance.getMemberCount();
                setNumberValue(aMembers, allianceMembersCount);
            }
        }
        return view;
    }

    private void setNumberValue(TextView textView, int value) {
        // Points, distance and member counts are all formatted through the same helper.
        String formmatedValue = NumberUtils.formatNumberWithSpaces(value);
        textView.setText(formmatedValue);
    }

}
