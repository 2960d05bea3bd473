/*
 * Holds the filters for paging through C-side training certificates, added to the paging fields
 * inherited from PageParam. Lombok generates the accessors. Setters return the same object, so
 * several filters can be set in one chained expression. The generated equals and hashCode compare
 * only the fields declared here, so two params that differ only in page settings count as equal.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * C端-证书分页查询参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class CTrainingCertPageParam extends PageParam implements Serializable {
    /**
     * The explicit version keeps serialized instances compatible when fields are edited. Only
     * staffName carries the encryption annotation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 组织架构人员档案ID [人员]
     */
    private Long staffId;

    /**
     * 档案姓名 [人员]
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    /**
     * 健康人员档案ID [人员]
     */
    private Long staffBaseInfoId;

    /**
     * 认定方式 [证书]
     */
    private Integer certType;

    /**
     * 是否展示全部记录
     */
    private Integer showAllInfo;
    /**
     * 仅展示生效证书 1是
     */
    private Integer isEffective;

    /**
     * 订单ref外键
     */
    private Long sourceTrainingId;

    /**
     * 培训订单ref外键s
     */
    private List<Long> sourceTrainingIds;

    /**
     * 0-待提交;1-待审核;2-审核通过;3-审核拒绝;4-已撤回
     */
    private Integer auditStatus;

    /**
     * 是否只查询人员档案已经离职的数据
     */
    private Integer onlyHistoryStaffInfo;

    /**
     * 人员档案在目前任职到离任情况中的最后一次离任时间
     */
    private LocalDateTime newestPostDepartureTime;

}
