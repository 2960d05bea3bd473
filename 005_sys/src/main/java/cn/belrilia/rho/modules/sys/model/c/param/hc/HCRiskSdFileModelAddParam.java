/*
 * Holds the fields submitted when adding an occupational disease attachment check result for a
 * risk factor, linked to a platform health check by cid and to a staff record by staffBaseInfoId.
 */
package cn.belrilia.rho.modules.sys.model.c.param.hc;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * <p>平台职业健康检查_风险因素_职业病附件检查结果_添加参数</p>
 */
@Data
public class HCRiskSdFileModelAddParam implements Serializable {

    private static final long serialVersionUID = -3471809077750244363L;

    /**
     * 平台职业健康检查ID
     */
    private Long      cid;

    /**
     * 人员基础信息档案ID
     */
    private Long      staffBaseInfoId;

    /**
     * 危害因素
     */
    private String    factorCode;

    /**
     * 检查类型
     */
    private String    bodyCheckType;

    /**
     * 技术名称
     */
    private String    techName;

    /**
     * 检查日期
     */
    private LocalDate checkDate;

    /**
     * 检查结果
     */
    private String    resultCode;

    /**
     * 评估
     */
    private String    assessment;
}
