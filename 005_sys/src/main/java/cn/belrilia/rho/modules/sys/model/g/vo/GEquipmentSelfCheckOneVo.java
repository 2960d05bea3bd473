/*
 * Detail of one protective equipment self-check where each file id is paired with its resolved
 * file object: certificateFile with certificateFileVo and commitmentFile with commitmentFileVo.
 * Nothing in the class ties a pair together, so whoever fills one side must keep the other
 * matching the same file. The contact name and phone carry exact-match encryption and
 * desensitization annotations, so they come out masked by name and mobile phone rules. Setters are
 * chained and return this; the layout mirrors GSafetyDeviceSelfCheckOneVo.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 个人防护用品自检 单条详情
 */
@Data
@Accessors(chain = true)
public class GEquipmentSelfCheckOneVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 自检时间
     */
    private LocalDateTime checkTime;

    /**
     * 上传资料
     */
    private Long certificateFile;

    /**
     * 上传自检资料
     */
    private SysFileVo certificateFileVo;
    /**
     * 联系人姓名（加密）
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String name;

    /**
     * 联系人电话（加密）
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String phone;

    /**
     * 企业自体安全管理承诺责任书
     */
    private Long commitmentFile;

    /**
     * 企业自体安全管理承诺责任书 vo
     */
    private SysFileVo commitmentFileVo;
    /**
     * 状态
     */
    private Integer status;
}
