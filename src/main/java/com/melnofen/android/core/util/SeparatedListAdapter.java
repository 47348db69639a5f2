package com.melnofen.android.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.melnofen.android.core.R;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

/**
 * Flattens several adapters into one list: each section takes one header row followed by its
 * adapter's rows. Two sections of 3 and 2 items give 7 rows, with headers at 0 and 4.
 */
public class SeparatedListAdapter<E extends ViewObjectInterface> extends BaseAdapter {

    public final static int TYPE_SECTION_HEADER = 0;
    public final static int TYPE_EMPTY_SECTION_HEADER = 1;
    protected int _listLayout = 0;
    private int _layoutListSeparator = R.layout.list_separator;
    protected List<E> _list;
    /**
     * Mirrors the flattened rows, with null standing in for each header row.
     */
    protected List<E> _listAll = CollectionUtil.newArrayList();

    private final ArrayAdapter<String> _headers;          //array of headers for the lists
    private final List<ListSection> _sections;            //the separated lists and their headers
    private LayoutInflater _inflater;
    protected Context _context;

    public SeparatedListAdapter(Context context, int layout, List<E> list, int headerLayout) {

        _context = context;
        _listLayout = layout;
        _list = list;
        _inflater = LayoutInflater.from(_context);
        _headers = new ArrayAdapter<String>(_context, headerLayout); //get a new view from the adapter
        _sections = CollectionUtil.newArrayList();
    }

    public SeparatedListAdapter(Context context, int layout, List<E> list, int headerLayout, int listSeparatorLayout) {
        this(context, layout, list, headerLayout);
        _layoutListSeparator = listSeparatorLayout;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        return (type != TYPE_SECTION_HEADER && type != TYPE_EMPTY_SECTION_HEADER);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void addSection(String section, Adapter adapter) {
        _headers.add(section);
        _sections.add(new ListSection(adapter, section));

        // Placeholder for the header row, so indexes in this list line up with adapter positions.
        _listAll.add(null);
        for (int i = 0; i < adapter.getCount(); i++)
            _listAll.add((E) adapter.getItem(i));
    }

    public Object getItem(int position) {
        for (ListSection section : this._sections) {
            Adapter adapter = section.getAdapter();
            // Plus one for the header row that precedes every section.
            int size = adapter.getCount() + 1;

            if (position == 0)
                return (section);

            if (position < size)
                return (adapter.getItem(position - 1));

            // Moves the position past this section so it becomes relative to the next one.
            position -= size;
        }

        return (null);
    }

    public int getCount() {
        int total = 0;

        for (ListSection section : this._sections)
            total += section.getAdapter().getCount() + 1; // add one for header

        return (total);
    }

    public int getViewTypeCount() {
        // View types 0 and 1 are reserved for the two header kinds; each section's own types
        // follow, so this count must match the offsets used in getItemViewType.
        int total = 2; //one for the section header and one for the empty section header
        for (ListSection section : this._sections)
            total += section.getAdapter().getViewTypeCount();

        return (total);
    }


    @Override
    public int getItemViewType(int position) {
        int type = 2; //item types start after the two header types
        for (ListSection section : this._sections) {
            Adapter adapter = section.getAdapter();
            int size = adapter.getCount() + 1;

            if (position == 0)
                return (isEmptySectionHeader(section) ? TYPE_EMPTY_SECTION_HEADER : TYPE_SECTION_HEADER);  //returns the type for the list header
            if (position < size)
                return (type + adapter.getItemViewType(position - 1));  //an actual item, offset by the types of the previous sections

            // otherwise jump into next section
            position -= size;
            // Shifts later sections past this section's types. With one type per section, section
            // 0 items are type 2 and section 1 items are type 3.
            type += adapter.getViewTypeCount();
        }

        // Only reached for a position past the end of the list.
        return (-1);
    }

    /**
     * A section added with a null or empty name is drawn with the separator layout instead of a
     * titled header.
     */
    private boolean isEmptySectionHeader(ListSection section) {
        return StringUtil.isEmpty(section.getSection());
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // Counts the headers already passed, including the current section's once its header row
        // is skipped.
        int sectionnum = 0;
        int posNoSection = position;
        for (ListSection section : this._sections) {
            Adapter adapter = section.getAdapter();
            int size = adapter.getCount() + 1;

            if (position == 0) {
                if (isEmptySectionHeader(section)) {
                    if (convertView == null) {
                        convertView = _inflater.inflate(_layoutListSeparator, null);
                    }
                    view = convertView;
                } else {
                    // Header text comes from the header adapter at the section index, which works
                    // because headers and sections are added in the same order.
                    view = _headers.getView(sectionnum, convertView, parent);
                }
                return (view);
            }
            sectionnum++;
            if (position < size) {
                ListViewHolder<E> holder = null;

                // A recycled view is assumed to carry a ListViewHolder tag, so this layout and the
                // header layouts must not be recycled into each other.
                if (convertView == null) {

                    convertView = _inflater.inflate(_listLayout, null);
                    if (convertView == null) return null;

                    holder = new ListViewHolder<E>(_context);
                    holder.storeReferences(convertView);
                    convertView.setTag(holder);

                } else {
                    holder = (ListViewHolder<E>) convertView.getTag();    //get the holder from the view
                }
                Logr.debug("Got getView call for <" + posNoSection + "> with sectionNum <" + sectionnum + "> and currentSection position <" + position + ">");
                // Indexes _list rather than the section adapter. The overall position minus the
                // headers passed so far gives the index, for example row 5 after two headers maps
                // to index 3.
                holder.populateViewValues(convertView, _list, posNoSection - sectionnum);
                return (convertView);
            }

            // otherwise jump into next section
            position -= size;
        }

        return (null);
    }

    public long getItemId(int position) {
        return (position);
    }

    /**
     * Given a specific header value, returns the starting position within the lists for that header object
     *
     * @param headerVal The value of the header to find.
     * @return The start position of the header. Returns -1 if the header didn't exist.
     */
    public int getPositionOfHeader(String headerVal) {
        int posGuess = 0;
        for (ListSection section : this._sections) {
            String sectionName = section.getSection();
            // A section added with a null name has no header value to find.
            if (sectionName != null && sectionName.equals(headerVal)) {
                return posGuess;
            } else {
                int listSize = section.getAdapter().getCount();  //gets the size of this 'section'
                posGuess += listSize + 1; //add one for the section header
            }
        }
        return -1;
    }

    /**
     * Given a specific position, returns the header object that defines the position on the list
     *
     * @param positionVal The value of the position to find.
     * @return The string value of header. and null if it didn't exist.
     */
    public String getHeaderOfPosition(int positionVal) {
        int posGuess = 0;
        for (ListSection section : this._sections) {

            int listSize = section.getAdapter().getCount();  //gets the size of this 'section'
            posGuess += listSize + 1; //add one for the section header

            // The first section whose end lies past the position owns it, whether that row is the
            // header or an item.
            if (positionVal < posGuess) {
                return section.getSection();
            }
        }
        return null;
    }

    private class ListSection {
        private Adapter _adapter;
        private String _section;

        private ListSection(Adapter adapter, String section) {
            _adapter = adapter;
            _section = section;
        }

        public Adapter getAdapter() {
            return _adapter;
        }

        public String getSection() {
            return _section;
        }

    }
}
