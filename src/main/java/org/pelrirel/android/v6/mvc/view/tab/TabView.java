/*
 * Adapts the base view so it can be embedded as a tab. While isInTabHost is true (the default),
 * the title, container and header setup hooks first run the base work and then hide the title bar,
 * tab bar, tablet frame padding and default top bar. The hosting tab drives the view through
 * initTabUI and updateTab. Root enable and disable calls are passed on to an optional
 * IOTabListener that the host installs.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class TabView<E extends Serializable, C extends IOController> extends AbstractView<E, C>
		implements IOTab<E, C> {
	@Override
	public abstract int getViewLayoutId();

	@Override
	public abstract boolean isSwipable();

	/**
	 * The setup hooks read this flag when they run, so setIsInTabHost must be called before they
	 * run to keep the bars shown.
	 */
	protected boolean isInTabHost = true;

	public void setIsInTabHost(boolean isInTabHos) {
		isInTabHost = isInTabHos;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected void initViewTitle(ViewGroup view) {
		super.initViewTitle(view);
		if (isInTabHost) {
			hideTitleBar();
		}
	}

	@Override
	protected void initContainers(ViewGroup view) {
		super.initContainers(view);
		if (isInTabHost) {
			hideTabBar();
			clearTabletFramePadding();
		}
	}

	@Override
	protected void initHeader(LayoutInflater inflater, ViewGroup view) {
		super.initHeader(inflater, view);
		if (isInTabHost) {
			hideDefaultTopBar();
		}
	}

	@Override
	public void initTabUI(View view) {
		// Goes through the base class's invokeInitUI; the empty initUI below is the hook that
		// subclasses fill in.
		super.invokeInitUI(view);
	}

	@Override
	protected void initUI(View view) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateTab(Serializable rawEntity, Bundle params) {
		// Generic casts are erased, so nothing is checked here; a wrongly typed entity fails only
		// where E is later used.
		E entity = (E) rawEntity;
		// Params are stored before update so that update sees the bundle that came with this
		// entity.
		this.params = params;
		update(entity);
	}

	protected void hideLoadingDialog() {
		if (tabListener != null) {
			tabListener.hideLoadingDialog();
		}
	}

	@Override
	public void enableRoot() {
		super.enableRoot();
		if (tabListener != null) {
			tabListener.enableRoot();
		}
	}

	@Override
	protected void disableRoot() {
		super.disableRoot();
		if (tabListener != null) {
			tabListener.disableRoot();
		}
	}

	@Override
	public void onTabWillBeChanged(Bundle params,
			IOTab<? extends Serializable, ? extends IOController> targetTab) {

	}


    /**
     * Stays null until setTabListener is called, which is why each forwarding method checks for
     * null first.
     */
    protected IOTabListener tabListener;

    public interface IOTabListener {
        void enableRoot();

        void disableRoot();

        void hideLoadingDialog();
    }

    @Override
    public void setTabListener(IOTabListener tabListener) {
        this.tabListener = tabListener;
    }
}
