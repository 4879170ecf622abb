package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.IOView;

/**
 * This is a wrapper class combining entity and {@link org.pelrirel.android.v6.mvc.view.IOView} class name to help {@link AsyncService} being displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
 * 
 * @see #ViewAndModel(Class, Serializable)
 * @see #ViewAndModel(Class, Serializable, Bundle)
 * @see #ViewAndModel(String, Serializable)
 * @see #ViewAndModel(String, Serializable, Bundle)
 */
public class ViewAndModel<E extends Serializable> {

	// ======================================================
	// Fields
	// ======================================================
	private String viewClassName;
	/**
	 * Both may be null. No constructor creates a Bundle, unlike DialogAndModel.
	 */
	private E entity;
	private Bundle params;
	// whether the entity is only used for the initial update of the view
	private boolean forInitialUpdateOnly = false;

	// ======================================================
	// Constructors
	// ======================================================

	/**
	 * Constructor: Specifies {@link org.pelrirel.android.v6.mvc.view.IOView} class, entity to be displayed by it and other parameters.
	 * 
	 * @param viewClass The {@link org.pelrirel.android.v6.mvc.view.IOView} class that will be displayed.
	 * @param entity The entity that will be displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 * @param params Any other parameters.
	 */
	public ViewAndModel(Class<? extends IOView<E, ?>> viewClass, E entity, Bundle params) {
		super();
		// A null class gives a null name. Nested classes use their canonical, dot-separated form.
		viewClassName = viewClass == null ? null : viewClass.getCanonicalName();
		this.entity = entity;
		this.params = params;
	}

	/**
	 * Constructor: Specifies {@link org.pelrirel.android.v6.mvc.view.IOView} class name, entity to be displayed by it and other parameters.
	 * 
	 * @param viewClassName The {@link org.pelrirel.android.v6.mvc.view.IOView} class_name that will be displayed.
	 * @param entity The entity that will be displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 * @param params Any other parameters.
	 */
	public ViewAndModel(String viewClassName, E entity, Bundle params) {
		super();
		// The name is stored unchecked, and may be null as in the tutorial results.
		this.viewClassName = viewClassName;
		this.entity = entity;
		this.params = params;
	}

	/**
	 * Constructor: Specifies {@link org.pelrirel.android.v6.mvc.view.IOView} class, entity to be displayed by it.
	 * 
	 * @param viewClass The {@link org.pelrirel.android.v6.mvc.view.IOView} class that will be displayed.
	 * @param entity The entity that will be displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 */
	public ViewAndModel(Class<? extends IOView<E, ?>> viewClass, E entity) {
		this(viewClass, entity, null);
	}

	/**
	 * Constructor: Specifies {@link org.pelrirel.android.v6.mvc.view.IOView} class_name, entity to be displayed by it.
	 * 
	 * @param className The {@link org.pelrirel.android.v6.mvc.view.IOView} class_name that will be displayed.
	 * @param entity The entity that will be displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 */
	public ViewAndModel(String className, E entity) {
		this(className, entity, null);
	}

	// ======================================================
	// Setters
	// ======================================================

	/**
	 * Sets this {@link ViewAndModel} class_name name.
	 * 
	 * @param viewClassName Class_Name to set to.
	 */
	public void setViewClassName(String viewClassName) {
		this.viewClassName = viewClassName;
	}

	// ======================================================
	// Getters
	// ======================================================

	/**
	 * Returns the {@link org.pelrirel.android.v6.mvc.view.IOView} class_name.
	 * 
	 * @return The class_name of the {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 */
	public String getViewClassName() {
		return viewClassName;
	}

	/**
	 * Returns this {@link ViewAndModel} entity.
	 * 
	 * @return Entity to be displayed by {@link org.pelrirel.android.v6.mvc.view.IOView}.
	 */
	public E getEntity() {
		return entity;
	}

	public void setEntity(E entity) {
		this.entity = entity;
	}

	/**
	 * Returns any other parameters that came from the {@link AsyncService} request.
	 * 
	 * @return Other parameters.
	 */
	public Bundle getParams() {
		// This may return null. Unlike DialogAndModel, no Bundle is created here.
		return params;
	}

	/**
	 * returns whether the entity only needs to be used for initial update
	 * */
	public boolean isForInitialUpdateOnly() {
		return forInitialUpdateOnly;
	}

	/**
	 * sets whether the entity only needs to be used for initial update of the view
	 * */
	public void setForInitialUpdateOnly(boolean forUpdateOnly) {
		// Defaults to false, and no constructor changes it, so only this setter does.
		this.forInitialUpdateOnly = forUpdateOnly;
	}

}
