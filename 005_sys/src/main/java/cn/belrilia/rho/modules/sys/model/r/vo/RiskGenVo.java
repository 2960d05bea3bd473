/*
 * Gathers data about a staff member and their certificates for a risk: the source type, staff
 * identity, one certificate number or a list of them, start, expiry and hire dates, the business,
 * sub-business and third-level org IDs, and an init flag.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RiskGenVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 风险来源
     */
    private Integer type;
    /**
     * 员工基础信息id
     */
    private Long staffBaseInfoId;
    /**
     * 员工姓名
     */
    private String staffBaseInfoName;
    /**
     * 证书号
     */
    private Long cid;
    /**
     * 模型信息表id
     */
    private Long cmCertId;
    /**
     * 证书号列表
     */
    private List<Long> cidList;
    /**
     * 开始时间
     */
    private LocalDate startTime;
    /**
     * 到期时间
     */
    private LocalDate expireTime;
    /**
     * 入职时间
     */
    private LocalDate staffCreateTime;
    /**
     * 板块id
     */
    private Long businessId;
    /**
     * 子板块id
     */
    private Long subBusinessId;
    /**
     * 三级机构id
     */
    private Long thirdOrgId;
    /**
     * 是否需要初始化数据
     */
    private Integer isGenerateByData;
}
