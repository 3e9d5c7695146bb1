/*
 * A GridView with header rows placed before the adapter's items. Each header is wrapped in a
 * container that measures to the grid's inner width and sits at the left padding. A wrapping
 * adapter puts headerSlots() cells, headers × columns, before the real items. In each header row,
 * the first cell returns the header and the other cells return invisible placeholders of the same
 * height. onMeasure refreshes the adapter when the column count changes, and the click wrapper
 * shifts positions back to the real adapter.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可添加头部视图的GridView。每个头部占一整行，放在该行第一格并撑满宽度，同行其余格为空；
 * OnItemClickListener 收到的是设置的adapter中的位置，点击头部不回调。
 */
public class GridViewWithHeaderAndFooter extends GridView {
	/**
	 * Holds the wrapping containers, not the views callers passed in.
	 */
	private ArrayList<View> mHeaders = new ArrayList<View>();
	private HeaderAdapter mAdapter;
	/**
	 * Starts at 1 until a measure finds the real count. It stays positive, so headerSlots and the
	 * division in getView stay valid.
	 */
	private int mColumns = 1;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		mHeaders.add(container);
		// A header added after setAdapter needs a refresh so its cells appear.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering from the old adapter stops its changes from refreshing a wrapper that
			// is no longer shown.
			mAdapter.release();
		}
		mAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(mAdapter);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example with 2 headers and 3 columns: position 6 is real item 0, and positions
				// 0–5 are header cells, which are dropped. The id passes through unchanged.
				int realPosition = position - headerSlots();
				if (realPosition >= 0) {
					listener.onItemClick(parent, view, realPosition, id);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int columns = getNumColumns();
		// Non-positive values are skipped, so mColumns stays usable as a divisor.
		if (columns > 0 && columns != mColumns) {
			mColumns = columns;
			if (mAdapter != null) {
				// Header cell counts depend on the column count. For example, one header grows
				// from 3 to 4 cells when the columns go from 3 to 4, so the adapter must recount.
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private int headerSlots() {
		return mHeaders.size() * mColumns;
	}

	/**
	 * 头部容器，测量时取整个GridView的宽度并靠左放置
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The width is the grid's measured width minus its horizontal padding, whatever cell
			// width the spec offers. For example, 720 − 16 − 16 = 688 px.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			int realLeft = GridViewWithHeaderAndFooter.this.getPaddingLeft();
			if (left != realLeft) {
				// Shifts the container to start at the grid's left padding when the cell's left
				// edge differs.
				offsetLeftAndRight(realLeft - left);
			}
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	/**
	 * 头部所在行的空白格，高度与该行头部相同
	 */
	private static class EmptySlot extends View {
		private View header;

		EmptySlot(Context context, View header) {
			super(context);
			this.header = header;
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the offered cell width but the header's last measured height, so the empty
			// cell matches the header's row height.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/**
	 * 在设置的adapter前面加上头部所占的格子
	 */
	private class HeaderAdapter extends BaseAdapter {
		private ListAdapter mWrapped;
		/**
		 * Passes the wrapped adapter's changes on, so the grid refreshes through the wrapper.
		 */
		private DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderAdapter(ListAdapter wrapped) {
			mWrapped = wrapped;
			mWrapped.registerDataSetObserver(mObserver);
		}

		void release() {
			mWrapped.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			// For example, 1 header, 3 columns and 10 items give 13 cells.
			return headerSlots() + mWrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			int slots = headerSlots();
			return position < slots ? null : mWrapped.getItem(position - slots);
		}

		@Override
		public long getItemId(int position) {
			int slots = headerSlots();
			// Header cells report the id -1.
			return position < slots ? -1 : mWrapped.getItemId(position - slots);
		}

		@Override
		public boolean isEnabled(int position) {
			int slots = headerSlots();
			// Header cells are never enabled, so the grid does not treat them as clickable items.
			return position >= slots && mWrapped.isEnabled(position - slots);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so not every item is enabled.
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return mWrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int slots = headerSlots();
			// Header cells report ITEM_VIEW_TYPE_IGNORE, so the grid keeps their views out of
			// recycling. They do not raise the view type count.
			return position < slots ? AdapterView.ITEM_VIEW_TYPE_IGNORE : mWrapped.getItemViewType(position - slots);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int slots = headerSlots();
			if (position < slots) {
				// position / mColumns picks the header. For example, position 4 with 3 columns is
				// header 1, column 1, which gets a placeholder.
				View header = mHeaders.get(position / mColumns);
				if (position % mColumns == 0) {
					return header;
				}
				// A fresh placeholder is built on every call, and convertView is not reused for
				// header cells.
				return new EmptySlot(parent.getContext(), header);
			}
			return mWrapped.getView(position - slots, convertView, parent);
		}
	}
}
