/*
 * Carries one boolean send outcome with a matching getter and setter, plus a fixed serialization
 * version id.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryAbroadEntity extends BaseEntity {
    /**
     * Pins the Java serialization version id, which only has effect if BaseEntity makes the class
     * Serializable; changing it makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 4373983368336930327L;
    private boolean isSuccessfullySent;

    public boolean getIsSuccessfullySent() {
        return isSuccessfullySent;
    }

    public void setIsSuccessfullySent(boolean isSuccessfullySent) {
        this.isSuccessfullySent = isSuccessfullySent;
    }
}
