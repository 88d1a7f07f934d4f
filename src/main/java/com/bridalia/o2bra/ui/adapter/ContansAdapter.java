/*
 * Lists contacts in a ListView, each row showing a name and a mobile number in the supplied
 * typeface, plus a mark icon. The row whose name and mobile match strContent, read as a name and a
 * mobile separated by a space, shows the mark, and every other row hides it. setList and
 * setStrContent replace the data without refreshing, so the caller has to call
 * notifyDataSetChanged afterwards.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Contans;

import java.util.ArrayList;

public class ContansAdapter extends BaseAdapter{
	private Context mContext;  
    private LayoutInflater mInflater;  
    private ArrayList<Contans> list;
    private Typeface typeface;
    private String strContent;
	public void setStrContent(String strContent) {
		// Null becomes an empty string, which turns the mark check off.
		if(strContent!=null){
			this.strContent = strContent;
		}else{
			this.strContent ="";
		}
	}
	public void setList(ArrayList<Contans> list) {
		// Keeps the caller's list reference; null becomes an empty list so getCount always has a
		// list to size.
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<Contans>();
		}
	}
	public ContansAdapter(ArrayList<Contans> list,Context context,String strContent,Typeface typeface) {
		super();
		setList(list);
		mContext = context;	
		mInflater = LayoutInflater.from(context);//LayoutInflater.from指的是获取XML中定义的试图
		this.typeface = typeface;
		// Stored as given, bypassing setStrContent, so it can be null here; getView checks for
		// that case.
		this.strContent = strContent;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Contans getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 我们为每一个Item定制布局方式
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.addcontans_item,null);// 实例化一个布局文件
			// The ViewHolder constructor tags the row with itself, and the getTag call below reads
			// that tag.
			new ViewHolder(convertView);//创建一个新的ViewHolder实例，并将convertView对应的View作为参数传入
		} 
		ViewHolder vh = (ViewHolder) convertView.getTag();
		Contans con = this.getItem(position);
		vh.tvName.setText(con.getName());
		vh.tvMobile.setText(con.getMobile());
		vh.tvMobile.setTypeface(typeface);
		vh.tvName.setTypeface(typeface);
		// Hidden first so a recycled row never keeps the mark from another contact.
		vh.ivMack.setVisibility(View.GONE);
		if(!"".equals(strContent)){
			if(strContent!=null){
				// Example: "Ann 12345" splits into the name "Ann" and the mobile "12345"; only the
				// first two space-separated parts are compared with the contact.
				String Name = strContent.split(" ")[0];
				String Mobile = strContent.split(" ")[1];
				if(Name.equals(con.getName())&&Mobile.equals(con.getMobile())){
					vh.ivMack.setVisibility(View.VISIBLE);
				}else{
					vh.ivMack.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvMobile;
		ImageView ivMack;
		public ViewHolder(View rowView) {
			tvName = (TextView) rowView.findViewById(R.id.item_addcontans);
			tvMobile = (TextView) rowView.findViewById(R.id.item_mobile);
			ivMack = (ImageView) rowView.findViewById(R.id.iv_mark);
			rowView.setTag(this);//this指的是一个对ViewHodler的引用。也就是说,为呀的rowView设置tag标签。
		}
	}

}
