/*
 * Reads the "archivePolls" array from a JSON object and stores it on an
 * AlliancePollsArchiveTabEntity. Each element becomes an ArchivePollsItem holding an int id and a
 * text string. The top-level object contributes nothing else, and typeOfT and context are not
 * used.
 */
package org.pelrirel.android.v6.gson.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity.ArchivePollsItem;

public class AlliancePollsArchiveTabEntityParser extends AbstractEntityParser<AlliancePollsArchiveTabEntity> {

    private static final String ALLIANCEPOLLSARCHIVETABENTITY_ARCHIVEPOLLS = "archivePolls";

    private static final String ARCHIVEPOLLSITEM_ID = "id";
    private static final String ARCHIVEPOLLSITEM_TEXT = "text";

    @Override
    protected AlliancePollsArchiveTabEntity deserializeEntity(
            JsonObject json, Type typeOfT, JsonDeserializationContext context) {

        AlliancePollsArchiveTabEntity alliancePollsArchiveTabEntity = new AlliancePollsArchiveTabEntity();

        // Every array node is treated as a JSON object. The resulting array keeps server order and
        // is set on the entity as returned, with no null check.
        ArchivePollsItem[] archivePolls = parseArray(json,
                ALLIANCEPOLLSARCHIVETABENTITY_ARCHIVEPOLLS,
                new BaseParser.NodeParser<ArchivePollsItem>() {
                    @Override
                    public ArchivePollsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseArchivePollsItem(json);
                    }
                });
        alliancePollsArchiveTabEntity.setArchivePolls(archivePolls);

        return alliancePollsArchiveTabEntity;
    }

    /**
     * Reads only the id and text of a single archived poll. Any other properties on the object are
     * ignored.
     */
    private ArchivePollsItem parseArchivePollsItem(JsonObject json) {
        ArchivePollsItem archivePollsItem = new ArchivePollsItem();

        int id = parseInt(json, ARCHIVEPOLLSITEM_ID);
        archivePollsItem.setId(id);

        String text = parseString(json, ARCHIVEPOLLSITEM_TEXT);
        archivePollsItem.setText(text);

        return archivePollsItem;
    }
}
