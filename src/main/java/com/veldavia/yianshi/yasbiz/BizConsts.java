/*
 * Defines the numeric codes that mark states and types of business records (tasks, shipment
 * tracking, service orders, reviews, payments, orders, plans, vendors and more), plus maps from
 * some of these codes to Chinese display labels. Most groups number their members from 10001, with
 * 10000 meaning unspecified, so the same number recurs across groups and has meaning only together
 * with the field it is compared against. Point sources run from 0 to 8 instead. The two
 * distribution-commission constants at the end are instance fields, not static, so reading them
 * needs a BizConsts object.
 */
package com.veldavia.yianshi.yasbiz;

import java.util.HashMap;

/**
 * Holds values only and has no methods; the static maps are filled once, when the class is first
 * loaded.
 */
public class BizConsts {

	/**
	 * Trip tracking codes for a BETON task. The same numbers mean in progress and completed in
	 * TASK_STATUS_*, so a value must be read within its own group.
	 */
	public final static int BETON_TASK_TRACK_STATUS_ONWAY = 10001;
	/**
	 * This value equals TASK_STATUS_COMPLETED and SHIPMENT_TRACK_STATUS_START_UNLOAD, which are
	 * also 10002.
	 */
	public final static int BETON_TASK_TRACK_STATUS_BACK = 10002;

	/**
	 * 任务状态-进行中
	 */
	public static final int TASK_STATUS_INPROGRESS = 10001;
	
	/**
	 * 任务状态-已完成
	 */
	public static final int TASK_STATUS_COMPLETED = 10002;
	
	/**
	 * 任务类型-混凝土
	 */
	public static final int TASK_TYPE_BETON = 10001;

	/**
	 * 配送跟踪状态-未指定
	 */
	public static final int SHIPMENT_TRACK_STATUS_NONE = 10000;
	
	/**
	 * 配送跟踪状态-已派车
	 */
	public static final int SHIPMENT_TRACK_STATUS_DISPATCHED = 10001;
	
	/**
	 * 配送跟踪状态-开始卸货
	 */
	public static final int SHIPMENT_TRACK_STATUS_START_UNLOAD = 10002;
	
	/**
	 * 配送跟踪状态-卸货完成
	 */
	public static final int SHIPMENT_TRACK_STATUS_END_UNLOAD = 10003;
	
	/**
	 * 配送跟踪状态-已返回
	 */
	public static final int SHIPMENT_TRACK_STATUS_RETURNED = 10004;
	
	/**
	 * Status labels keyed by code, built by double-brace initialization: an anonymous HashMap
	 * subclass whose initializer block runs the puts once at class load. Only 10001 and 10002 are
	 * present, so get returns null for the other SHIPMENT_TRACK_STATUS codes such as 10000 or
	 * 10003, and callers must handle that null.
	 */
	public static HashMap<Integer, String> ShipmentStatusDic = new HashMap<Integer, String>() {
		{
			// 10001 gets the same label as the comment on TASK_STATUS_INPROGRESS.
			put(10001, "进行中");
			// 10002 gets the completed label; with only two keys, the map's size() is 2.
			put(10002, "已完成");
		}
	};

	/**
	 * 工单状态-新工单
	 */
	public static final int SERVICE_ORDER_STATUS_NEW = 10001;
	
	/**
	 * 工单状态-处理中
	 */
	public static final int SERVICE_ORDER_STATUS_PROCESSING = 10002;
	
	/**
	 * 工单状态-已完成
	 */
	public static final int SERVICE_ORDER_STATUS_COMPLETED = 10003;
	
	/**
	 * 工单状态-已取消
	 */
	public static final int SERVICE_ORDER_STATUS_CANCELED = 10004;

