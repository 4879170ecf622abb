/*
 * Base for build screens whose items are researched rather than constructed; it only swaps the
 * construct, start and cancel button labels for research strings.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class UniversityBuildScreenView extends BuildScreenView {

    /**
     * Fixed serialization version id for this serializable class.
     */
    private static final long serialVersionUID = 4928833118358586434L;

    @Override
    protected int getConstructButtonTitleId(BuildScreenEntity.ItemsItem listItem) {
        return R.string.research;
    }

    @Override
    protected int getStartButtonLabel() {
        return R.string.start_research;
    }

    @Override
    protected int getCancelItemButtonLabel() {
        return R.string.cancel_research;
    }
}
