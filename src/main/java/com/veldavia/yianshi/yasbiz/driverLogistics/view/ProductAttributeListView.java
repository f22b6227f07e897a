/*
 * Turns a block of "name:value" lines into rows of attribute name and value. bindData splits the
 * text on CRLF, trims each half, and passes the pairs to addItemView. addItemView inflates and
 * appends one row per pair.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutListItemLogisticsAttributeView;

import java.util.ArrayList;

public class ProductAttributeListView extends LinearLayout {

    private Context mContext = null;

    class AttriData{
        public String name = "";
        public String value = "";
    }

    public ProductAttributeListView(Context context){
        super(context);
        this.mContext = context;
    }

    public ProductAttributeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }

    public void bindData(String productAttributeOptions){
        if (productAttributeOptions == null){
            return;
        }

        // Only "\r\n" separates entries; text joined with a bare "\n" stays as one entry.
        String[] optionArray = productAttributeOptions.split("\r\n");
        ArrayList<AttriData> attriDatas = new ArrayList<>();
        for(String s : optionArray){

            String[] nameAndValue = s.split(":");
            // Entries that do not split into exactly two parts are dropped. "Color: Red" gives
            // name "Color" and value "Red", but "Time: 10:30" yields three parts and "Color:"
            // yields one part, because split discards trailing empty strings.
            if (nameAndValue.length == 2){
                AttriData d = new AttriData();
                d.name = nameAndValue[0].trim();
                d.value = nameAndValue[1].trim();
                attriDatas.add(d);
            }
        }
        this.addItemView(attriDatas);
    }

    private void addItemView(ArrayList<AttriData> attriDatas){

        for(AttriData data: attriDatas){

            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_logistics_attribute_view, this, false);

            LayoutListItemLogisticsAttributeView itemViewHolder = new LayoutListItemLogisticsAttributeView(view);
            itemViewHolder.getTxtAttributeNameView().setText(data.name);
            itemViewHolder.getTxtAttributeValueView().setText(data.value);
            this.addView(view);
        }
    }
}
