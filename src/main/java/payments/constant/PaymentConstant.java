/*
 * Holds the shared constants for the payment code: JSON field names for each server call, integer
 * codes for fee, pay type, pay status, client and creator kinds, Alipay result status strings,
 * message flags and the signing suffix. Request key groups extend BaseReqParam and response groups
 * extend BaseRespParam, so each call's group also carries common keys such as Sign, FeeId and
 * Data. The managers use these keys both to write JSON and to build the sorted key=value text that
 * is hashed into Sign. A key's string must therefore keep exactly the spelling and case the JSON
 * uses, or the field and its signature stop lining up.
 */
package payments.constant;

/**
 * Holds only constant fields and nested interfaces; interface fields are implicitly public static
 * final and nested interfaces implicitly static, so any class can import a group and use its
 * values without an instance. A group that extends another inherits its keys:
 * ActivateInfoConstant.RequestParam extends AddOrderConstant.RequestParam, so it has every order
 * key plus the device keys. Some field names differ from their key text, as with
 * StudentOrdersConstant.RespParam.ORDER_ID, whose key is Id, and
 * PayInfoConstant.RespParam.PAY_TYPE_ID, whose key is TypeId. The JSON carries the string, not the
 * field name.
 */
public interface PaymentConstant {

    /**
     * Values the managers mix into signatures or fall back on. DEFINED_KEY_VALUE is appended after
     * the joined key=value text before MD5 hashing in both managers, so a Sign computed here
     * matches only one computed with the same suffix. NO_DATA_TIME is negative, which is the case
     * getUsefulDate tests for (time < 0) before returning NO_DATA_STRING instead of a formatted
     * date. INVOICE_STATUS_FALSE is the invoice flag AddOrderInfoManager sets on every order it
     * builds, and it is then signed as False.
     */
    interface DefinedConstant {

        // 签名KEY值
        String DEFINED_KEY_VALUE = "YOUR_SIGN_KEY";

        // 没数据的准确数据字符串
        String NO_DATA_STRING = "";

        // 没数据的准确数据 - 时间类型
        long NO_DATA_TIME = -1L;

        // 没数据的准确数据 - 金额类型
        Double NO_DATA_AMOUNT = 0.00;

        // 发票真假
        boolean INVOICE_STATUS_FALSE = false;
    }

    /**
     * The message flags are derived from base: PAY_INFO_MESSAGE_FLAG is 1000,
     * ADD_ORDER_MESSAGE_FLAG is 1000 + 1 = 1001 and SDK_PAY_FLAG is 1000 + 2 = 1002. Changing base
     * moves all three together and keeps them distinct from one another. base is itself a public
     * constant, as every interface field is. PAY_SUCCESS (1) and PAY_NO_SUCCESS (2) are plain
     * values that are not tied to base, and they lie outside the flag range.
     */
    interface HandlePayInfoConstant {

        // 消息标志基数
        int base = 1000;

        // 1000 - 支付信息 message flag
        int PAY_INFO_MESSAGE_FLAG = base;

        // 1001 - 添加订单信息 message flag
        int ADD_ORDER_MESSAGE_FLAG = (base + 1);

        // 1002 - 支付宝支付返回 message flag
        int SDK_PAY_FLAG = (base + 2);

        // 成功
        int PAY_SUCCESS = 1;

        // 不成功
        int PAY_NO_SUCCESS = 2;
    }

    /**
     * 阿里支付支付结果状态
     */
    interface AliPayResultStatusConstant {

        // 9000 - 订单支付成功
        String ALI_SUCCESS = "9000";

        // 8000 - 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
        String ALI_HANDLING = "8000";

        // 4000 - 订单支付失败
        String ALI_FAILURE = "4000";

        // 5000 - 重复请求
        String ALI_REPEAT_REQUEST = "5000";

        // 6001 - 用户中途取消
        String ALI_USER_CANCEL = "6001";

        // 6002 - 网络连接出错
        String ALI_NETWORK_ERROR = "6002";

