/*
 * Shares the request plumbing for the calculator screens. Both public methods build a new
 * TechTreeAsyncService whose anonymous callback forwards whatever result arrives to this
 * controller's updateListener, with null as the second argument. calculate then delegates to
 * doCalculate, where each subclass picks the matching service call and decides which of the
 * arguments it forwards.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public abstract class TechCalcAbstractController extends AbstractController {
    public void loadCalculator() {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(
                TechTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The qualified this reaches the enclosing controller's updateListener
                        // from inside the anonymous callback. It is read when the result arrives,
                        // not when the request starts.
                        TechCalcAbstractController.this.updateListener.updateReceived(result, null);
                    }
                });
        service.loadCalculator();
    }

    public void calculate(int context, int type, int firstMod, int calcLevel, int currentLevel, int id, int secondMod,
                          String purposeType) {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(
                TechTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        TechCalcAbstractController.this.updateListener.updateReceived(result, null);
                    }
                });
        // The callback is created here, before dispatch. A subclass that makes no service call
        // therefore leaves this callback unused.
        doCalculate(service, context, type, firstMod, calcLevel, currentLevel, id, secondMod, purposeType);
    }

    /**
     * Hook for subclasses: they receive the prepared service and all calculator inputs, and must
     * start at most one calculation on it.
     */
    protected abstract void doCalculate(TechTreeAsyncService service, int context, int type, int firstMod,
                                        int calcLevel, int currentLevel, int id, int secondMod, String purposeType);
}
