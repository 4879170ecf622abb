package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.EntityDialog;

/**
 * This is a wrapper class combining entity and {@link org.pelrirel.android.v6.dialog.EntityDialog} class to be displayed.
 * 
 * @see #DialogAndModel(Class, Serializable)
 * @see #DialogAndModel(Class, Serializable, Bundle)
 */
public class DialogAndModel<E extends Serializable, C extends IOController> {

	// ======================================================
	// Fields
	// ======================================================

	private Class<? extends EntityDialog<E, C>> dialogClass;

	/**
	 * Entity and params may be null. With the two-argument constructor, params starts out null.
	 */
	private E entity;

	private Bundle params;

	// ======================================================
	// Constructors
	// ======================================================

	/**
	 * Constructor: Specifies {@link EntityDialog} class and entity to be displayed by it with no other parameters.
	 * 
	 * @param dialogClass
	 *            The {@link EntityDialog} class that will be displayed.
	 * @param entity
	 *            The entity that will be displayed by the dialog.
	 */
	public DialogAndModel(
			Class<? extends EntityDialog<E, C>> dialogClass,
			E entity) {
		this(dialogClass, entity, null);
	}

	/**
	 * Constructor: Specifies {@link EntityDialog} class, entity to be displayed by it and other parameters.
	 * 
	 * @param dialogClass
	 *            The {@link EntityDialog} class that will be displayed.
	 * @param entity
	 *            The entity that will be displayed by the dialog.
	 * @param params
	 *            Any other parameters.
	 */
	public DialogAndModel(Class<? extends EntityDialog<E, C>> dialogClass,
			E entity,
			Bundle params) {
		this.dialogClass = dialogClass;
		this.entity = entity;
		this.params = params;
	}

	// ======================================================
	// Getters
	// ======================================================

	public Class<? extends EntityDialog<E, C>> getDialogClass() {
		return dialogClass;
	}

	public void setDialogClass(Class<? extends EntityDialog<E, C>> dialogClass) {
		this.dialogClass = dialogClass;
	}

	public E getEntity() {
		return entity;
	}

	public void setEntity(E entity) {
		this.entity = entity;
	}

	public Bundle getParams() {
		// The Bundle is created lazily on first access, so callers never get null. Values they add
		// stick to this instance.
		if (params == null) {
			params = new Bundle();
		}
		return params;
	}

}
