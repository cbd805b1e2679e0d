/*
 * Collects the endpoint strings that network calls use. Some are full query URLs on the portal
 * host over http or https. Others are path names joined onto BASE_URL or BASE_SERVER_URL. Every
 * field is a static final String built from constant expressions, so the compiler inlines the
 * values into calling classes, and those classes must be recompiled to see a change. Several
 * values end in "=", "&" or "?", which means callers append their own parameter value.
 */
package com.brisalio.utils;

/**
 * 项目中使用的URL链接
 */
public class URLProtocol {
    /**
     * 接口根目录
     */
    public static final String BASE_URL = "https://api.hospital-booking.example/";
    /**
     * Currently the same value as BASE_URL; only GET_SMS_CODE2 is built from it.
     */
    public static final String BASE_SERVER_URL = "https://api.hospital-booking.example/";

    /**
     * 首页热点头条
     */
    public static final String HOME_HOT_HEAD = "http://www.health-portal.example/wap.php?op=getact_my";

    /**
     * 首页热点头条轮播图
     */
    public static final String HOME_BANNER = "http://www.health-portal.example/wap.php?op=getbanner_my";


    /**
     * 首页热点疾病
     */
    public static final String HOME_DISEASE_LIST = "http://www.health-portal.example/wap.php?op=hotdisease_my";

    /**
     * 医院列表
     */
    public static final String BIG_HOS_LIST_URL = "http://www.health-portal.example/wap.php?op=hospitallistx";

    /************* 挂号*************/
    /**
     * 挂号首页 科室列表(3级列表)
     */
    public static final String GH_DEPARTMENT_LIST_X = "http://www.health-portal.example/wap.php?op=getcatx_my";
    /**
     * 挂号首页 科室列表(2级列表)
     */
    public static final String GH_DEPARTMENT_LIST = "http://www.health-portal.example/wap.php?op=getcat_my";

    /**
     * 挂号首页 热门疾病
     */
    public static final String GH_DISEASE_LIST = "http://www.health-portal.example/wap.php?op=getdisease_my";

    /**
     * 疾病科室 热门疾病
     */
    public static final String DISEASE_DOCTOR_LIST = "http://www.health-portal.example/wap.php?op=getkeydoc_my&catid=";
    /**
     * Ends right after the op value with no separator, so any extra parameters must begin with
     * "&".
     */
    public static final String HOSPITAL_DETAIL1 = "http://www.health-portal.example/wap.php?op=getdoc";

    /**
     * 科室详情 热门科室医生
     */
    public static final String DEPARTMENT_DOCTOR_LIST = "http://www.health-portal.example/wap.php?op=getcatdoc_my&catid=";

    /**
     * 热门医院 热门科室医生
     */
    public static final String HOSPITAL_DETAIL = "http://www.health-portal.example/wap.php?op=getcatdoc_my&";

    /**
     * 挂号首页 热门医生
     */
    public static final String HOT_DOCTOR_LIST = "http://www.health-portal.example/wap.php?op=hotdoc_my";


    /**
     * 挂号首页 选择就诊人和预约时间
     */
    public static final String GH_DOCTOR_PATIENT = "https://www.health-portal.example/wap.php?op=docregup";
    /**
     * 挂号首页 提交挂号
     */
    public static final String GH_SUBMIT_REGISTRATION = "https://www.health-portal.example/wap.php?op=reg_my";


    /**
     * 挂号首页 我的预约挂号
     */
    public static final String MY_REGISTERED_LIST = "https://www.health-portal.example/wap.php?op=myreg_my&userid=";
    /**
     * Same op as MY_REGISTERED_LIST, but its trailing parameter is token= instead of userid=, so
     * callers append a token.
     */
    public static final String MY_REGISTERED_LIST_NEW = "https://www.health-portal.example/wap.php?op=myreg_my&token=";

    /**
     * 个人信息 用户评价
     */
    public static final String MINE_EVALUATION = "https://www.health-portal.example/wap.php?op=myevalu";

    /**
     * 医生详情 选择就诊人和预约时间
     */
    public static final String GH_DOCTOR_PATIENT_DATE = "http://www.health-portal.example/wap.php?op=getdoctimex";

    /**
     * 订单详情界面        医生评论信息
     */
    public static final String HOSPITAL_DOCTOR_COMMENT = "http://www.health-portal.example/wap.php?op=doceval";
    /**
     * Uses the same doceval name as HOSPITAL_DOCTOR_COMMENT, but as a path under BASE_URL instead
     * of a portal query.
     */
    public static final String HOSPITAL_DOCTOR_COMMENT1 = BASE_URL + "hospital/doceval";

    /**
     * 挂号订单     取消预约挂号
     */
    public static final String CANCEL_REGISTERED = "https://www.health-portal.example/wap.php?op=cancel_myreg_my";

    /**
     * 登录
     */
    public static final String LOGIN_GET_SMS_CODE = "https://www.health-portal.example/wap.php?op=mobile";
    /**
     * Carries a fixed action parameter after the op, so callers add their fields with "&".
     */
    public static final String LOGIN_MESSAGE = "https://www.health-portal.example/wap.php?op=register_my&action=register";




