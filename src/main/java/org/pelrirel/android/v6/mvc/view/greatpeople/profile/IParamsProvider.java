/*
 * Contract for reading a parameter Bundle and merging updates into it.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

public interface IParamsProvider {
    Bundle getParams();

    void updateParams(Bundle params);
}
