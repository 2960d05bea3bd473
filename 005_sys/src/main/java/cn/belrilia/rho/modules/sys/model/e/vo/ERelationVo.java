/*
 * Serializable record of one binding change that links a source to a room and a device, with the
 * time of the change, a 1/0 flag for whether it is the current record, the project, the name
 * before and after the change, and the operator's name, which carries both a NAME desensitization
 * annotation and an ACCURATE encryption annotation.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ERelationVo implements Serializable {
    private static final long serialVersionUID = 9144564466024417533L;

    private Long id;

    /**
     * 所属源头id
     */
    private Long sourceId;

    /**
     * 绑定房间id
     */
    private Long roomId;

    /**
     * 绑定设备id
     */
    private Long deviceId;

    /**
     * 变动时间
     */
    private Date changeDate;

    /**
     * 是否是当前记录  1是  0不是
     */
    private Integer isCur;

    /**
     *  项目id
     */
    private Long projectId;

    /**
     * 变更前name名称
     */
    private String beforeChangeName;

    /**
     * 变更后name名称
     */
    private String afterChangeName;

    /**
     * 操作人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String operatorName;
}
