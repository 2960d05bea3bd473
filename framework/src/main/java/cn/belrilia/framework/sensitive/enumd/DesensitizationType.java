package cn.belrilia.framework.sensitive.enumd;

/**
 * Kind of masking.
 */
public enum DesensitizationType {

    /**
     * 姓名
     */
    NAME,

    /**
     * 手机号
     */
    MOBILE_PHONE,

    /**
     * 身份证号
     */
    ID_CARD
}