    /************* 挂号*************/
    /**
     * 挂号首页 科室列表
     */
    public static final String DEPARTMENT_HOSPITAL = BASE_URL + "hospital/department";

    /**
     * 医生详情
     */
    public static final String GH_DOCTOR_DETAIL = "http://www.health-portal.example/wap.php?op=docreg";

    /**
     * 挂号首页 获取医生排班
     */
    public static final String GET_DOCTOR_DUTY = "http://www.health-portal.example/wap.php?op=getdoctimexx_my";

    /**
     * 获取短信验证码
     */
    public static final String GET_CODE = BASE_URL + "getCode";

    /**
     * The only endpoint joined onto BASE_SERVER_URL instead of BASE_URL.
     */
    public static final String GET_SMS_CODE2 = BASE_SERVER_URL + "getSmsCode2";

    /**
     * 获取手机登录短信验证码
     */
    public static final String LOGIN114 = BASE_URL + "login114";

    /**
     * 通过验证码进行登录注册
     */
    public static final String LOGIN_REGISTER = BASE_URL + "loginRegister";

    /**
     * Ends in "?", so callers append query pairs directly without adding their own separator.
     */
    public static final String LOCALHOSPITAL = BASE_URL + "hospital/localHospital?";

    /**
     * 全部医生列表
     */
    public static final String HOSPITAL_DOCTOR = BASE_URL + "hospital/getdoc";

    /**
     * 医生详情
     */
    public static final String HOSPITAL_DOCTOR_DETAIL = "http://www.health-portal.example/wap.php?op=docshow";
    /**
     * Path-based docshow under BASE_URL, alongside the portal query form in
     * HOSPITAL_DOCTOR_DETAIL.
     */
    public static final String HOSPITAL_DOCTOR_DETAIL1 = BASE_URL + "hospital/docshow";
    /**
     * 根据医院 指定等级的医生
     */
    public static final String HOSPITAL_DOCTOR_TITLE = BASE_URL + "hospital/getyydoc";

    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = BASE_URL + "createOrder";
    /**
     * A separate createMyOrder path next to CREATE_ORDER, both under BASE_URL.
     */
    public static final String CREATE_MY_ORDER = BASE_URL + "createMyOrder";

    /**
     * 判断账号是否存在
     */
    public static final String CHECK_LOGIN = BASE_URL + "checkLogin";

    /**
     * 获取我的就诊人列表
     */
    public static final String PATIENTS = BASE_URL + "patients";

    /**
     * 添加一个就诊人
     */
    public static final String ADDPATIENT = BASE_URL + "createPatient";

    /**
     * 删除就诊人
     */
    public static final String DELETE_PATIENTS = BASE_URL + "delete_patient";

    /**
     * 操作就诊人
     */
    public static final String OPERATE = BASE_URL + "operate";

    /**
     * 热门科室列表
     */
    public static final String HOT_DEPARTMENT = BASE_URL + "hot_department";

    /**
     * 提交建议
     */
    public static final String SUGGESTION = BASE_URL + "suggestion";

    /**
     * 提交评论
     */
    public static final String COMMENT_ORDER = BASE_URL + "commentOrder";

    /**
     * 更新通知token
     */
    public static final String UPDATE_TOKEN = BASE_URL + "updateToken";

    /**
     * 订单列表
     */
    public static final String ORDERS = BASE_URL + "userOrders";

    /**
     * 取消订单
     */
    public static final String MyOrder = BASE_URL + "cancelMyOrder";

    /**
     * 订单详情
     */
    public static final String ORDERS_DETAIL = BASE_URL + "orderDetail";

    /**
     * 排版列表
     */
    public static final String DUTY_SOURCE_LIST = BASE_URL + "get_duty_source_list";

    /**
     * 排版详情
     */
    public static final String DUTY_SOURCE_DETAIL = BASE_URL + "get_duty_source_detail";

    /**
     * 挂号医生排版详情
     */
    public static final String DUTY_SOURCE = BASE_URL + "get_duty_source";

    /**
     * 登出
     */
    public static final String LOGOUT = BASE_URL + "logout";

    /**
     * 退出
     */
    public static final String EXIT = BASE_URL + "exit";

    /**
     * 检查更新
     */
    public static final String CHECK_VERSION = BASE_URL + "checkVersion";

    //********************热门活动********************/

    public static final String POPULAR_ACTIVITIES = "http://www.health-portal.example/wap.php?op=get_news&catid=148";
    /**
     * Uses the same fixed catid as POPULAR_ACTIVITIES and ends in "id=", so the caller appends one
     * activity id.
     */
    public static final String POPULAR_ACTIVITIES_DETAIL = "http://m.health-portal.example/index.php?m=wap&a=appshows&catid=148&id=";
    /**
     * The query already holds the op and a fixed a=post action, so posted fields go in the request
     * body or after "&".
     */
    public static final String POPULAR_ACTIVITIES_COMMENTS = "http://www.health-portal.example/wap.php?op=comment&a=post";
}
