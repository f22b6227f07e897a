/*
 * Wrapper around a list of points records. The list is null, not empty, until it is filled, so
 * check it for null before iterating.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * One page of points records.
 */
public class PointsDetailDto extends BaseModelDto {
    private ArrayList<PointDto> points = null;

    public ArrayList<PointDto> getPoints() {
        return points;
    }
}
