/*
 * Serializable result object for a user's points: an id, three point amounts held as doubles, and
 * a list of PointsDto entries. Each starts at zero or empty until it is set.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPointsOutputDTO implements Serializable {
	private int userId = 0;
	private double pointsBalance = 0;
	private double accumulativePoints = 0;
	private double exchangedPoints = 0;
	/**
	 * Starts as an empty list, so readers get no null before a setter runs. setPointsDtoList
	 * stores the passed list itself, so later changes the caller makes to that list show up here.
	 */
	private ArrayList<PointsDto> pointsDtoList = new ArrayList<PointsDto>();
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public double getPointsBalance() {
		return pointsBalance;
	}
	public void setPointsBalance(double pointsBalance) {
		this.pointsBalance = pointsBalance;
	}
	public double getAccumulativePoints() {
		return accumulativePoints;
	}
	public void setAccumulativePoints(double accumulativePoints) {
		this.accumulativePoints = accumulativePoints;
	}
	public double getExchangedPoints() {
		return exchangedPoints;
	}
	public void setExchangedPoints(double exchangedPoints) {
		this.exchangedPoints = exchangedPoints;
	}
	public ArrayList<PointsDto> getPointsDtoList() {
		return pointsDtoList;
	}
	public void setPointsDtoList(ArrayList<PointsDto> pointsDtoList) {
		this.pointsDtoList = pointsDtoList;
	}

}
