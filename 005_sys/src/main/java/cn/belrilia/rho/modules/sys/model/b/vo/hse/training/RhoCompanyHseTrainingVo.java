/*
 * Holds one HSE training user record: system and training user IDs, mobile number, credit code,
 * area, business state and test/ban flags. The username field is marked by framework annotations
 * for mobile-phone masking and for encryption in ACCURATE mode.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.hse.training;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * With chain = true each generated setter returns this. There is no all-args constructor, so
 * instances start empty and are filled through setters.
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class RhoCompanyHseTrainingVo implements Serializable {
    private Long id;
    /**
     * 系统用户 ID
     */
    private Long rhoUserId;
    /**
     * 培训用户 ID
     */
    private Long trainUserId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 手机号
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 地区ID
     */
    private Long areaId;
    /** 详细地址 */
    private String detailAreaName;
    /**
     * 经营状态
     */
    private Integer businessState;
    /** 经营状态值 */
    private String businessStateName;
    /**
     * 是否是测试账号
     */
    private Boolean isTest;
    /**
     * 是否封禁
     */
    private Boolean isForbidden;
    /**
     * 虚拟数据源
     */
    private Integer virtuallyDataSource;

    /**
     * Text paired with the integer virtuallyDataSource code, as businessStateName pairs with
     * businessState; nothing in this class derives one from the other.
     */
    private String virtuallyDataSourceName;
}
