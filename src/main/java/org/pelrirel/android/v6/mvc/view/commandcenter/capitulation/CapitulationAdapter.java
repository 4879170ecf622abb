/*
 * Turns a mixed list into rows for the capitulation tab. A String[] becomes the header with the
 * cost, duration and attack-condition texts. Each PlayersItem becomes a player row with name,
 * points, military points, price and a capitulate button. The same click listener is set on the
 * name text and on the button. It tells them apart by view id and reads what each stored in its
 * tag: an Integer player id on the name, and a PlayersTag on the button. Any item that is not a
 * PlayersItem is cast to String[], so the list may hold only these two kinds.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class CapitulationAdapter extends ArrayAdapter<Serializable> {
    private LayoutInflater layoutInflater;
    private List<Serializable> items;
    private View.OnClickListener capitulateListner;

    /**
     * Data attached to a capitulate button, so the click listener can check the price and word the
     * confirmation without looking the row up again.
     */
    class PlayersTag {
        private String playerName;
        private int playerId;
        private int price;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public int getPlayerId() {
            return playerId;
        }

        public void setPlayerId(int playerId) {
            this.playerId = playerId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * Resource id 0 is passed because getView inflates its own layouts. The field holds the
     * caller's list object, so getCount and getView see whatever that list holds.
     */
    public CapitulationAdapter(Context context, List<Serializable> items, View.OnClickListener capitulateListner) {
        super(context, 0, items);
        this.items = items;
        this.capitulateListner = capitulateListner;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count includes the header, so a count of 1 means there are no player rows.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Serializable item = items.get(position);

        // The view to be returned;
        View view;

        // Show capitulation_listitem
        if (item instanceof CapitulationEntity.PlayersItem) {
            CapitulationEntity.PlayersItem player = (CapitulationEntity.PlayersItem) item;
            // Each call inflates a new row, so nothing from an earlier row carries over into this
            // one.
            view = layoutInflater.inflate(R.layout.capitulation_listitem, null);

            TextView name = (TextView) view.findViewById(R.id.capitulationName);
            TextView points = (TextView) view.findViewById(R.id.pointsValue);
            TextView militaryPoints = (TextView) view.findViewById(R.id.militaryPointsValue);
            TextView priceToCapitulate = (TextView) view.findViewById(R.id.priceToCapitulade);
            Button btnCapitulate = (Button) view.findViewById(R.id.capitulate);

            int price = ((CapitulationEntity.PlayersItem) item).getCapitulationPrice();
            // A price of zero or less hides the price text. For example, 0 shows nothing, while
            // 250 shows "250".
            if (price > 0) {
                priceToCapitulate.setVisibility(View.VISIBLE);
                priceToCapitulate.setText(String.valueOf(price));
            } else {
                priceToCapitulate.setVisibility(View.GONE);
            }

            String playerName = ((CapitulationEntity.PlayersItem) item).getName();
            String playerAlliance = ((CapitulationEntity.PlayersItem) item).getAlliance();

            String itemTitle;
            // The alliance is appended in brackets only when it is non-null and non-empty. For
            // example, name "Name" with alliance "Tag" gives "Name [Tag]"; with no alliance the
            // title is just "Name".
            if (playerAlliance != null && !playerAlliance.equals("")) {
                itemTitle = CustomLocaleUtil.formatWithLocale("%s [%s]", playerName, playerAlliance);
            } else {
                itemTitle = playerName;
            }

            name.setText(itemTitle);
            // The player id is stored as the tag. The listener casts it back to Integer when the
            // name is clicked.
            name.setTag(player.getId());
            UIUtils.initClickableText(getContext(), name, capitulateListner, true);

            int pointsValue = ((CapitulationEntity.PlayersItem) item).getPoints();
            String pointsAsString = NumberUtils.formatNumberWithSpaces(Integer.valueOf(pointsValue));
            points.setText(pointsAsString);

            int militaryPointsValue = ((CapitulationEntity.PlayersItem) item).getMilitaryPoints();
            String militaryPointsValueAsString = NumberUtils.formatNumberWithSpaces(Integer.valueOf(militaryPointsValue));
            militaryPoints.setText(militaryPointsValueAsString);

            // The button carries the id, the price and the shown title with its alliance, so the
            // confirmation text names the player exactly as the row does.
            PlayersTag tag = new PlayersTag();
            tag.setPlayerId(player.getId());
            tag.setPrice(price);
            tag.setPlayerName(itemTitle);

            btnCapitulate.setTag(tag);
            btnCapitulate.setOnClickListener(capitulateListner);

            // Show capitulation_header
        } else {
            // The header array has a fixed order: cost, duration, can't-attack condition. This
            // matches how CapitulationView builds it.
            item = (String[]) item;
            String[] text = (String[]) item;
            view = layoutInflater.inflate(R.layout.capitulation_header, null);

            TextView capitulationCostTxtV = (TextView) view.findViewById(R.id.capitulation_cost);
            capitulationCostTxtV.setText(text[0]);

            TextView duration = (TextView) view.findViewById(R.id.capitulation_duration);
            duration.setText(text[1]);

            TextView cantAttackView = (TextView) view.findViewById(R.id.cantAttack);
            cantAttackView.setText(text[2]);

            TextView noItems = (TextView) view.findViewById(R.id.noItems);
            // The header is the only item when there are no players, so the no-items text shows
            // only at a count of 1.
            if (getCount() == 1) {
                noItems.setVisibility(View.VISIBLE);
            } else {
                noItems.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
