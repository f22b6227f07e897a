/*
 * Keeps the list of city server addresses and the user's chosen city as Gson JSON in the
 * application's SharedPreferences, under MulticityKey and CurrentCityKey.
 * updateServiceAddressFromCommService fetches the list, stores it, refreshes the stored current
 * city's eStore address, and points the application's base and store URLs at that city.
 * showCitySelectionDialog fills a MulticityDialog from the stored list and saves the tapped city.
 * The getters only read back what these two writers stored, so before the first successful fetch
 * they return null or an empty list. Results reach the caller through the single
 * MulticityHelperCallback field.
 */
package com.veldavia.yianshi.yasbiz.Multicity;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.google.gson.Gson;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class MulticityHelper {
    
    /**
     * Holds the whole serialized MulticityOutput from the last successful fetch, not just the city
     * list.
     */
    public static String MulticityKey = "MulticityKey";
    public static String CurrentCityKey = "CurrentCityKey";
    
    public MulticityHelperCallback callback;
    public void setCallback(MulticityHelperCallback callback) {
        this.callback = callback;
    }
    
    
    public interface MulticityHelperCallback {
        
        void updateServiceAddressSuccess(MulticityOutput output);
        void updateServiceAddressFailed(String errorMessage);
        
        void citySelected(MulticityDto dto);
        
    }
    
    /**
     * Deserializes the city saved by the selection dialog. An empty stored string, the default
     * when nothing was saved, yields null.
     */
    public MulticityDto getCurrentCity() {
        String JSON = YASApplication.getInstance().getSharedPerferences().getString(CurrentCityKey, "");
        if (JSON.isEmpty() == false) {
            // 返回
            return new Gson().fromJson(JSON, MulticityDto.class);
        }
    
        return null;
    }
    
    public ArrayList<MulticityDto> getMultiCitys() {
        ArrayList<MulticityDto> multicityDtos = new ArrayList<MulticityDto>();
    
        String JSON = YASApplication.getInstance().getSharedPerferences().getString(MulticityKey, "");
        if (JSON.isEmpty() == false) {
        
            // 返回
            MulticityOutput output = new Gson().fromJson(JSON, MulticityOutput.class);
            multicityDtos = output.getCityServerAddresses();
        }
        
        return multicityDtos;
    }
    
    
    public String getUpdateAppUrl() {
        ArrayList<MulticityDto> multicityDtos = new ArrayList<MulticityDto>();
        String JSON = YASApplication.getInstance().getSharedPerferences().getString(MulticityKey, "");
        if (JSON.isEmpty() == false) {
    
            // 返回
            MulticityOutput output = new Gson().fromJson(JSON, MulticityOutput.class);
            multicityDtos = output.getCityServerAddresses();
        }
        // 取最后一个匹配的城市地址
        String updateUrl = null;
        // Each matching entry overwrites updateUrl, so when several entries carry the fixed city
        // name the last one's server address wins. No match, or no stored list, gives null.
        for (MulticityDto dto : multicityDtos) {
            if (dto.getCityName().equalsIgnoreCase("武汉")) {
               updateUrl = dto.getServerAddress();
            }
        }
        return updateUrl;
    }
    
    public void updateServiceAddressFromCommService() {
        MulticityInput input = new MulticityInput();
        MulticityProxy proxy = new MulticityProxy();
        boolean isDebug = YASApplication.YAS_DEBUG;
        String url = "http://multicity.example:5012/api/services/app/mobility/multicity";
        // The listener runs when the request completes. Network and service errors are reported
        // the same way, through updateServiceAddressFailed with only the message.
        proxy.doRequest(url, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<MulticityOutput>() {
            @Override
            public void NetError(int errorCode, String errorMessage) {
    
                if (MulticityHelper.this.callback != null) {
                    
                    MulticityHelper.this.callback.updateServiceAddressFailed(errorMessage);
                }
                
            }
            
            @Override
            public void ServiceError(int errorCode, String errorMessage) {
    
                if (MulticityHelper.this.callback != null) {
                    
                    MulticityHelper.this.callback.updateServiceAddressFailed(errorMessage);
                }
                
            }
            
            @Override
            public void Success(MulticityOutput output, ArrayList<String> logs) {
                
                Log.e("MulticityTag", output.toString());
                SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
                SharedPreferences.Editor editor =  sp.edit();
                Gson gson = new Gson();
                // The list is committed before the current city is examined, because getMultiCitys
                // below re-reads it from preferences instead of using output directly.
                editor.putString(MulticityKey, gson.toJson(output));
                editor.commit();
                
                MulticityDto currentCity = MulticityHelper.this.getCurrentCity();
                if (currentCity != null) {
                    
                    ArrayList<MulticityDto> multicityDtos = MulticityHelper.this.getMultiCitys();
                    for (MulticityDto multicityDto : multicityDtos) {
                        // Matches cities by name, ignoring case. Only the eStore address is copied
                        // from the fresh entry, so the stored current city keeps its earlier
                        // server address, and that address is then applied as the base URL. If no
                        // entry matches, nothing is rewritten.
                        if (multicityDto.getCityName().equalsIgnoreCase(currentCity.getCityName())) {
                            // 更新当前城市的eStore地址
                            currentCity.seteStoreAddress(multicityDto.geteStoreAddress());
                            SharedPreferences sp2 = YASApplication.getInstance().getSharedPerferences();
                            SharedPreferences.Editor editor2 =  sp2.edit();
                            Gson gson2 = new Gson();
                            editor2.putString(CurrentCityKey, gson2.toJson(currentCity));
                            YASApplication.getInstance().setBaseUrl(currentCity.getServerAddress());
                            YASApplication.getInstance().setStoreUrl(currentCity.geteStoreAddress());
                            editor2.commit();
                            break;
                        }
                    }
    
                }
                // Success is reported only after the preferences and application URLs have been
                // updated, so the callback sees the new values.
                if (MulticityHelper.this.callback != null) {
                    MulticityHelper.this.callback.updateServiceAddressSuccess(output);
                }
            }
        });
    }
    
    public void showCitySelectionDialog(FragmentManager fragmentManager) {
        
        final MulticityDialog dialog = new MulticityDialog();
        // The list is read from preferences when the dialog is built, so a fetch that completes
        // while the dialog is open does not change its rows.
        dialog.update(this.getMultiCitys(), new MulticityDialog.DialogFragmentCallback() {
            @Override
            public void citySelected(MulticityDto dto) {
    
                // With no helper callback set, a tap does nothing: the dialog stays open and the
                // city is not stored.
                if (MulticityHelper.this.callback != null) {
    
                    dialog.dismiss();
                    // The callback runs before the city is written under CurrentCityKey, so a
                    // getCurrentCity call inside it still returns the previous city.
                    MulticityHelper.this.callback.citySelected(dto);
                    
                    // 存储当前城市信息
                    SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
                    SharedPreferences.Editor editor =  sp.edit();
                    Gson gson = new Gson();
                    editor.putString(CurrentCityKey, gson.toJson(dto));
                    editor.commit();
                }
                
            }
        });
        Log.e("MulticityTag", "dialog.show");
        dialog.show(fragmentManager, "showCitySelectionDialog");
    }
}
