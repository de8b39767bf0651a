/*
 * Holds the fixed addresses the app sends requests to: two endpoints on the WeChat API host, a few
 * H5 pages on the public web host, and the backend endpoints. Each backend constant is the base
 * SERVER_IP_API followed by a path segment, built once when the class initializes, so the base is
 * read from the system property a single time per process and setting the property afterwards
 * changes nothing. Because that base comes from a runtime call, the concatenations are not
 * compile-time constants, and other classes read them from this class instead of inlining them.
 */
package com.lanlerex.cathouse.utils;

public class RequestUrl {

    /**
     * Declared as a boxed Boolean, so it is not a compile-time constant; testing it in a condition
     * unboxes it.
     */
    public static final Boolean Request_DEBUG = false;

    /**
     * These two endpoints and the H5 pages below are literal strings that do not use the base, so
     * the cathouse.server property leaves them unchanged and they stay on the public hosts even
     * when the backend is pointed elsewhere.
     */
    public static final String GET_XCX_ACODE = "https://api.weixin.qq.com/wxa/getwxacodeunlimit";
    public static final String GET_XCX_TOKEN = "https://api.weixin.qq.com/cgi-bin/token";
    /**
     * The login agreement page is this shop path plus one more segment, but both are written out
     * in full, so editing one does not change the other.
     */
    public static final String H5_URL_SHOP = "https://pms.cathouse-service.example/mall";
    public static final String H5_URL_LOGIN_XIEYI = "https://pms.cathouse-service.example/mall/xieyi";
    public static final String H5_URL_HELP = "https://www.cathouse-service.example/h5/help.html";

    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * Ends with a slash. Every path below is appended without one, so removing this slash would
     * glue the host and path together. The system property cathouse.server, when set, takes its
     * place (the start and the tests point it at the local backend stand-in).
     */
    private static final String SERVER_IP_API = System.getProperty("cathouse.server", "https://pms.cathouse-service.example/api/");
    /**
     * The base must stay declared above these constants, because a static initializer cannot refer
     * by simple name to a static field declared later. Paths are appended with no separator, so
     * with the default base ending in api/ this constant ends in api/p-pms-customer-login.
     */
    public static final String API_LOGIN = SERVER_IP_API + "p-pms-customer-login";
    public static final String API_customer_register_check = SERVER_IP_API + "p-pms-customer-register-check";
    public static final String API_REGIST = SERVER_IP_API + "p-pms-customer-register";
    public static final String API_CUSTOMER_DETAIL = SERVER_IP_API + "p-pms-customer-app-detail";
    public static final String API_CUSTOMER_DETAIL_UPDATE = SERVER_IP_API + "p-pms-customer-app-update";
    public static final String API_CUSTOMERRELATION = SERVER_IP_API + "p-pms-customerRelation-app-query";
    public static final String API_CUSTOMERHASRESOURCE_APP_QUERY = SERVER_IP_API + "p-pms-customerHasResource-app-query";
    public static final String API_COMPLAINTFROMAPP_QUERY = SERVER_IP_API + "p-pms-complaintFromApp-query";
    public static final String API_COMPLAINTFROMAPP_DETAIL = SERVER_IP_API + "p-pms-complaintFromApp-query-detail";
    public static final String API_COMPLAINTTYPE_APP_QUERY = SERVER_IP_API + "p-pms-complaintType-app-query";
    public static final String API_COMPLAINTFROMAPP_ADD = SERVER_IP_API + "p-pms-complaintFromApp-add";
    public static final String API_COMPLAINTFROMAPP_DELETE = SERVER_IP_API + "p-pms-complaintFormApp-delete";
    public static final String API_COMPLAINTFROMAPP_UPDATE = SERVER_IP_API + "p-pms-complaint-update";
    public static final String API_REPAIRS_UPDATESTATUSINVALID = SERVER_IP_API + "p-pms-repairs-updateStatusInvalid";
    public static final String API_REPAIRSFROMAPP_QEURY = SERVER_IP_API + "p-pms-repairsFromApp-qeury";
    public static final String API_REPAIRSFROMAPP_QUERY_DETAIL = SERVER_IP_API + "p-pms-repairsFromApp-query-detail";
    public static final String API_REPAIRSFROMAPP_ADD = SERVER_IP_API + "p-pms-repairsFromApp-add";
    public static final String API_REPAIRSTYPE_APP_QUERY = SERVER_IP_API + "p-pms-repairsType-app-query";
    public static final String API_REPAIRS_UPDATE = SERVER_IP_API + "p-pms-repairs-update";
    public static final String API_REPAIRS_DELETE = SERVER_IP_API + "p-pms-repairsFormApp-delete";
    public static final String API_PHONE_CHANGE_PWD = SERVER_IP_API + "p-pms-customer-phoneChangePwd";
    public static final String API_CHANGE_PWD = SERVER_IP_API + "p-pms-customer-changePwd";

