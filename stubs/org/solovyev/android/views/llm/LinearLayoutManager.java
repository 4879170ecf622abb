// Replacement for the linear-layout-manager library, which no registry here serves. That
// library's manager lets a RecyclerView inside a scrolling parent wrap its content; the support
// library's own LinearLayoutManager measures wrap_content itself, so this one only hands on to it.
package org.solovyev.android.views.llm;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
