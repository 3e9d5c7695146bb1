/*
 * Fills a grid of followed schools, giving each cell a name and a picture from the schoolgriditem
 * layout. Every cell except the last loads its schoolpic through the image loader. The last cell
 * shows the drawable resource id held in its bean's image field.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.model.AttentionedSchoolBean;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbera.school.R;

import java.util.ArrayList;

public class MyConcernedSchoolAdapter extends BaseAdapter {

	private ArrayList<AttentionedSchoolBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageView image;

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	private ImageLoader imageLoader;

	public MyConcernedSchoolAdapter(ArrayList<AttentionedSchoolBean> list,
			Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public void addData(ArrayList<AttentionedSchoolBean> addList) {
		if (addList!=null) {
			// Inserting at index 0 keeps the existing final entry at the end, where getView treats
			// it specially. A null list only triggers a refresh.
			list.addAll(0, addList);
		}
		
		this.notifyDataSetChanged();
	}

    public void deleteData(int position){
    	// Takes a list index; removing the final entry makes the one before it the new specially
    	// drawn last cell.
    	list.remove(position);
    	this.notifyDataSetChanged();
    }	
	
	public MyConcernedSchoolAdapter() {
	}

	@Override
	public int getCount() {
		// Reports zero for the no-argument constructor, which leaves the list unset.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.schoolgriditem, null);
			holder.school_img = (ImageView) convertView
					.findViewById(R.id.school_img);
			holder.school_text = (TextView) convertView
					.findViewById(R.id.school_text);
			holder.guanzhu_img = (ImageView) convertView
					.findViewById(R.id.guanzhu_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.school_text.setText(list.get(position).name);
		// Example: with 4 beans, positions 0 to 2 load from their schoolpic and position 3 uses
		// its resource id.
		if (position != list.size() - 1) {
			imageLoader.displayImage(list.get(position).schoolpic,
					holder.school_img,
					ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_BUSINESS));
		} else {
			// Cancels any pending load for this recycled view, so a late loaded image cannot
			// overwrite the local resource.
			imageLoader.cancelDisplayTask(holder.school_img);
			holder.school_img.setImageResource(list.get(position).image);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView school_img, guanzhu_img;
		TextView school_text;

	}

}
