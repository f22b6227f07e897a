package com.veldavia.yianshi.yasbiz.settings;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageFont;

import java.util.ArrayList;

/**
 * Binds SettingContent rows. Each icon is an icon-font glyph on a coloured background, followed by
 * a label and an arrow.
 */
public class SettingListAdapter extends BaseAdapter {

    private ArrayList<SettingContent> navigationContentList;

    public SettingListAdapter(ArrayList<SettingContent> navigationContentList) {

        super();

        // A null list is replaced by an empty one, so getCount returns 0 rather than throwing.
        if (navigationContentList == null) {

            this.navigationContentList = new ArrayList<SettingContent>();

        } else {

            this.navigationContentList = navigationContentList;
        }
    }

    @Override
    public int getCount() {
        return navigationContentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the SettingContent.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A recycled convertView is reused as is; a new cell is inflated only when none is
        // supplied.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_cell, null);
        }

        if (position == 6) {

            view.setVisibility(View.GONE);

        }

        if (position == 3) {
            // The badge reflects the flag at bind time only. A later change shows up only when the
            // row is bound again.
            if (YASApplication.hasUnreadedMessage) {
                ImageView imageView = (ImageView)view.findViewById(R.id.unread_imageVIew);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        TextView imageView = (TextView) view.findViewById(R.id.imageView);
        // The same typeface is applied to both the icon and the arrow glyph.
        Typeface typeface = ImageFont.loadTypefaceFromRaw(parent.getContext(), R.raw.iconfont);
        imageView.setTypeface(typeface);

        TextView textView = (TextView) view.findViewById(R.id.textView2);

        SettingContent navigationContent = navigationContentList.get(position);

        // imgResourceId is a string resource holding the glyph, so it is set as text rather than
        // as an image.
        imageView.setText(navigationContent.imgResourceId);
        imageView.setBackgroundResource(navigationContent.iconBackgroundRscId);
        textView.setText(navigationContent.navigationTextId);

        TextView openImageView = (TextView) view.findViewById(R.id.right_arrow_textView);
        openImageView.setTypeface(typeface);

        View cellDevider = view.findViewById(R.id.cell_divider);
        View tableDevider = view.findViewById(R.id.table_devider);

        // Row 2 closes a group: the wide table divider replaces the thin cell divider.
        if (position == 2) {

            cellDevider.setVisibility(View.GONE);
            tableDevider.setVisibility(View.VISIBLE);
        }else{
            cellDevider.setVisibility(View.VISIBLE);
            tableDevider.setVisibility(View.GONE);
        }

        TextView phoneTextView = (TextView) view.findViewById(R.id.message_textView);

        // Only row 4 (contact us) shows the contact number; every other row hides this text view.
        if (position == 4) {

            phoneTextView.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber));
            phoneTextView.setVisibility(View.VISIBLE);
        } else {
            phoneTextView.setVisibility(View.GONE);
        }

        return view;
    }
}
