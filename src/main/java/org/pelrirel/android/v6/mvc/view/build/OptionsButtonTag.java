/*
 * Holds an options-panel action code together with the queue item it applies to, and both values
 * can be replaced through the setters.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;

public class OptionsButtonTag {
    /**
     * These are the action codes for buttonActionId, but the constructor and setter accept any int
     * without checking it against these four values.
     */
    public static final int REDUCE_TIME = 1;
    public static final int CANCEL_ITEM = 2;
    public static final int START_ITEM = 3;
    public static final int CLOSE_OPTIONS_PANEL = 4;
    
    private int buttonActionId;
    private IQueueItem queueItem;
    
    public OptionsButtonTag(int buttonActionId, IQueueItem queueItem) {
        this.buttonActionId = buttonActionId;
        this.queueItem = queueItem;
    }

    public int getButtonActionId() {
        return buttonActionId;
    }

    public void setButtonActionId(int buttonActionId) {
        this.buttonActionId = buttonActionId;
    }

    public IQueueItem getQueueItem() {
        return queueItem;
    }

    public void setQueueItem(IQueueItem queueItem) {
        this.queueItem = queueItem;
    }
}