	/**
	 * Labels for the four SERVICE_ORDER_STATUS codes, one entry for each constant from 10001 to
	 * 10004. Any other code, such as 10000, gets null from get.
	 */
	public static HashMap<Integer, String> ServiceOrderStatusDic = new HashMap<Integer, String>() {
		{
			// This key is the value of SERVICE_ORDER_STATUS_NEW.
			put(10001, "新工单");
			// This key is the value of SERVICE_ORDER_STATUS_PROCESSING.
			put(10002, "处理中");
			// This key is the value of SERVICE_ORDER_STATUS_COMPLETED.
			put(10003, "已完成");
			// This key is the value of SERVICE_ORDER_STATUS_CANCELED.
			put(10004, "已取消");
		}
	};
	
	/**
	 * 工单类型-创建交易
	 */
	public static final int SERVICE_TYPE_CREATE_ORDER = 10001;
	/**
	 * 工单类型-交易跟踪
	 */
	public static final int SERVICE_TYPE_ORDER_TRACK = 10002;
	/**
	 * Labels for SERVICE_TYPE_CREATE_ORDER (10001) and SERVICE_TYPE_ORDER_TRACK (10002). The keys
	 * are written as literal numbers, so changing a constant above leaves this map out of step
	 * unless it is edited as well.
	 */
	public static HashMap<Integer, String> ServiceTypeDic = new HashMap<Integer, String>() {
		{
			// This key is the value of SERVICE_TYPE_CREATE_ORDER.
			put(10001, "创建交易");
			// This key is the value of SERVICE_TYPE_ORDER_TRACK.
			put(10002, "交易跟踪");
		}
	};

	/**
	 * 评价类型-现场客服评价
	 */
	public static final int ORDER_REVIEW_TYPE_VENDOR = 10001;
	/**
	 * 评价类型-客户评价
	 */
	public static final int ORDER_REVIEW_TYPE_CUSTOMER = 10002;
	
	/**
	 * Labels for ORDER_REVIEW_TYPE_VENDOR and ORDER_REVIEW_TYPE_CUSTOMER. The keys are Integer, so
	 * a lookup with an int code autoboxes: OrderReviewTypeDic.get(10002) returns 客户评价.
	 */
	public static HashMap<Integer, String> OrderReviewTypeDic = new HashMap<Integer, String>() {
		{
			// This key is the value of ORDER_REVIEW_TYPE_VENDOR.
			put(10001, "现场客服评价");
			// This key is the value of ORDER_REVIEW_TYPE_CUSTOMER.
			put(10002, "客户评价");
		}
	};
	
	/**
	 * IM有效天数
	 */
	public static final int HX_IM_VALIDITY_DAY = 7;
	
	
	/**
	 * 订单项支付状态-支付成功
	 */
	public static final int PAYMENTITEM_STATUS_SUCCESS = 10001;
	
	/**
	 * 订单项支付状态-已完成
	 */
	public static final int PAYMENTITEM_STATUS_FINISHED = 10002;
	
	/**
	 * 订单项支付状态-等待客户支付
	 */
	public static final int PAYMENTITEM_STATUS_WAITCUSTOMERPAY = 10003;
	
	/**
	 * 付款方式-在线支付
	 */
	public static final int PAYMENT_TYPE_ONLINE = 10001;
	
	/**
	 * 付款方式-货到付款
	 */
	public static final int PAYMENT_TYPE_PAY_WHEN_DELIEVERY = 10002;
	
	/**
	 * 付款方式-使用混凝土抵扣
	 */
	public static final int PAYMENT_TYPE_PAY_WITH_CREDITPAY = 10003;
	
	/**
	 * 订单类型-我的订单
	 */
	public static final int ORDER_TYPE_MYORDER = 10001;
	
	/**
	 * 订单类型-参与的订单
	 */
	public static final int ORDER_TYPE_JOINEDORDER = 10002;
	
	/**
	 * 订单状态-等待受理
	 */
	public static final int ORDER_STATUS_NEW = 10001;
	
	/**
	 * 订单状态-已确认
	 */
	public static final int ORDER_STATUS_CONFIRMED = 10002;
	
	/**
	 * 订单状态-处理中
	 */
	public static final int ORDER_STATUS_PROCESSING = 10003;
	
	/**
	 * 订单状态-已完成
	 */
	public static final int ORDER_STATUS_COMPLETED = 10004;
	
