/*
 * Holds a device error code, and on each read derives the type and content text by looking that
 * code up in BCompanyErrorDeviceCodeEnum.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.modules.sys.enums.risk.BCompanyErrorDeviceCodeEnum;

/**
 * 设备错误信息，类型与内容按错误码从枚举中取得
 */
public class EDeviceErrorInfoVo {

    private Integer code;

    public void setCode(Integer code) {
        this.code = code;
    }


    public String getType() {
        return BCompanyErrorDeviceCodeEnum.getType(code);
    }

    public String getContent() {
        return BCompanyErrorDeviceCodeEnum.getContent(code);
    }

    /**
     * No code assigns these fields, and the getters never read them.
     */
    private String type;

    private String content;

}
