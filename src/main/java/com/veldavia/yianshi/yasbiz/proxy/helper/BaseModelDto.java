/*
 * Base for request and response models that lets callers read a field as text by a dotted path
 * string. Subclasses override getData(String) to match their own field names and call one of the
 * safeGetDtoData overloads, which turn null into an empty string and format numbers, dates and
 * nested models. The two-argument getData stores a format flag in mFlag before delegating. The
 * Double and nested-model overloads read that stored flag, so it stays in effect for later calls
 * on the same object.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

import java.io.Serializable;
import java.util.Date;

/**
* ￼1，无缝。数据来自远程或缓存。
* ￼2，序列化反序列化，本地缓存。不用再取序列化字符串，直接用文件形式则可。
* ￼2.先于绑定运行
*/
public abstract class  BaseModelDto implements Serializable {

	/**
	* 取model中的任意字段数据
	*/
	public String getData(String fieldTree) {
		// Fallback text returned when no subclass matches the path.
		return "unknow filed";
	}

	/**
	* 24，格式标志，如 math_Amount、math_Qty
	*/
	private String mFlag = "";
	public String getData(String fieldTree,String flag){
		mFlag = flag;
		return getData(fieldTree);
	}

	/**
	* 23，返回一个字符串中'#'后的内容
	*/
	private String getBindDataFlag(String fieldTree){
		// Example: createTime#date gives date, and a path without # gives an empty string.
		int index = fieldTree.indexOf("#");
		if (index == -1){
			return "";
		}
		if (index+1 > fieldTree.length()) {
			return "";
		}
		return fieldTree.substring(index+1,fieldTree.length());
	}
	/**
	* 22，返回一个字符串中'#'前的内容
	*/
	private String getBindDataPath(String fieldTree){
		// Example: createTime#date gives createTime, and a path without # comes back unchanged.
		int index = fieldTree.indexOf("#");
		if (index == -1){
			return fieldTree;
		}
		return fieldTree.substring(0, index);
	}

	 /*
	* 21，返回 不太安全
	*/
	protected String safeGetDtoData(Object dto,String fieldTree) {
		if (dto == null)
		{
			return "";
		}
		return dto.toString();
	}
	/*
	* 20，添加对数字的支持
	*/
	protected String safeGetDtoData(Number dto,String fieldTree) {
		if (dto == null)
		{
			return "";
		}
		return dto.toString();
	}
	/*
	* 19，添加对整型的支持，避免自动装拆箱的问题
	*/
	protected String safeGetDtoData(Integer dto,String fieldTree) {
		if (dto == null)
		{
			return "";
		}
		return dto.toString();
	}

	/**
	* 14，返回一个小数
	*/
	protected String safeGetDtoData(Double dto,String fieldTree){
		if (dto == null) {
			return "";
		}
		// With math_Amount, 3.5 prints as 3.50; with math_Qty the value goes through
		// formatDecimalAsQty; otherwise Double.toString is used.
		if(mFlag.contains("math_Amount")) {
			java.text.DecimalFormat myformat=new java.text.DecimalFormat("0.00");
			return myformat.format(dto);
		}
		else if (mFlag.contains("math_Qty")) {
			return formatDecimalAsQty(dto);
		}
		return dto.toString();
	}

	 /*
	* 12，返回时间的字符串形式；路径带'#'标志时返回空串
	*/
	protected String safeGetDtoData(Date dto,String fieldTree) {
		if (dto == null)
		{
			return "";
		}
		// Only the # suffix of the path matters here, not mFlag: any text after # makes a non-null
		// date come back as an empty string.
		if (getBindDataFlag(fieldTree).isEmpty()) {
			return dto.toString();
		}
		return "";
	}

	 /*
	* 11，返回 子对象的字段数据
	*/
	protected String safeGetDtoData(BaseModelDto dto,String fieldTree) {
		if (dto == null)
		{
			return "";
		}
		//取子对象的根节点字段下的内容
		String[] fields = fieldTree.split("\\.");
		if (fields != null && fields.length > 1){
			//返回子元素节点的属性内容
			return dto.getData(fieldTree.replaceFirst(fields[0]+".",""), mFlag);
		}
		//如果没有要求 取对象的根节点，则直接用转字符串，它走toString的逻辑
		else{
			return  dto.toString();
		}
	}


	/**
	* 10，自动转换decimal为decimal或interger
	*/
	public String formatDecimalAsQty(double val){
		// The cast truncates toward zero, and one decimal place is kept only when the fraction
		// exceeds 0.001, so 2.5 gives 2.5 while 2.0005 gives 2; values outside the int range
		// saturate in the cast.
		int intVal = (int)(val);
		if (Math.abs(val-intVal) > 0.001) {
			java.text.DecimalFormat myformat=new java.text.DecimalFormat("0.0");
			return myformat.format(val);
		}
		return  String.valueOf(intVal);
	}
	
	
	/**
	* 9，防止空数据转储异常
	*/
	protected double safeGet(Double val)
	{
		// Null wrappers become 0 so that callers can unbox without a NullPointerException; the
		// String variant passes null through unchanged.
		if(val == null) {
			return 0;
		}
		return val;
	}
	protected float safeGet(Float val)
	{
		if(val == null) {
			return 0f;
		}
		return val;
	}

	protected int safeGet(Integer val)
	{
		if(val == null) {
			return 0;
		}
		return val;
	}
	protected String safeGet(String val)
	{
		return val;
	}

}