        // 6004 - 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
        String ALI_UNKNOWN = "6004";
    }

    /**
     * 费用类型枚举
     */
    interface FeeIdConstant {

        // 平台费用
        int FEE_PLATFORM = 1;

        // 电子教材,家教老师
        int FEE_EBOOK_HELPER = 2;

        // 课程,家教老师
        int FEE_COURSE_HELPER = 3;

        // 作业,电子教材,家教老师
        int FEE_HOMEWORK_EBOOK_HELPER = 4;
    }

    /**
     * 支付方式枚举
     */
    interface PayTypeConstant {

        // 无支付方式
        int NO_PAY_TYPE = -1;

        // 阿里线上支付
        int ALI_PAY = 0;

        // 线下支付
        int OFFLINE_PAY = 1;

        // 扫码支付
        int CODE_PAY = 2;

        // 微信支付
        int WECHAT_PAY = 3;
    }

    /**
     * 支付状态枚举
     */
    interface PayStatusConstant {

        // 待支付
        int STATUS_TO_PAY = 0;

        // 已支付
        int STATUS_PAID = 1;

        // 需再次支付
        int STATUS_REPAID = 2;

        // 未支付
        int STATUS_UNPAID = 3;
    }

    /**
     * 客户端类型枚举
     */
    interface ClientTypeConstant {

        // 培训 Android 客户端
        int QSTX_TRAIN_ANDROID_APP = 220;

        // 学历 Android 客户端
        int QSTX_DEGREE_ANDROID_APP = 120;
    }

    /**
     * 创建者类型枚举
     */
    interface CreatorTypeConstant {

        // 学员
        int CREATOR_STUDENT = 0;

        // 管理后台
        int CREATOR_QSXT_MANAGER = 1;

        // 学校管理员
        int CREATOR_OPERATOR = 2;
    }

    /**
     * 基本请求参数的常量类
     */
    interface BaseReqParam {

        // 学校地址
        String COLLEGE_URL = "CollegeUrl";

        // 学员ID
        String STUDENT_ID = "StudentId";

        // 订单号
        String ORDER_NUM = "OrderNum";

        // sign
        String SIGN = "Sign";

        // 费用Id
        String FEE_ID = "FeeId";
    }

    /**
     * 基本响应参数的常量类
     */
    interface BaseRespParam {

        // HR
        String HR = "HR";

        // 保留字段
        String REMARK = "Remark";

        // 错误消息
        String ERROR_MESSAGE = "ErrorMessage";

        // Data
        String DATA = "Data";

        // Data List
        String DATA_LIST = "DataList";

        // Sign
        String SIGN = "Sign";

        // 费用Id
        String FEE_ID = "FeeId";
    }

    /**
     * 添加订单接口的请求参数常量类
     */
    interface AddOrderConstant {

        /**
         * 请求参数的常量类（添加订单信息接口）
         */
        interface RequestParam extends BaseReqParam {

            // 订单内容摘要
            String ORDER_CONTENT = "OrderContent";

            // 产品ID
            String PRODUCT_ID = "ProductId";

            // 产品名称
            String PRODUCT_NAME = "ProductName";

            // 学生用户名
            String STUDENT_USER_NAME = "StudentUserName";

            // 学生姓名
            String STUDENT_NAME = "StudentName";

            // 学生所在中心名称
            String STUDENT_CENTER_NAME = "StudentCenterName";

            // 学生身份证
            String STUDENT_ID_CARD = "StudentIdCard";

            // 学生手机号
            String STUDENT_PHONE = "StudentPhone";

            // 外界订单号
            String EXTERNAL_ID = "ExternalId";

            // 外界用户ID
            String EXTERNAL_USER_ID = "ExternalUserId";

            // 交易总金额（单位：元）
            String TOTAL_AMOUNT = "TotalAmount";

            // 实收款
            String RECEIPT_AMOUNT = "ReceiptAmount";