    public static final String API_NOTICE_APP_QUERY = SERVER_IP_API + "p-pms-notice-app-query";
    public static final String API_COMPLAINT_UPDATEBYCANCEL = SERVER_IP_API + "p-pms-complaint-updateByCancel";
    public static final String API_CUSTOMERINVITADD = SERVER_IP_API + "p-pms-customerInvitAdd-add";
    public static final String API_CUSTOMERHOUSEREL = SERVER_IP_API + "p-pms-customerHouseRel-app-query";  //房屋信息
    public static final String API_CUSTOMERHOUSERELDELETE = SERVER_IP_API + "p-pms-customerHouseRel-app-delete";  //房屋解绑
    public static final String API_DEPARTMENTBYDEPT_QUERY = SERVER_IP_API + "p-pms-departmentByDept-query";  //部门查询
    public static final String API_SYSTEMNOTICEPRAISE_QUERY = SERVER_IP_API + "p-pms-systemNoticePraise-query";  //点赞查询
    public static final String API_SYSTEMNOTICECOMMENT_QUERY = SERVER_IP_API + "p-pms-systemNoticeComment-query";  //评论查询
    public static final String API_SYSTEMNOTICESYS_QUERY = SERVER_IP_API + "p-pms-systemNoticeSys-query";  //系统消息查询
    public static final String API_SYSTEMNOTICEUSERALL_DELETE = SERVER_IP_API + "p-pms-systemNoticeUserAll-delete";  //消息已读全部
    public static final String API_SYSTEMNOTICEONE_DELETE = SERVER_IP_API + "p-pms-systemNoticeOne-delete";  //已读单个
    public static final String API_CHGPHONE = SERVER_IP_API + "p-pms-customer-app-chgPhone";  //手机换绑
    public static final String API_SYSTEMNOTICE_UPDATE = SERVER_IP_API + "p-pms-systemNotice-update";  //消息状态变更
    public static final String API_SYSTEMNOTICEORDERSTATUS = SERVER_IP_API + "p-pms-systemNoticeOrderStatus-query";  //我的订单消息
    public static final String API_FEEITEM_DETAIL = SERVER_IP_API + "p-pms-feeItem-app-detail";  //物业费详情
    public static final String API_PARKINGSPACE = SERVER_IP_API + "p-pms-parkingSpace-app-query";  //车辆信息管理
    public static final String API_HOUSEPROPERTY = SERVER_IP_API + "p-pms-houseProperty-app-query"; //产权证明列表
    public static final String API_EXPENSEITEM = SERVER_IP_API + "p-pms-expenseItem-app-query";  //消费项目
    /**
     * This and the SMS code endpoint use an m- prefix instead of p-pms-, but they sit under the
     * same base, so one override moves them together with the rest.
     */
    public static final String API_M_WECHATPAY_APP_PREPAY = SERVER_IP_API + "m-wechatpayFromPaySet-app-prepay"; //微信支付下单
    public static final String API_FEEITEMTOTAL = SERVER_IP_API + "p-pms-feeItemTotal-app-query";
    public static final String API_FEEITEMHASPAY_APP_QUERY = SERVER_IP_API + "p-pms-feeItemHasPay-app-query";
    public static final String API_FEEITEMHASPAY = SERVER_IP_API + "p-pms-feeItemHasPay-app-detail";
    public static final String API_APP_TOPIC_QUERY = SERVER_IP_API + "p-pms-app-topic-query";
    public static final String API_APP_COMMUNITY_QUERY = SERVER_IP_API + "p-pms-app-community-query";
    public static final String API_TOPIC_TYPE_APP_QUERY = SERVER_IP_API + "p-pms-topic-type-app-query";
    public static final String API_APP_CAROUSELADVERTISING_QUERY = SERVER_IP_API + "p-pms-app-carouselAdvertising-query";
    public static final String API_FEEITEMNOTPAY = SERVER_IP_API + "p-pms-feeItemNotPay-app-query";
    public static final String API_FEEAPPPAYORDER_ADD = SERVER_IP_API + "p-pms-feeAppPayOrder-add";
    public static final String API_TOPICPOST_QUERY_TYPE = SERVER_IP_API + "p-pms-topicPost-query-type";
    public static final String API_TOPICPOST_APP_DETAIL = SERVER_IP_API + "p-pms-topicPost-app-detail";
    public static final String API_TOPICPOSTSUPPORT_ADD = SERVER_IP_API + "p-pms-topicPostSupport-add";
    public static final String API_TOPICPOSTCOMMENT_ADD = SERVER_IP_API + "p-pms-topicPostComment-add";
    public static final String API_TOPICPOSTCOMMENT_DELETE = SERVER_IP_API + "p-pms-topicPostComment-delete";
    public static final String API_TOPICPOST_DELETE_APP = SERVER_IP_API + "p-pms-topicPost-delete-app";
    public static final String API_TOPICPOST_MINE_QUERY = SERVER_IP_API + "p-pms-topicPost-mine-query";
    public static final String API_TOPICPOST_ADD = SERVER_IP_API + "p-pms-topicPost-add";
    public static final String API_VERTIFYCODE_SEND = SERVER_IP_API + "m-sms-vertifycode-send";
    public static final String API_AD_SHOW = SERVER_IP_API + "p-pms-carouselAdvertisingShop-query"; //广告

}
