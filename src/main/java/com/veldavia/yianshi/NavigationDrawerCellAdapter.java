package com.veldavia.yianshi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavia.yianshi.application.YASApplication;

import java.util.ArrayList;

public class NavigationDrawerCellAdapter extends BaseAdapter {
	private ArrayList<NavigationContent> navigationContentList = new ArrayList<NavigationContent>();
	
	@Override
	public int getCount() {
		return navigationContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			convertView = vi.inflate(R.layout.navigation_cell, null);
		}
		if(position==5){
			convertView.setVisibility(View.GONE);
		}
		if(position==3&&YASApplication.hasUnreadedMessage==true){
			ImageView imageview=(ImageView)convertView.findViewById(R.id.unread_imageVIew);
			imageview.setVisibility(View.VISIBLE);
		}
		ImageView imageview=(ImageView)convertView.findViewById(R.id.imageView);
		TextView textview=(TextView)convertView.findViewById(R.id.textView2);
		NavigationContent contentTemp=navigationContentList.get(position);
		imageview.setImageResource(contentTemp.imgResourceId);
		textview.setText(contentTemp.navigationTextId);
		return convertView;
	}
	
	public NavigationDrawerCellAdapter(){
		navigationContentList.add(new NavigationContent(R.drawable.ic_contact_phone_black,R.string.contact));
		navigationContentList.add(new NavigationContent(R.drawable.ic_qrcode,R.string.my_qrcode));
		navigationContentList.add(new NavigationContent(R.drawable.qrcode_scan,R.string.qrcode_scan));
		navigationContentList.add(new NavigationContent(R.drawable.my_notification,R.string.my_notification));
		navigationContentList.add(new NavigationContent(R.drawable.settings_selected,R.string.setting));
		navigationContentList.add(new NavigationContent(R.drawable.contact_us,R.string.contact));
	}
	
	private class NavigationContent{
		public int imgResourceId;
		public int navigationTextId;
		
		public NavigationContent(int resId,int textId){
			imgResourceId=resId;
			navigationTextId=textId;
		}
	}
	
}
