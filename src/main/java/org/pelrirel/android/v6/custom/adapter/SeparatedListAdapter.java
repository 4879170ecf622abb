/*
 * Merges several list adapters into one list, putting a header row before each section in the
 * order the sections were added. Every public lookup walks the sections and subtracts each
 * section's size, the header plus its items, until the position falls inside one. Headers are
 * drawn by an ArrayAdapter of section titles. Changes in any section adapter are forwarded through
 * a shared observer, so the combined list refreshes when any section changes.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {
    private class SeparatedListDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            SeparatedListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            SeparatedListAdapter.this.notifyDataSetInvalidated();
        }
    }

    /**
     * Keyed by section title with insertion order kept; adding a title that already exists
     * replaces its adapter but still adds another header.
     */
    public final Map<String, BaseAdapter> sections = new LinkedHashMap<>();
    public final ArrayAdapter<String> headers;
    public final static int TYPE_SECTION_HEADER = 0;
    private SeparatedListDataSetObserver observer;

    public SeparatedListAdapter(Context context, int sectionViewResId) {
        // Header rows use the given layout resource for each title view.
        headers = new ArrayAdapter<>(context, sectionViewResId);
        observer = new SeparatedListDataSetObserver();
    }

    public void addSection(String section, BaseAdapter adapter) {
        headers.add(section);
        sections.put(section, adapter);
        // Registering the shared observer is what makes this adapter refresh when a section's data
        // changes.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public Object getItem(int position) {
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return section;
            // For example, with sections of 2 and 3 items, position 4 skips the first section
            // (size 3), becomes 1, and returns item 0 of the second section.
            if (position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : this.sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (Adapter adapter : this.sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return TYPE_SECTION_HEADER;
            // For example, with a first section that has one view type, item rows of the second
            // section get types starting at 2.
            if (position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // -1 means the position is past the last row.
        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any header row, including every section's position 0, is disabled before the walk below.
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            return false;
        }

        if (position == 0) {
            throw new IllegalArgumentException("Position 0 is section");
        }
        for (Object section : this.sections.keySet()) {
            BaseAdapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // Non-header rows defer to the owning section adapter, using the index shifted past
            // the header.
            if (position < size)
                return adapter.isEnabled(position - 1);

            position -= size;
        }
        return false;
    }

    public BaseAdapter[] getAdapters() {
        BaseAdapter[] adapters = new BaseAdapter[sections.size()];
        int i = 0;
        for (Object section : this.sections.keySet()) {
            BaseAdapter adapter = sections.get(section);
            // Adapters come back in section insertion order.
            adapters[i++] = adapter;
        }

        return adapters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0)
                return headers.getView(sectionnum, convertView, parent);
            if (position < size)
                return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the combined row positions, so they change whenever rows are added or removed
        // before them.
        return position;
    }
}
