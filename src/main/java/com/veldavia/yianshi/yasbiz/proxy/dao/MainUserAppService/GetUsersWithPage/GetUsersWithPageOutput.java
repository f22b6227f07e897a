/*
 * Paged GetUsersWithPage result holding the total count, the total page count and the users of one
 * page. The totals start at 0 and the list at null. getData resolves lookup keys against these
 * fields by substring match.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersWithPage;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetUsersWithPageOutput extends BaseModelDto {

    private Integer totalCount = 0;
    public Integer getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    private Integer totalPage = 0;
    public Integer getTotalPage() {
        return totalPage;
    }
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    private ArrayList<UserDisplayDto> users = null;
    public ArrayList<UserDisplayDto> getUsers() {
        return users;
    }
    public void setUsers(ArrayList<UserDisplayDto> users) {
        this.users = users;
    }

    /**
     * The first match wins, so a key holding both "totalPage" and "users" resolves to totalPage.
     * Keys that contain none of the three names fall through to BaseModelDto.
     */
    @Override
    public String getData(String key) {
        if (key.contains("totalCount")) { return safeGetDtoData(this.totalCount, key); }
        if (key.contains("totalPage")) { return safeGetDtoData(this.totalPage, key); }
        if (key.contains("users")) { return safeGetDtoData(this.users, key); }
        return super.getData(key);
    }

    public GetUsersWithPageOutput(){}
}