	/**
	 * 订单状态-已取消
	 */
	public static final int ORDER_STATUS_CANCELED = 10005;
	
	/**
	 * 订单状态-已评价
	 */
	public static final int ORDER_STATUS_REVIEWED = 10006;
	
	/**
	 * 订单支付状态-未指定
	 */
	public static final int ORDER_PAYMENT_STATUS_NONE = 10000;
	
	/**
	 * 订单支付状态-等待客户支付
	 */
	public static final int ORDER_PAYMENT_STATUS_UNPAID = 10001;
	
	/**
	 * 订单支付状态-部分支付
	 */
	public static final int ORDER_PAYMENT_STATUS_PART_PAID = 10002;
	
	/**
	 * 订单支付状态-全额支付
	 */
	public static final int ORDER_PAYMENT_STATUS_FULL_PAID = 10003;
	
	/**
	 * 订单支付状态-支付失败
	 */
	public static final int ORDER_PAYMENT_STATUS_PAID_FAILED = 10004;
	
	/**
	 * 配送状态-未指定
	 */
	public static final int ORDER_SHIPMENT_STATUS_NONE = 10000;
	
	/**
	 * 配送状态-配送中
	 */
	public static final int ORDER_SHIPMENT_STATUS_DELIVERING = 10001;
	
	/**
	 * 配送状态-已送达
	 */
	public static final int ORDER_SHIPMENT_STATUS_HADDELIVERIED = 10002;
	
	/**
	 * 客户评价状态-未指定
	 */
	public static final int ORDER_REVIEW_STATUS_NONE = 10000;
	
	/**
	 * 客户评价状态-客户已评价
	 */
	public static final int ORDER_REVIEW_STATUS_CUSTOMER_REVIEWED = 10001;
	
	/**
	 * 客户评价状态-客户服务已评价
	 */
	public static final int ORDER_REVIEW_STATUS_SITESERVICE_REVIEWED = 10002;
	
	/**
	 * 客户评价状态-双方均已评价
	 */
	public static final int ORDER_REVIEW_STATUS_BOTH_REVIEWED = 10003;
	
	/**
	 * 服务商授权类型-泵送服务
	 */
	public static final int VENDOR_AUTHORIZE_TYPE_PUMPING = 10002;
	
	/**
	 * 服务商授权类型-搅拌服务
	 */
	public static final int VENDOR_AUTHORIZE_TYPE_MIXER = 10003;
	
	/**
	 * 服务商授权类型-运营服务
	 */
	public static final int VENDOR_AUTHORIZE_TYPE_BETON = 10001;
	
	/**
	 * 服务商授权状态-审核进行中
	 */
	public static final int VENDOR_AUTHORIZE_STATUS_PROCESS = 10001;
	
	/**
	 * 服务商授权状态-审核完成
	 */
	public static final int VENDOR_AUTHORIZE_STATUS_COMPLETE = 10002;
	
	/**
	 * 服务商授权状态-审核失败
	 */
	public static final int VENDOR_AUTHORIZE_STATUS_FAILURE = 10003;
	
	/**
	 * 服务商图片类型-商业许可证
	 */
	public static final int VENDOR_PHOTO_TYPE_BUSINESS_LICENSE =10001;
	
	/**
	 * 服务商图片类型-资格证书
	 */
	public static final int VENDOR_PHOTO_TYPE_CERTIFICATIONS =10002;
	
	/**
	 * 服务商图片类型-驾驶证照片
	 */
	public static final int VENDOR_PHOTO_TYPE_DRIVING_LICENSE =10003;
	
	/**
	 * 服务商图片类型-车辆照片
	 */
	public static final int VENDOR_PHOTO_TYPE_CAR =10004;
	
	/**
	 * 计划是否指定交货时间-已指定
	 */
	public static final int PLAN_DELIVERY_DATE_CONFIRMED = 10001;
	
	/**
	 * 计划是否指定交货时间-未指定
	 */
	public static final int PLAN_DELIVERY_DATE_UNCONFIRMED = 10002;
	
