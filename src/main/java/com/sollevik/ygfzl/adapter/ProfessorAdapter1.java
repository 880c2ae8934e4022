/*
 * Feeds the entry list from one growing list of Categoryd rows: addData appends a page,
 * clearAdapter empties it and notifies, and getView inflates the row layout only when no recycled
 * view is given, then fills in title and description.
 */
package com.sollevik.ygfzl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.ygfzl.R;
import com.sollevik.ygfzl.bean.Categoryd;

import java.util.ArrayList;

// 条目列表适配器
public class ProfessorAdapter1 extends BaseAdapter {
	private Context context;
	private ArrayList<Categoryd> list = new ArrayList<Categoryd>();

	public ProfessorAdapter1(Context context) {
		this.context = context;
	}

	// 追加一页
	public void addData(ArrayList<Categoryd> data) {
		// Unlike clearAdapter, this does not notify, so the caller must call notifyDataSetChanged
		// after appending or the list keeps its old row count.
		list.addAll(data);
	}

	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categoryd getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.professor_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.item_desc)).setText(list.get(position).getDescribe());
		return convertView;
	}
}
