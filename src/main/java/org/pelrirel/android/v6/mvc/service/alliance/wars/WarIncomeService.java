package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Service for the alliance war's income.
 */
public interface WarIncomeService extends AsyncService {
}
