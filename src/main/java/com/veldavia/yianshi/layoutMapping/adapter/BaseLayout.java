/*
 * Gives the layout classes a shared way to turn binding field strings into display text. Each
 * field string carries a path and, after the first '#', a type. getData asks the BaseModelDto for
 * each field with that type, then either concatenates the results or feeds them to a MessageFormat
 * pattern. setViewData puts the result on the target view.
 */
package com.veldavia.yianshi.layoutMapping.adapter;

import android.view.View;
import android.widget.TextView;

import com.veldavia.yianshi.yasbiz.driverLogistics.view.ProductAttributeListView;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.text.MessageFormat;

public class BaseLayout{

	// Returns the part after '#', or the whole string when there is no '#'.
    private String getBindDataType(String bindString){
    	// Only the first '#' splits: for "a#b#c" the type is "b#c", and "amount#" gives an empty
    	// type.
    	int index = bindString.indexOf("#");
    	if(index == -1)
    		return bindString;

    	index++;
    	if(index > bindString.length())
    		return "";

    	return bindString.substring(index, bindString.length());
    }

	// Returns the part before '#', or the whole string when there is no '#'.
    private String getBindDataPath(String bindString){
    	int index = bindString.indexOf("#");
    	if(index == -1)
    		return bindString;

    	return bindString.substring(0, index);
    }

	// Without a format string the values are concatenated, otherwise they fill the MessageFormat pattern.
    private String getData(BaseModelDto mBaseModelDto, String formatString, String... fileds){
    	if(formatString.isEmpty()){
    		String result = "";
    		for(int i = 0; i < fileds.length; i++){
    			String bindDataType = getBindDataType(fileds[i]);
    			result = result + mBaseModelDto.getData(fileds[i], bindDataType);
    		}
    		return result;
    	}

    	String[] values = new String[fileds.length];
    	for(int i = 0; i < fileds.length; i++){
    		String bindDataType = getBindDataType(fileds[i]);
    		values[i] = mBaseModelDto.getData(fileds[i], bindDataType);
    	}
    	// Placeholders {0}, {1} take the values in field order, e.g. "{0} x {1}" with "2" and "5"
    	// gives "2 x 5"; a single quote in the pattern starts quoted text.
    	return MessageFormat.format(formatString, (Object[])values);
    }

    protected void setViewData(LayoutDataAdapter mLayoutDataAdapter, TextView view, BaseModelDto mBaseModelDto, String formatString, String... fileds){
    	// The varargs must hold at least one field, since the last element is indexed here.
    	getBindDataType(fileds[fileds.length - 1]);
    	view.setText(getData(mBaseModelDto, formatString, fileds));
    }

    protected void setViewData(LayoutDataAdapter mLayoutDataAdapter, ProductAttributeListView view, BaseModelDto mBaseModelDto, String formatString, String... fileds){
    	view.bindData(getData(mBaseModelDto, formatString, fileds));
    }

    protected void setViewData(LayoutDataAdapter mLayoutDataAdapter, View view, BaseModelDto mBaseModelDto, String formatString, String... fileds){
    }
}
