/*
 * Holds one site-check report record for transfer between systems, with hospital and machine-room
 * ids on each side, the report's name, number, address and result, the operation details, and the
 * sync and validation error codes. It has no behaviour of its own; all accessors come from Lombok.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over every instance field,
 * including id, so two records are equal only when all of their values match.
 */
@Data
public class WandaFswsPlaceCheckDataVo implements Serializable {
    /**
     * Java serialization checks this value when reading; if it is changed, streams written with
     * the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;
    /** 作为遗漏数据比对标识，来源系统为（FSK,FSWS） */
    private String sourceId;
    /** 选址检测报告信息主键 */
    private String checkId;
    /** 诊无忧-医院id */
    private String zwyHospitalId;
    /** 肿瘤医院id terminal_group subject_id */
    private String rhoHospitalId;
    /** 医院名称 */
    private String hospitalName;
    /** 医院统一信用代码 */
    private String hospitalCreditCode;
    /** 肿瘤医院机房表主键id */
    private String rhoEngineRoomId;
    /** 诊无忧-机房id */
    private String zwyEngineRoomId;
    /** 机房 */
    private String engineRoom;
    /** 机房编号 */
    private String engineRoomCode;
    /** 是否无密封源-(1是（无密封源数据）/2否（选址检测报告数据）) */
    private String ifNoSealedSource;
    /** 选址检测报告无密封源数据主键id */
    private String noSealedSourceId;
    /** 检测结果 */
    private String result;
    /** 检测报告名称 */
    private String checkReportName;
    /** 检测报告编号 */
    private String checkReportNo;
    /** 检测报告地址 */
    private String checkReportUrl;
    /** 是否影响申领证件，1是/2否 */
    private String isInfulenceReport;
    /** 导入类型 */
    private String dealType;
    /** 操作类型 */
    private String optType;
    /** 变更前选址检测报告信息主键ID（仅修改） */
    private String oldSourceId;
    /** 异常变更操作原因 */
    private String optReason;
    /** 数据抽取时间 */
    private Date loadTime;
    /**
     * 唯一标识
     */
    private String uniqueid;
    /**
     * 错误类型1.肿瘤库不存在源数据2.源数据存在但不一致
     */
    private Integer syncErrType;
    /**
     * 数据校验错误类型 1.数据前置错误，2.数据后置错误
     */
    private Integer dataErrType;
    /**
     * 数据校验错误原因
     */
    private String dataErrDesc;
}
