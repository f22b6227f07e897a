/*
 * Shows a titled list of cities in a dialog and reports the one the user taps through
 * DialogFragmentCallback. The caller passes in the city list and the callback with update before
 * the dialog is shown. onCreateView hands both to a CityListAdapter, and each row's click listener
 * finds the DTO whose name matches the row's text and calls citySelected. The dialog itself
 * neither dismisses nor stores anything on selection; that is left to the callback.
 */
package com.veldavia.yianshi.yasbiz.Multicity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityDto;

import java.util.ArrayList;

public class MulticityDialog extends DialogFragment {
    
    public interface DialogFragmentCallback {
        void citySelected(MulticityDto dto);
    }
    
    public DialogFragmentCallback callback;
    public void setCallback(DialogFragmentCallback callback) {
        this.callback = callback;
    }
    
    private ArrayList<MulticityDto> multicityDtos;
    
    /**
     * Must run before the dialog's view is created, because onCreateView reads both fields once to
     * build the adapter. A null list gives an empty list view, since getCount then returns 0.
     */
    public void update(ArrayList<MulticityDto> multicityDtos, DialogFragmentCallback callback) {
        this.callback = callback;
        this.multicityDtos = multicityDtos;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to run before the layout is inflated and attached, because a window feature can only
        // be requested before content is added to the dialog window.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_multicity, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_textView);
        if (titleTextView != null) {
            titleTextView.setText("请选择城市");
        }
        
        ListView listView = (ListView) view.findViewById(R.id.city_list);
        CityListAdapter cityListAdapter = new CityListAdapter(this.multicityDtos, this.callback);
        listView.setAdapter(cityListAdapter);
        cityListAdapter.notifyDataSetChanged();
    
        return view;
    }
    
    public class CityListAdapter extends BaseAdapter {
        
        private ArrayList<MulticityDto> multicityDtos;
        public ArrayList<MulticityDto> getMulticityDtos() {
            return multicityDtos;
        }
        public void setMulticityDtos(ArrayList<MulticityDto> multicityDtos) {
            this.multicityDtos = multicityDtos;
        }
    
        private DialogFragmentCallback callback;
        public DialogFragmentCallback getCallback() {
            return callback;
        }
        public void setCallback(DialogFragmentCallback callback) {
            this.callback = callback;
        }
        
        public CityListAdapter(ArrayList<MulticityDto> multicityDtos, DialogFragmentCallback callback) {
            this.multicityDtos = multicityDtos;
            this.callback = callback;
        }
        
        private CityListAdapter() {}
        
        @Override
        public int getCount() {
            // Treats a missing list as empty, so the dialog can still open when update was never
            // called or was given null.
            return this.multicityDtos == null ? 0 : this.multicityDtos.size();
        }
    
        @Override
        public Object getItem(int i) {
            return this.multicityDtos.get(i);
        }
    
        @Override
        public long getItemId(int i) {
            return i;
        }
    
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            
            // A row is inflated only when the ListView has no view to recycle, so the click
            // listener is attached once per row view. It reads the row's text at tap time, so it
            // still resolves the right city after the view is reused for another position.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(MulticityDialog.this.getActivity());
                view = inflater.inflate(R.layout.row_multicity, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        
                        TextView textView = (TextView)view.findViewById(R.id.title_textView);
                        String alCityName = textView.getText().toString();
                        // Picks the first DTO whose city name equals the tapped text, ignoring
                        // case. If two entries share a name, the earlier one is always reported.
                        for (MulticityDto dto : multicityDtos) {
                            if (dto.getCityName().equalsIgnoreCase(alCityName)) {
                                callback.citySelected(dto);
                                break;
                            }
                        }
                        
                    }
                });
            }
            
            TextView textView = (TextView)view.findViewById(R.id.title_textView);
            textView.setText(this.multicityDtos.get(i).getCityName());
            
            return view;
        }
    }
    
    
}
