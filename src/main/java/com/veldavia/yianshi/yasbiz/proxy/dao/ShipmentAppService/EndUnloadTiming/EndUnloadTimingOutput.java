/*
 * Reply payload of the unload-timing call, holding only the elapsed seconds, which start at 0.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class EndUnloadTimingOutput extends BaseModelDto {
    private Integer eclapsedTimeInSeconds = 0;

    public Integer getEclapsedTimeInSeconds() {
        return eclapsedTimeInSeconds;
    }

    public void setEclapsedTimeInSeconds(Integer eclapsedTimeInSeconds) {
        this.eclapsedTimeInSeconds = eclapsedTimeInSeconds;
    }

    @Override
    public String getData(String key)
    {
        // Any key containing eclapsedTimeInSeconds reads the field; any other key goes to the base
        // class.
        if (key.contains("eclapsedTimeInSeconds"))
        {
            return safeGetDtoData(eclapsedTimeInSeconds, key);
        }

        return super.getData(key);
    }
}
