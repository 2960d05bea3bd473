/*
 * Holds one applicant's dose and physical-examination data as a serializable bean; Lombok @Data
 * supplies accessors, equals, hashCode and toString, and the sdFile fields describe the attachment
 * for an abnormal examination.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.rayCert;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * @description: 每一个申请人的剂量和体检信息
 **/

@Data
public class DoseSdInfo implements Serializable {

    /**
     * A fixed version id keeps serialized copies matching after recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null, and it takes part in the generated equals.
     */
    private Long id;

    /**
     * 体检和剂量的审核状态（0-已保存，1-已提交）
     */
    private Integer auditStatus;

    /**
     * 驳回原因
     */
    private String returnReason;

    /**
     * 开展技术
     */
    private String techName;

    /**
     * 开始日期
     */
    private LocalDate beginDate;

    /**
     * 结束日期
     */
    private LocalDate endDate;

    /**
     * 结果
     */
    private String result;

    /**
     * 体检是否异常（0-正常，1-异常）
     */
    private Integer isSdFile;

    /**
     * 体检异常对应的文件id
     */
    private Long sdFileId;

    /**
     * 体检异常对应的文件地址
     */
    private String sdFileUrl;

    /**
     * 体检异常对应的文件名称
     */
    private String sdFileName;
}