	/**
	 * 计划是否指定交货时间-停止接收订单后即可
	 */
	public static final int PLAN_DELIVERY_DATE_AS_FAST_AS_POSSIBLE = 10003;
	
	/**
	 * 交货计划类型-普通计划
	 */
	public static final int PLAN_TYPE_SIMPLE = 10001;
	
	/**
	 * 交货计划状态-新建
	 */
	public static final int PLAN_STATUS_NEW = 10001;
	
	/**
	 * 交货计划状态-已取消
	 */
	public static final int PLAN_STATUS_CANCELED = 10002;
	
	/**
	 * 项目状态-正常
	 */
	public static final int PROJECT_STATUS_NORMAL = 10001;
	
	/**
	 * 项目状态-已遣散
	 */
	public static final int PROJECT_STATUS_DISMISSED = 10002;
	
	/**
	 * 交货状态-新建交货计划
	 */
	public static final int SHIPMENT_STATUS_NEW = 10001;
	
	/**
	 * 交货状态-交货计划完成后
	 */
	public static final int SHIPMENT_STATUS_COMPLETED = 10002;
	
	/**
	 * 产品属性选择类型-列表选择
	 */
	public static final int PRODUCT_ATTRIBUTE_CONTROL_TYPE_LIST = 10001;
	
	/**
	 * 产品属性选择类型-文本输入
	 */
	public static final int PRODUCT_ATTRIBUTE_CONTROL_TYPE_TEXT = 10002;
	
	/**
	 * 首页文章类型-图片
	 */
	public static final int HOMEPAGE_CONTENT_TYPE_PIC = 10001;
	
	/**
	 * 首页文章类型-文字
	 */
	public static final int HOMEPAGE_CONTENT_TYPE_TEXT = 10002;
	
	/**
	 * APP来源-安卓系统
	 */
	public static final String MOBILE_OS_ANDROID = "Android";
	
	/**
	 * APP来源-IOS系统
	 */
	public static final String MOBILE_OS_IOS = "IOS";
	
	/**
	 * 司机绑定状态-已绑定
	 */
	public static final int VEHICLE_DRIVER_STATUS_BIND = 10001;
	
	/**
	 * 司机绑定状态-已解绑
	 */
	public static final int VEHICLE_DRIVER_STATUS_UNBIND = 10002;
	
	/**
	 * 积分来源-初始化
	 */
	public static final int POINT_SOURCE_INITLIZATION = 0;
	
	/**
	 * 积分来源-调整(用于因更换或增减手机号码进行积分转移)
	 */
	public static final int POINT_SOURCE_ADJUSTMENT = 1;
	
	/**
	 * 积分来源-购物
	 */
	public static final int POINT_SOURCE_PURCHASE = 2;
	
	/**
	 * 积分来源-推荐购物
	 */
	public static final int POINT_SOURCE_RECOMMEND_PURCHASE = 3;
	
	/**
	 * 积分来源-累计积分
	 */
	public static final int POINT_SOURCE_ACCUMLATION = 4;
	
	/**
	 * 积分来源-支付
	 */
	public static final int POINT_SOURCE_PAYMENT = 5;
	
	/**
	 * 积分来源-支付返回(因订单删除后进行的积分返还)
	 */
	public static final int POINT_SOURCE_PAYMENT_RETURN = 6;
	
	/**
	 * 积分来源-注册
	 */
	public static final int POINT_SOURCE_USER_REGISTER = 7;
	
	/**
	 * 积分来源-完成首笔交易
	 */
	public static final int POINT_SOURCE_FINISH_FIRST_ORDER = 8;
	
	/**
	 * 返点订单来源-本APP
	 */
	public final int DISTRIBUTION_COMMISSION_ORDER_SOURCE_TYPE_YAS_APP = 10001;
	
	/**
	 * 返点订单来源-临时网店
	 */
	public final int DISTRIBUTION_COMMISSION_ORDER_SOURCE_TYPE_TEMP_ESHOP = 10002;
}
