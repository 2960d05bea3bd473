/*
 * Holds one hospital record as a serializable value object, with its identifiers, addresses,
 * processing status and duplicate counts. Lombok's @Data generates accessors, equals, hashCode and
 * toString over all fields, and the class defines no logic of its own.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 企业同步中心 数据实体
 */
@Data
public class CompanySyncFswsHospitalInfoVo implements Serializable {

    /**
     * Fixed at 1 so earlier serialized instances still deserialize; changing it makes those
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String zwyHospitalId;

    private String rhoHospitalId;

    private String name;

    private String creditCode;

    private String businessStatus;

    private String workAreaId;

    private String workAddress;

    private String registerAddress;


    /**
     * 数据创建者
     */
    private String dataCreator;

    /**
     * 数据来源
     */
    private String dataSource;


    /**
     * 操作类型
     */
    private String optType;

    /**
     * 老数据ID
     */
    private String oldSourceId;

    /**
     * 操作原因信息
     */
    private String optReason;

    /**
     * 修改时间
     */
    private LocalDateTime LoadTime;

    /**
     * 数据处理类型
     */
    private Integer dataDealType;

    /**
     * 数据错误描述
     */
    private String errorDes;

    /**
     * 重名数量
     */
    private Integer duplicateNameNum;

    /**
     * 重复数量
     */
    private Integer duplicateNum;

}
