/*
 * Looks up the four views of a layout holding a frame container, an error panel, and reload and
 * back buttons, and routes adapter bindings onto them. Either constructor resolves the views once,
 * from an activity or from a root view, and keeps them in fields that the getters return. bindData
 * walks the adapter's join bindings and then its plain field bindings. It matches each resource id
 * key to one of the held views and hands that view, the model and the binding data to setViewData,
 * which is inherited from BaseLayout.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayoutActivityDriverLogistics extends BaseLayout{

	 /**
	  * Resource ids exposed as public constants; these are the keys that the switches in bindData
	  * recognise.
	  */
	 public static final int containerId = R.id.container;
	 public static final int layoutErrorViewId = R.id.layoutErrorView;
	 public static final int btnReLoadViewId = R.id.btnReLoadView;
	 public static final int btnBackViewId = R.id.btnBackView;

    protected android.app.Activity mCurActy;
    protected android.widget.FrameLayout mcontainer;
    protected android.widget.LinearLayout mlayoutErrorView;
    protected android.widget.Button mbtnReLoadView;
    protected android.widget.Button mbtnBackView;

    /**
     * Resolves views from the activity's current content view, so its layout must already be set.
     * An id that is not found leaves its field null. A view whose type differs from the cast makes
     * the constructor throw ClassCastException.
     */
    public LayoutActivityDriverLogistics(Activity actyCtl ) {
        mcontainer = (android.widget.FrameLayout) actyCtl.findViewById(R.id.container);
        mlayoutErrorView = (android.widget.LinearLayout) actyCtl.findViewById(R.id.layoutErrorView);
        mbtnReLoadView = (android.widget.Button) actyCtl.findViewById(R.id.btnReLoadView);
        mbtnBackView = (android.widget.Button) actyCtl.findViewById(R.id.btnBackView);
    }
    /**
     * Does the same lookups as the activity constructor, but only within the given view and its
     * descendants, for a hierarchy that is not the activity's content.
     */
    public LayoutActivityDriverLogistics(View view){
        mcontainer = (android.widget.FrameLayout) view.findViewById(R.id.container);
        mlayoutErrorView = (android.widget.LinearLayout) view.findViewById(R.id.layoutErrorView);
        mbtnReLoadView = (android.widget.Button) view.findViewById(R.id.btnReLoadView);
        mbtnBackView = (android.widget.Button) view.findViewById(R.id.btnBackView);
    }

    public android.widget.FrameLayout getContainer(){
        return mcontainer;    }
    public android.widget.LinearLayout getLayoutErrorView(){
        return mlayoutErrorView;    }
    public android.widget.Button getBtnReLoadView(){
        return mbtnReLoadView;    }
    public android.widget.Button getBtnBackView(){
        return mbtnBackView;    }

	/**
	 * Returns without touching any view when the adapter or the model is null. Join bindings are
	 * applied before plain field bindings, so if one id appears in both maps, the plain binding's
	 * setViewData call runs last. Keys that match none of the four ids are skipped.
	 */
	public void bindData(LayoutDataAdapter adapter, BaseModelDto model) {

        if(adapter == null || model == null){
            return;
        }

        if(adapter.BindJoinFiledList != null){
        Iterator<HashMap.Entry<Integer,LayoutDataAdapter.JoinData>> ite = adapter.BindJoinFiledList.entrySet().iterator();
            while(ite.hasNext()){
                Map.Entry entry = (Map.Entry)ite.next();
                Object key=entry.getKey();
                Object value = entry.getValue();

            // A null key would throw NullPointerException when it is unboxed here.
            int resId= (Integer)key;
            LayoutDataAdapter.JoinData joindata = (LayoutDataAdapter.JoinData)value;
                switch (resId) {
                    case R.id.container :
                            setViewData(adapter, getContainer(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.layoutErrorView :
                            setViewData(adapter, getLayoutErrorView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.btnReLoadView :
                            setViewData(adapter, getBtnReLoadView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.btnBackView :
                            setViewData(adapter, getBtnBackView(), model, joindata.formatString, joindata.data);
                        break;

                }
            }
        }

        // Each value is a single model field name, paired with an empty format string. The
        // container and the error panel receive it as a bare String, while the two buttons receive
        // it wrapped in a one-element array, so different setViewData overloads are chosen.
        if(adapter.BindFiledList != null) {
            Iterator<HashMap.Entry<Integer, String>> ite = adapter.BindFiledList.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = (Map.Entry) ite.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                int resId = (Integer) key;
                String field = (String) value;
                switch (resId) {
                    case R.id.container:
                        setViewData(adapter, getContainer(), model, "", field);
                        break;
                    case R.id.layoutErrorView:
                        setViewData(adapter, getLayoutErrorView(), model, "", field);
                        break;
                    case R.id.btnReLoadView:
                        setViewData(adapter, getBtnReLoadView(), model, "", new String[]{field});
                        break;
                    case R.id.btnBackView:
                        setViewData(adapter, getBtnBackView(), model, "", new String[]{field});
                        break;

                }
            }
        }

	}
	}
