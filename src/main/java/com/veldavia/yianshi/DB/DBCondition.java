package com.veldavia.yianshi.DB;

/**
 * 查询条件, DBMng.query 按字段原样传给 SQLiteDatabase.query; 为 null 的字段不参与查询.
 */
public class DBCondition {
	public String Selection;
	public String[] SelectionArgs;
	public String GroupBy;
	public String Having;
	public String OrderBy;
	public String Limit;
}
