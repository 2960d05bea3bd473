/*
 * Maps b_ray_manage, a company's radiation protection leadership group with its leader, contact
 * phone, founding file and the organisations it covers. staffName and tel carry the framework's
 * encryption annotation in ACCURATE mode, plus its masking annotation as a name and as a mobile
 * phone. orgIds and orgNames are each a single string that may cover several organisations.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射防护管理领导小组
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_ray_manage")
public class BRayManage extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert by MyBatis-Plus when null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 名称
     */
    private String name;

    /**
     * 负责人id
     */
    private Long staffId;

    /**
     * 负责人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    /**
     * 联系电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String tel;

    /**
     * 成立文件
     */
    private String file;

    /**
     * 组织ids
     */
    private String orgIds;

    /**
     * 组织名称
     */
    private String orgNames;

    /**
     * 编辑时间
     */
    private LocalDateTime editTime;
}
