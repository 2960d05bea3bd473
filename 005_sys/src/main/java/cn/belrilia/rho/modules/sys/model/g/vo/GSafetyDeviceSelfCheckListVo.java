/*
 * A serializable row of a self-check list for safety devices and warning signs: a check date, two
 * uploaded files each held both as a file id and as a SysFileVo view, a contact name and phone
 * that carry encryption and masking annotations, an update time kept as text, and a status. Lombok
 * generates accessors, and its chained setters return the object so values can be set in one
 * expression.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 安全装置及警示标识自检列表
 */
@Data
@Accessors(chain = true)
public class GSafetyDeviceSelfCheckListVo implements Serializable {

    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 自检时间
     */
    private LocalDate checkTime;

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
     * 数据更新时间
     */
    private String dataUpdateTime;

    /**
     * 状态
     */
    private Integer status;
}
