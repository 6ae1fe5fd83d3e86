/*
 * Lays out objects as a ListView-style grid: each list row is a horizontal LinearLayout holding as
 * many fixed-size item views as fit across the screen. In sectioned mode, each section's rows
 * follow a single header row. getCount turns item counts into row counts and, in sectioned mode,
 * records each header's row index in mHeaderPositions, which getView uses to map a row back to its
 * section and slice of items, so getCount must run before getView. getView reuses or rebuilds row
 * views, binds them through the subclass's bind methods, and tags each clickable view so onClick
 * can route it to the OnItemClickListener.
 */
package com.renredex.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SectionableAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Section keys in display order; each key looks up its items in mHeaderAndItemMap.
     */
    private ArrayList<Object> mHeaderList;
    private HashMap<Object, ArrayList<Object>> mHeaderAndItemMap;
    private ArrayList<Object> mDataList;
    /**
     * Row index of each section header, filled by getCount and read by getView.
     */
    private int[] mHeaderPositions;
    private int sectionLayoutResId, singleItemResId, singleItemWidth, singleItemHeight, columnCount;
    private Context mCtx;
    private LayoutInflater inflater;
    /**
     * True for the sectioned constructor and false for the flat-list one; it selects the branch
     * taken in getCount and getView.
     */
    private boolean isSectionable;
    private OnItemClickListener mOnItemClickListener;

    public SectionableAdapter(Context ctx, int sectionLayoutResId, int singleItemResId,
                              ArrayList<Object> headerList, HashMap<Object, ArrayList<Object>> headerAndItemMap, int singleItemWidth,
                              int singleItemHeight) {
        inflater = LayoutInflater.from(ctx);
        mCtx = ctx;
        this.sectionLayoutResId = sectionLayoutResId;
        this.singleItemResId = singleItemResId;
        mHeaderList = headerList;
        mHeaderAndItemMap = headerAndItemMap;
        this.singleItemWidth = singleItemWidth;
        this.singleItemHeight = singleItemHeight;
        // Only sizes are checked: the header list and the map must be non-empty and hold the same
        // number of entries.
        if (mHeaderList == null || mHeaderList.size() == 0) {
            throw new IllegalArgumentException("Section list size must be greater than 0");
        }
        if (mHeaderAndItemMap == null || mHeaderAndItemMap.keySet().size() == 0) {
            throw new IllegalArgumentException("headerAndItemMap size must be greater than 0");
        }
        if (mHeaderList.size() != mHeaderAndItemMap.keySet().size()) {
            throw new IllegalArgumentException(
                    "headerAndItemMap keyset size must be equal to section list size");
        }
        int actualWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        // Columns are the whole number of items that fit the display width; 1080 / 200 gives 5,
        // leaving 80 px unused.
        columnCount = actualWidth / this.singleItemWidth;
        isSectionable = true;
    }

    public SectionableAdapter(Context ctx, int singleItemResId, ArrayList<Object> dataList,
                              int singleItemWidth, int singleItemHeight) {
        inflater = LayoutInflater.from(ctx);
        mCtx = ctx;
        this.singleItemResId = singleItemResId;
        mDataList = dataList;
        this.singleItemWidth = singleItemWidth;
        this.singleItemHeight = singleItemHeight;
        if (mDataList == null || mDataList.size() == 0) {
            throw new IllegalArgumentException("Data list size must be greater than 0");
        }
        int actualWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        columnCount = actualWidth / this.singleItemWidth;
        isSectionable = false;
    }

    /**
     * Subclasses fill in a header view; pos is the list row, not a section index.
     */
    public abstract void bindSectionView(View convertView, Object sectionObj, int pos);

    /**
     * Called once per item view in a row, and every item in the same row receives the same row
     * pos.
     */
    public abstract void bindSingleItemView(View convertView, Object obj, int pos);

    @Override
    public int getCount() {
        int count = 0;
        if (isSectionable) {
            int sectionCount = getSectionCount();
            // Rebuilt on every call, so the positions follow the current list and map contents.
            mHeaderPositions = new int[sectionCount];
            for (int i = 0; i < sectionCount; i++) {
                mHeaderPositions[i] = count;
                count = count + 1;
                int ic = mHeaderAndItemMap.get(mHeaderList.get(i)).size();
                // One row per started group of columnCount items: with 4 columns, 10 items need 2
                // + 1 = 3 rows. Sections A with 10 items and B with 3 give headers at rows 0 and 4
                // and a count of 6.
                count = count + ic / columnCount + (ic % columnCount == 0 ? 0 : 1);
            }
        } else {
            int ic = mDataList.size();
            // Flat mode has no headers, so the row count is simply the item count rounded up to
            // whole rows.
            count = count + ic / columnCount + (ic % columnCount == 0 ? 0 : 1);
        }
        return count;
    }

    private int getSectionCount() {
        return mHeaderList.size();
    }

    private int getItemCountInSection(Object obj) {
        // Returns 0 for a key that is absent from the map.
        if (mHeaderAndItemMap.containsKey(obj))
            return mHeaderAndItemMap.get(obj).size();
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (isSectionable) {
            boolean isSection = false;
            Object section = null;
            Object[] itemDataArray = null;
            int lastSectionPos = 0;
            // Walks the headers in order and stops at an exact match, which is a header row, or at
            // the first header past pos; otherwise it keeps the latest header before pos. With
            // headers at 0 and 4, pos 5 ends with section B and lastSectionPos 4.
            for (int i = 0; i < mHeaderPositions.length; i++) {
                if (pos == mHeaderPositions[i]) {
                    isSection = true;
                    section = mHeaderList.get(i);
                    lastSectionPos = pos;
                    break;
                } else if (mHeaderPositions[i] >= pos) {
                    break;
                } else {
                    section = mHeaderList.get(i);
                    lastSectionPos = mHeaderPositions[i];
                }
            }
            if (!isSection) {
                ArrayList<Object> itemList = mHeaderAndItemMap.get(section);
                int columnIc = itemList.size();
                int rowCount = columnIc / columnCount
                        + (columnIc % columnCount == 0 ? 0 : 1);
                int rowIndex = 0;
                // Finds the 1-based row within the section, equal to pos - lastSectionPos; it
                // stays 0 only if pos lies beyond the section's rows.
                for (int i = lastSectionPos + 1; i <= lastSectionPos + rowCount; i++) {
                    if (i == pos) {
                        rowIndex = i - lastSectionPos;
                        break;
                    }
                }
                // The last row of a section takes the remainder, or a full row when the items
                // divide evenly; 10 items at 4 columns give a last row of 2.
                if (rowIndex == rowCount) {
                    if (columnIc % columnCount == 0) {
                        itemDataArray = new Object[columnCount];
                    } else {
                        itemDataArray = new Object[columnIc % columnCount];
                    }
                    for (int i = columnIc - 1; i > columnIc - 1 - itemDataArray.length; i--) {
                        // Copies the tail of the list from the end backwards: for 10 items and
                        // length 2, item 9 goes to slot 1 and item 8 to slot 0.
                        itemDataArray[i - (columnIc - 1) + itemDataArray.length - 1] = itemList
                                .get(i);
                    }
                } else {
                    itemDataArray = new Object[columnCount];
                    // Other rows take a full slice starting at (rowIndex - 1) * columnCount, so
                    // row 2 at 4 columns holds items 4 to 7.
                    for (int i = (rowIndex - 1) * columnCount; i < (rowIndex - 1) * columnCount
                            + itemDataArray.length; i++) {
                        itemDataArray[i - (rowIndex - 1) * columnCount] = itemList.get(i);
                    }
                }
            }
            View v = convertView;
            if (v == null) {
                // Item rows are disabled containers, and clicks are handled by each child item
                // instead.
                if (isSection) {
                    v = inflater.inflate(sectionLayoutResId, null);
                } else {
                    v = new LinearLayout(mCtx);
                    ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
                    v.setEnabled(false);
                    for (int i = 0; i < itemDataArray.length; i++) {
                        View singleItem = inflater.inflate(singleItemResId, null);
                        singleItem.setLayoutParams(new LinearLayout.LayoutParams(singleItemWidth,
                                singleItemHeight));
                        ((LinearLayout) v).addView(singleItem);
                    }
                }
            } else {
                // A recycled view's tag records whether it was a header or an item row; a view of
                // the other kind is replaced by a new one rather than reused.
                if (isSection && ((Tag) v.getTag()).type.equals(ITEM_TYPE.TYPE_ITEM)) {
                    v = inflater.inflate(sectionLayoutResId, null);
                } else if (!isSection && ((Tag) v.getTag()).type.equals(ITEM_TYPE.TYPE_SECTION)) {
                    v = new LinearLayout(mCtx);
                    v.setEnabled(false);
                    ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
                    for (int i = 0; i < itemDataArray.length; i++) {
                        View singleItem = inflater.inflate(singleItemResId, null);
                        singleItem.setLayoutParams(new LinearLayout.LayoutParams(singleItemWidth,
                                singleItemHeight));
                        ((LinearLayout) v).addView(singleItem);
                    }
                }
            }

            if (isSection) {
                Tag tag = new Tag();
                tag.type = ITEM_TYPE.TYPE_SECTION;
                tag.obj = section;
                // The tag carries the section object so onClick can pass it to onClickSection.
                bindSectionView(v, section, pos);
                v.setTag(tag);
                v.setOnClickListener(this);
            } else {
                LinearLayout row = (LinearLayout) v;
                // A reused row may hold more or fewer children than this row needs, as when a full
                // row is reused for a short last row; extra children are removed from the end, and
                // missing ones are inflated.
                if (row.getChildCount() > itemDataArray.length) {
                    while (row.getChildCount() != itemDataArray.length) {
                        row.removeViewAt(row.getChildCount() - 1);
                    }
                } else if (row.getChildCount() < itemDataArray.length) {
                    while (row.getChildCount() != itemDataArray.length) {
                        View singleItem = inflater.inflate(singleItemResId, null);
                        singleItem.setLayoutParams(new LinearLayout.LayoutParams(singleItemWidth,
                                singleItemHeight));
                        row.addView(singleItem);
                    }
                }
                // Each child gets its own tag holding its item, which onClick forwards to
                // onClickItem.
                for (int i = 0; i < row.getChildCount(); i++) {
                    Tag tag = new Tag();
                    tag.type = ITEM_TYPE.TYPE_ITEM;
                    tag.obj = itemDataArray[i];
                    row.getChildAt(i).setTag(tag);
                    row.getChildAt(i).setOnClickListener(this);
                    bindSingleItemView(row.getChildAt(i), itemDataArray[i], pos);
                }
                // The row container is tagged only with its type, so later recycling can tell it
                // apart from a header view.
                Tag tag = new Tag();
                tag.type = ITEM_TYPE.TYPE_ITEM;
                v.setTag(tag);
            }
            return v;
        } else {
            int ic = mDataList.size();
            int rowCount = ic / columnCount
                    + (ic % columnCount == 0 ? 0 : 1);
            Object[] itemDataArray = null;
            // In flat mode pos is itself the row index, so the last row is rowCount - 1 and full
            // rows start at pos * columnCount.
            if (pos == rowCount - 1) {
                if (ic % columnCount == 0) {
                    itemDataArray = new Object[columnCount];
                } else {
                    itemDataArray = new Object[ic % columnCount];
                }
                for (int i = ic - 1; i > ic - 1 - itemDataArray.length; i--) {
                    itemDataArray[i - (ic - 1) + itemDataArray.length - 1] = mDataList
                            .get(i);
                }
            } else {
                itemDataArray = new Object[columnCount];
                for (int i = pos * columnCount; i < pos * columnCount
                        + itemDataArray.length; i++) {
                    itemDataArray[i - (pos * columnCount)] = mDataList.get(i);
                }

            }
            // Unlike the sectioned branch, a recycled view is always reused as a row here, since
            // flat mode has no headers.
            View v = convertView;
            if (v == null) {
                v = new LinearLayout(mCtx);
                ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
                v.setEnabled(false);
                for (int i = 0; i < itemDataArray.length; i++) {
                    View singleItem = inflater.inflate(singleItemResId, null);
                    singleItem.setLayoutParams(new LinearLayout.LayoutParams(singleItemWidth,
                            singleItemHeight));
                    ((LinearLayout) v).addView(singleItem);
                }

            }
            LinearLayout row = (LinearLayout) v;
            if (row.getChildCount() > itemDataArray.length) {
                while (row.getChildCount() != itemDataArray.length) {
                    row.removeViewAt(row.getChildCount() - 1);
                }
            } else if (row.getChildCount() < itemDataArray.length) {
                while (row.getChildCount() != itemDataArray.length) {
                    View singleItem = inflater.inflate(singleItemResId, null);
                    singleItem.setLayoutParams(new LinearLayout.LayoutParams(singleItemWidth,
                            singleItemHeight));
                    row.addView(singleItem);
                }
            }
            for (int i = 0; i < row.getChildCount(); i++) {
                Tag tag = new Tag();
                tag.type = ITEM_TYPE.TYPE_ITEM;
                tag.obj = itemDataArray[i];
                row.getChildAt(i).setTag(tag);
                row.getChildAt(i).setOnClickListener(this);
                bindSingleItemView(row.getChildAt(i), itemDataArray[i], pos);
            }
            return v;
        }
    }

    /**
     * Stored as a view's tag: type tells onClick and recycling which kind of view it is, and obj
     * is the item or section passed to the listener.
     */
    private class Tag {
        ITEM_TYPE type;
        Object obj;
    }

    private enum ITEM_TYPE {
        TYPE_SECTION, TYPE_ITEM;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by the tag set in getView: item children go to onClickItem and header
        // views to onClickSection, each with the stored object.
        Tag tag = (Tag) v.getTag();
        if (tag.type.equals(ITEM_TYPE.TYPE_ITEM)) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItem(v, tag.obj);
            }
        } else if (tag.type.equals(ITEM_TYPE.TYPE_SECTION)) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickSection(v, tag.obj);
            }
        }

    }

    /**
     * May be null, in which case clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onClickItem(View v, Object obj);

        void onClickSection(View v, Object obj);
    }

}
