/*
 * Holds the layer list in mListItemLayer and shows it in a DragSortListView through the inner
 * LayerAdapter, which reads that same field, so a change followed by notifyDataSetChanged is
 * shown. Drops reorder the list in place. Taps and delete presses resolve a row to its item id.
 * Each add, delete or reorder is reported to the IDSLVFragment listener after the list and adapter
 * are updated, so setmIDSLVFragment must be called before any of them. Only newInstance creates
 * the adapter, so a fragment built with the plain constructor has none.
 */
package com.draveto.instacollage.photolayout.collage;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.object.LayerListOb;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * The layer list, topmost layer first. A row is dragged by its thumbnail to reorder, tapped to
 * select its item and removed with its X.
 */
public class DSLVFragment extends Fragment {

	/**
	 * The three change callbacks run after the list and adapter have been updated. onChangeData
	 * receives the live list itself.
	 */
	public interface IDSLVFragment {
		void onChangeData(ArrayList<LayerListOb> items);

		void onDeleteItem(String id);

		void onItemClick(String id);

		void onAddItem();
	}

	/**
	 * These five settings are read only in onCreateView, so changing them after the view is built
	 * has no effect until the view is made again.
	 */
	public int removeMode = DragSortController.FLING_REMOVE;
	public boolean removeEnabled = false;
	public int dragStartMode = DragSortController.ON_DOWN;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	/**
	 * Index 0 is the topmost layer. deleteItem replaces this reference with a new list, so a
	 * reference obtained earlier through getmListItemLayer no longer follows later changes.
	 */
	public ArrayList<LayerListOb> mListItemLayer = new ArrayList<LayerListOb>();
	private IDSLVFragment mIDSLVFragment;
	private LayerAdapter mAdapter;
	private int mHeaders;
	private int mFooters;

	/**
	 * headers and footers are counts of blank rows added to each end of the list.
	 */
	public static DSLVFragment newInstance(Activity activity, int headers, int footers) {
		DSLVFragment f = new DSLVFragment();
		f.mHeaders = headers;
		f.mFooters = footers;
		// Made here, so items can be added before the view exists.
		f.mAdapter = f.new LayerAdapter(LayoutInflater.from(activity));
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DragSortListView dslv = (DragSortListView) inflater.inflate(R.layout.fragment_dslv, container, false);
		DragSortController controller = new DragSortController(dslv);
		// Drags start only from the thumbnail, the same view id that LayerAdapter fills with the
		// layer bitmap.
		controller.setDragHandleId(R.id.imgLayer);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		dslv.setFloatViewManager(controller);
		dslv.setOnTouchListener(controller);
		dslv.setDragEnabled(dragEnabled);
		for (int i = 0; i < mHeaders; i++)
			dslv.addHeaderView(new View(getActivity()), null, false);
		for (int i = 0; i < mFooters; i++)
			dslv.addFooterView(new View(getActivity()), null, false);
		dslv.setAdapter(mAdapter);

		dslv.setDropListener(new DragSortListView.DropListener() {

			@Override
			public void drop(int from, int to) {
				// A drop onto its own row changes nothing and sends no callback. E.g. moving row 2
				// to 0 removes index 2 and inserts it at 0, so the old rows 0 and 1 shift down by
				// one.
				if (from != to) {
					LayerListOb item = mListItemLayer.remove(from);
					mListItemLayer.add(to, item);
					mAdapter.notifyDataSetChanged();
					mIDSLVFragment.onChangeData(mListItemLayer);
				}
			}
		});
		dslv.setRemoveListener(new DragSortListView.RemoveListener() {

			@Override
			public void remove(int which) {
				// The remove gesture goes through deleteItem, so the listener hears of it exactly
				// as it hears of a delete-button press.
				deleteItem(mListItemLayer.get(which).getId());
			}
		});
		dslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// getItemAtPosition goes through the list's header-wrapping adapter, so a position
				// that counts header rows still maps to the right item.
				mIDSLVFragment.onItemClick(((LayerListOb) parent.getItemAtPosition(position)).getId());
			}
		});
		return dslv;
	}

	public void setmIDSLVFragment(IDSLVFragment mIDSLVFragment) {
		this.mIDSLVFragment = mIDSLVFragment;
	}

	public ArrayList<LayerListOb> getmListItemLayer() {
		return mListItemLayer;
	}

	public void addItem(LayerListOb item) {
		mListItemLayer.add(0, item);
		mAdapter.notifyDataSetChanged();
		mIDSLVFragment.onAddItem();
	}

	/**
	 * Only the first item with this id is removed. For an unknown id the list content stays the
	 * same, but the adapter is still refreshed and onDeleteItem is still called.
	 */
	public void deleteItem(String id) {
		// Removed from a new list, so a caller still looping over the old one is not disturbed.
		ArrayList<LayerListOb> remaining = new ArrayList<LayerListOb>(mListItemLayer);
		for (int i = 0; i < remaining.size(); i++) {
			if (remaining.get(i).getId().equals(id)) {
				remaining.remove(i);
				break;
			}
		}
		mListItemLayer = remaining;
		mAdapter.notifyDataSetChanged();
		mIDSLVFragment.onDeleteItem(id);
	}

	private class LayerAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		LayerAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		@Override
		public int getCount() {
			return mListItemLayer.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItemLayer.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change whenever rows are reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the thumbnail and the delete listener are set on every call to
			// match the item now at this position.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.item_layer, parent, false);
			final LayerListOb item = mListItemLayer.get(position);
			((ImageView) convertView.findViewById(R.id.imgLayer)).setImageBitmap(item.getmBitmap());
			convertView.findViewById(R.id.btnDeleteLayer).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteItem(item.getId());
				}
			});
			return convertView;
		}
	}
}