            // 优惠总金额（单位：元）
            String DISCOUNT_AMOUNT = "DiscountAmount";

            // 用户实际需要支付的金额
            String BUYER_PAY_AMOUNT = "BuyerPayAmount";

            // 用户享受的优惠金额
            String BUYER_DISCOUNT_AMOUNT = "BuyerDiscountAmount";

            // 开发票的金额
            String INVOICE_AMOUNT = "InvoiceAmount";

            // 收款方账号
            String PAYEE_ACCOUNT = "PayeeAccount";

            // 收款方名称
            String PAYEE_NAME = "PayeeName";

            // 订单类型
            String ORDER_TYPE = "OrderType";

            // 订单时间
            String ORDER_TIME = "OrderTime";

            // 创建人ID
            String CREATOR_ID = "CreatorId";

            // 客户端类型
            String CLIENT_TYPE = "ClientType";

            // 创建人类型
            String CREATOR_TYPE = "CreatorType";

            // 是否开发票
            String INVOICE_STATUS = "InvoiceStatus";

            // 产品发布时间
            String PUBLISHED_TIME = "PublishedTime";

            // 订单过期时间
            String EXPIRED_TIME = "ExpiredTime";

        }

        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 订单编号
            String ORDER_NUM = "OrderNum";

            // 第三方支付信息
            String THIRD_PARTY_PAY_INFO = "ThirdPartyPayInfo";
        }
    }

    /**
     * 获取支付信息接口的常量类
     */
    interface PayInfoConstant {

        /**
         * 请求参数的常量类（获取支付信息接口）
         */
        interface RequestParam extends BaseReqParam {

            // 中心
            String CENTER = "Center";

            // 注册学期
            String ENROLL_SEMESTER = "EnrollSemester";
        }


        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 产品ID
            String PRODUCT_ID = "ProductId";

            // 费用名称
            String FEE_NAME = "FeeName";

            // 是否支付
            String IS_PAID = "IsPaid";

            // 产品状态
            String PRODUCT_STATUS = "ProductStatus";

            // 原价
            String ORIGIN_PRICE = "OriginPrice";

            // 现价
            String ACTUAL_PRICE = "ActualPrice";

            // 学员ID
            String STUDENT_ID = "StudentId";

            // 中心
            String CENTER = "Center";

            // 注册学期
            String ENROLL_SEMESTER = "EnrollSemester";

            // 产品发布时间
            String PUBLISHED_TIME = "PublishedTime";

            // 订单过期时间
            String EXPIRED_TIME = "ExpiredTime";

            // 高校ID
            String COLLEGE_ID = "CollegeId";

            // 产品名称
            String PRODUCT_NAME = "ProductName";

            // 支付方式列表
            String PAY_TYPE_LIST = "PayTypeList";

            // 支付方式ID
            String PAY_TYPE_ID = "TypeId";

            // 支付方式名称
            String PAY_TYPE_NAME = "TypeName";
        }
    }

    /**
     * 激活信息的常量类
     */
    interface ActivateInfoConstant {

        /**
         * 请求参数的常量类（激活信息接口）
         */
        interface RequestParam extends AddOrderConstant.RequestParam {

            // 激活码
            String ACTIVATE_CODE = "ActivateCode";

            // 设备型号
            String DEVICE_MODEL = "DeviceModel";

            // 设备的CPU
            String DEVICE_CPU = "DeviceCpu";

            // 设备的分辨率
            String DEVICE_RESOLUTION = "DeviceResolution";

            // 设备的像素密度
            String DEVICE_DENSITY = "DeviceDensity";

            // IP地址
            String IP_ADDRESS = "IPAddress";

            // 年级
            String GRADE = "Grade";

            // 专业
            String MAJOR = "Major";

            // Mac地址
            String MAC_ADDRESS = "MacAddress";

            // SDK版本号
            String SDK_VERSION = "SDKVersion";

        }

        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 激活结果
            String ACTIVE_RESULT = "ActiveResult";
        }
    }

    /**
     * 获取订单状态的常量类
     */
    interface CheckOrderStatusConstant {

        /**
         * 请求参数的常量类（获取订单状态接口）
         */
        interface RequestParam extends BaseReqParam {
        }

        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 订单状态值
            String ORDER_STATUS = "OrderStatus";

            // 订单状态名称（详细信息）
            String ORDER_STATUS_MSG = "OrderStatusMsg";
        }
    }

    /**
     * 检测学员是否需要支付的常量类
     */
    interface CheckIsNeedPayInfoConstant {

        /**
         * 请求参数的常量类（检测学员是否需要支付）
         */
        interface RequestParam extends BaseReqParam {

            // 产品ID
            String PRODUCT_ID = "ProductId";
        }

        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 检测结果
            String CHECK_RESULT = "CheckResult";
        }
    }

    /**
     * 获取学员订单的常量类
     */
    interface StudentOrdersConstant {

        /**
         * 请求参数的常量类（获取学员订单）
         */
        interface RequestParam extends BaseReqParam {
        }

        /**
         * 响应参数的常量类
         */
        interface RespParam extends BaseRespParam {

            // 订单ID
            String ORDER_ID = "Id";

            // 订单内容摘要
            String ORDER_CONTENT = "OrderContent";

            // 订单编号
            String ORDER_NUM = "OrderNum";

            // 产品ID
            String PRODUCT_ID = "ProductId";

            // 产品名称
            String PRODUCT_NAME = "ProductName";

            // 学生ID
            String STUDENT_ID = "StudentId";

            // 学生用户名
            String STUDENT_USER_NAME = "StudentUserName";

            // 学生姓名
            String STUDENT_NAME = "StudentName";

            // 学生所在中心
            String STUDENT_CENTER_NAME = "StudentCenterName";

            // 学生身份证号码
            String STUDENT_ID_CARD = "StudentIdCard";

            // 学生手机号码
            String STUDENT_PHONE = "StudentPhone";

            // 外界订单ID
            String EXTERNAL_ID = "ExternalId";

            // 外界用户ID
            String EXTERNAL_USER_ID = "ExternalUserId";

            // 交易总金额（单位：元）
            String TOTAL_AMOUNT = "TotalAmount";

            // 实收款
            String RECEIPT_AMOUNT = "ReceiptAmount";

            // 优惠总金额（单位：元）
            String DISCOUNT_AMOUNT = "DiscountAmount";

            // 用户实际需要支付的金额
            String BUYER_PAY_AMOUNT = "BuyerPayAmount";

            // 用户享受的优惠金额
            String BUYER_DISCOUNT_AMOUNT = "BuyerDiscountAmount";

            // 开发票的金额
            String INVOICE_AMOUNT = "InvoiceAmount";

            // 发票状态
            String INVOICE_STATUS = "InvoiceStatus";

            // 收款方账号
            String PAYEE_ACCOUNT = "PayeeAccount";

            // 收款方名称
            String PAYEE_NAME = "PayeeName";

            // 订单类型
            String ORDER_TYPE = "OrderType";

            // 订单时间
            String ORDER_TIME = "OrderTime";

            // 订单创建者ID
            String CREATOR_ID = "CreatorId";

            // 订单创建者类型
            String CREATOR_TYPE = "CreatorType";

            // 客户端类型
            String CLIENT_TYPE = "ClientType";

            // 订单更新时间
            String UPDATED_TIME = "UpdatedTime";

            // 订单创建时间
            String CREATED_TIME = "CreatedTime";

            // 审核状态
            String REVIEW_STATUS = "ReviewStatus";

            // 支付状态
            String PAY_STATUS = "PayStatus";

            // 支付状态外部消息
            String PAY_STATUS_EXTERNAL_MSG = "PayStatusExternalMsg";

            // 发货状态
            String DELIVERY_STATUS = "DeliveryStatus";
        }
    }
}
