package org.pelrirel.android.v6.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds, or rebinds when convertView is given, the row view of one item for ItemAdapter.
 */
public interface ViewProvider<T> {
	View getView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent);
}
