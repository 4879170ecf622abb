/*
 * Contract exposing the root View of a hosting tab container.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.view.View;

public interface ITabHostViewProvider {
    View getTabHostView();
}
