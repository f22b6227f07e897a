/*
 * Carries income figures, shipment counts, paging values, a fee date range, weekly totals and a
 * list of per-shipment detail objects, each behind a plain getter and setter. getData reads any of
 * these fields by name. It tests the given name against each field name as a substring, in
 * declaration order. The first hit is passed, with the full name, to the inherited safeGetDtoData,
 * and names matching no field go to the base class's getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

public class IncomeDetailDto extends BaseModelDto {
  
  /**
   * userId, the income and count fields and the paging fields start at zero or false rather than
   * null, so their getters return a usable value even when no setter was called.
   */
  private Integer userId = 0;
  /**
   * 収入残高
   */
  private Double incomeBalance = 0d;
  /**
   * 累積収入
   */
  private Double accumulativeIncome = 0d;
  /**
   * すでに交換された収入
   */
  private Double exchangedIncome = 0d;
  /**
   * 累積シッピング数
   */
  private Integer totalShipmentTrackCount = 0;
  /**
   * Starts as null, unlike the counters above, so unboxing getPointCategory into an int without a
   * check throws NullPointerException; the two dates, the weekly figures and the detail list below
   * also start as null.
   */
  private Integer pointCategory = null;
  
  /**
   * ページングするかどうか
   */
  private Boolean paging = false;
  /**
   * ページ番号
   */
  private Integer pageIndex = 0;
  /**
   * ページ数
   */
  private Integer pageCount = 0;
  /**
   * 全件レコード数
   */
  private Integer totalCount = 0;
  /**
   * 運送費用開始日
   */
  private Date shipmentFeeStartDate = null;
  /**
   * 運送費用終了日
   */
  private Date shipmentFeeEndDate = null;
  /**
   * １週間のシッピング数
   */
  private Integer weekShipmentTrackCount = null;
  /**
   * １週間の平均顧客評価
   */
  private Double weekAverageCustomerRating = null;
  /**
   * １週間の総収入
   */
  private Double weekTotalIncome = null;
  /**
   * 配達詳細リスト
   */
  private ArrayList<DriverShipmentDetailDto> driverShipmentDetails = null;
  public Integer getUserId() {
    return userId;
  }
  public void setUserId(Integer userId) {
    this.userId = userId;
  }
  public Double getIncomeBalance() {
    return incomeBalance;
  }
  public void setIncomeBalance(Double incomeBalance) {
    this.incomeBalance = incomeBalance;
  }
  public Double getAccumulativeIncome() {
    return accumulativeIncome;
  }
  public void setAccumulativeIncome(Double accumulativeIncome) {
    this.accumulativeIncome = accumulativeIncome;
  }
  public Double getExchangedIncome() {
    return exchangedIncome;
  }
  public void setExchangedIncome(Double exchangedIncome) {
    this.exchangedIncome = exchangedIncome;
  }
  public Integer getTotalShipmentTrackCount() {
    return totalShipmentTrackCount;
  }
  public void setTotalShipmentTrackCount(Integer totalShipmentTrackCount) {
    this.totalShipmentTrackCount = totalShipmentTrackCount;
  }
  public Integer getPointCategory() {
    return pointCategory;
  }
  public void setPointCategory(Integer pointCategory) {
    this.pointCategory = pointCategory;
  }
  public Boolean getPaging() {
    return paging;
  }
  public void setPaging(Boolean paging) {
    this.paging = paging;
  }
  public Integer getPageIndex() {
    return pageIndex;
  }
  public void setPageIndex(Integer pageIndex) {
    this.pageIndex = pageIndex;
  }
  public Integer getPageCount() {
    return pageCount;
  }
  public void setPageCount(Integer pageCount) {
    this.pageCount = pageCount;
  }
  public Integer getTotalCount() {
    return totalCount;
  }
  public void setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
  }
  public Date getShipmentFeeStartDate() {
    return shipmentFeeStartDate;
  }
  public void setShipmentFeeStartDate(Date shipmentFeeStartDate) {
    this.shipmentFeeStartDate = shipmentFeeStartDate;
  }
  public Date getShipmentFeeEndDate() {
    return shipmentFeeEndDate;
  }
  public void setShipmentFeeEndDate(Date shipmentFeeEndDate) {
    this.shipmentFeeEndDate = shipmentFeeEndDate;
  }
  public Integer getWeekShipmentTrackCount() {
    return weekShipmentTrackCount;
  }
  public void setWeekShipmentTrackCount(Integer weekShipmentTrackCount) {
    this.weekShipmentTrackCount = weekShipmentTrackCount;
  }
  public Double getWeekAverageCustomerRating() {
    return weekAverageCustomerRating;
  }
  public void setWeekAverageCustomerRating(Double weekAverageCustomerRating) {
    this.weekAverageCustomerRating = weekAverageCustomerRating;
  }
  public Double getWeekTotalIncome() {
    return weekTotalIncome;
  }
  public void setWeekTotalIncome(Double weekTotalIncome) {
    this.weekTotalIncome = weekTotalIncome;
  }
  /**
   * Returns the stored list itself, so changes a caller makes to it are seen by this object; it is
   * null until a list has been set.
   */
  public ArrayList<DriverShipmentDetailDto>  getDriverShipmentDetails() {
    return driverShipmentDetails;
  }
  /**
   * Keeps the caller's list reference as given, so later changes to that list show through
   * getDriverShipmentDetails.
   */
  public void setDriverShipmentDetails(ArrayList<DriverShipmentDetailDto>  driverShipmentDetails) {
    this.driverShipmentDetails = driverShipmentDetails;
  }
  /**
   * Chooses a field with String.contains, so the first listed field whose name occurs anywhere in
   * propertyName wins and later branches are skipped. For example, "driverShipmentDetails.userId"
   * contains "userId" and is answered from userId at the first test; the whole propertyName is
   * still forwarded to safeGetDtoData.
   */
  @Override
  public String getData(String propertyName) {
    // A null propertyName throws NullPointerException here, before the base class is reached.
    if (propertyName.contains("userId"))
      return safeGetDtoData(userId, propertyName);
    if (propertyName.contains("incomeBalance"))
      return safeGetDtoData(incomeBalance, propertyName);
    if (propertyName.contains("accumulativeIncome"))
      return safeGetDtoData(accumulativeIncome, propertyName);
    if (propertyName.contains("exchangedIncome"))
      return safeGetDtoData(exchangedIncome, propertyName);
    if (propertyName.contains("totalShipmentTrackCount"))
      return safeGetDtoData(totalShipmentTrackCount, propertyName);
    if (propertyName.contains("pointCategory"))
      return safeGetDtoData(pointCategory, propertyName);
    if (propertyName.contains("paging"))
        return safeGetDtoData(paging, propertyName);
    if (propertyName.contains("pageIndex"))
        return safeGetDtoData(pageIndex, propertyName);
    if (propertyName.contains("pageCount"))
        return safeGetDtoData(pageCount, propertyName);
    // "totalShipmentTrackCount" was tested earlier but does not contain "totalCount" as a
    // substring, so the name "totalCount" still reaches this branch.
    if (propertyName.contains("totalCount"))
        return safeGetDtoData(totalCount, propertyName);
    if (propertyName.contains("shipmentFeeStartDate"))
        return safeGetDtoData(shipmentFeeStartDate, propertyName);
    if (propertyName.contains("shipmentFeeEndDate"))
        return safeGetDtoData(shipmentFeeEndDate, propertyName);
    if (propertyName.contains("weekShipmentTrackCount"))
        return safeGetDtoData(weekShipmentTrackCount, propertyName);
    if (propertyName.contains("weekAverageCustomerRating"))
        return safeGetDtoData(weekAverageCustomerRating, propertyName);
    if (propertyName.contains("weekTotalIncome"))
        return safeGetDtoData(weekTotalIncome, propertyName);
    // Reached only by names that contain none of the field names tested above.
    if (propertyName.contains("driverShipmentDetails"))
        return safeGetDtoData(driverShipmentDetails, propertyName);
    return super.getData(propertyName);
  }

}
