package cn.belrilia.rho.modules.sys.model.c.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok skips generating getCidList because it is written by hand, so every read of the role IDs
 * goes through the string fallback. Chained setters return this.
 */
@Data
@Accessors(chain = true)
public class StaffCmPageParam extends PageParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 机构ID
     */
    private Long orgId;

    /**
     * 放射机构
     */
    private List<Long> sbIdList;

    /**
     * 人员角色ID集合
     */
    private List<Long> cidList;

    /**
     * 人员角色ID集合, 逗号分隔
     */
    private String cidListStr;

    /**
     * 统一社会代码
     */
    private String creditCode;

    /**
     * 复合条件状态, 目标岗位
     * {@link cn.belrilia.rho.modules.dict.enums.StaffRoleEnum#postList}
     */
    private Long post;

    /**
     * 复合条件状态, 是否有 目标岗位
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer postStatus;

    /**
     * 复合条件状态, 放射工作类型
     * {@link cn.belrilia.rho.modules.dict.enums.ra.RaWorkModel}
     */
    private String raType;

    /**
     * 复合条件状态, 是否有 上岗证
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer certificateStatus;

    /**
     * 复合条件状态, 是否有 职业健康检查报告
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer physicalExaminationStatus;

    /**
     * 复合条件状态, 是否有 辐射安全防护培训证明
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer trainingStatus;

    /**
     * 复合条件状态, 最新的个人剂量检测报告 状态
     * 0. 未审核 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     * 1. 已审核 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#PASS}
     * 2. 审核未通过 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 3. 无报告 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#EXPIRED}
     */
    private Integer doseStatus;

    /**
     * 复合条件状态, 扩展字段, 回溯连续12个月个人累积当量剂量的随访流程 状态
     * 0. 保存但未报送 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     * 1. 市级待审核 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#PASS}
     * 2. 市级审核未通过 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 3. 市级审核通过 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#EXPIRED}
     * 4. 省级待审核{@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#IN_AUDITING}
     * 5. 省级通过 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#OVERDUE}
     * 6.  省级审核未通过{@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#IN_PASSED}
     */
    private Integer bigDoseStatus;

    /**
     * 复合条件状态, 年度个人剂量报送记录 状态
     *  0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     *  1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer yearDoseStatus;

    /**
     * 人员信息补全状态, 是否有 职业禁忌症
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer ifOccContraindication;

    /**
     * 人员信息补全状态, 是否有 职业相关疾病
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer ifOccDisease;

    /**
     * 人员信息补全状态, 是否有 疑似职业相关疾病
     * 0. 无 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#REFUSED}
     * 1. 有 {@link cn.belrilia.rho.modules.sys.enums.c.CheckStatusEnum#AWAIT}
     */
    private Integer ifOccDiseasePossible;

    /**
     * 人员信息补全状态, 是否放射负责人
     */
    private Integer ifRaManager;

    /**
     * 人员类型
     * {@link cn.belrilia.rho.modules.dict.enums.StaffTypeEnum}
     */
    private Integer staffType;

    /**
     * 信息补全状态
     * {@link cn.belrilia.rho.modules.sys.enums.c.StaffInformationStatusEnum}
     * */
    private Integer informationStatus;

    /**
     * 未直接设置 cidList 时, 由逗号分隔的 cidListStr 解析得到
     */
    public List<Long> getCidList() {

        // A non-empty cidList always wins over cidListStr. An empty list still falls back to the
        // string, so setting an empty list does not clear the filter.
        if (CollUtil.isEmpty(this.cidList) && StrUtil.isNotEmpty(this.cidListStr)) {
            List<String> split = StrUtil.split(this.cidListStr, ",");
            // Callers get null here, not an empty list, so they must handle both null and empty.
            if (CollUtil.isEmpty(split)) {
                return null;
            }
            // Each call parses the string again and does not store the result in cidList, so "3,7"
            // gives a new list [3, 7] every time. A segment that is not a plain number, such as "
            // 7", throws NumberFormatException.
            return split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
        }

        // When cidListStr is empty, this is the stored list as set, which may be null or empty.
        return this.cidList;
    }


}
