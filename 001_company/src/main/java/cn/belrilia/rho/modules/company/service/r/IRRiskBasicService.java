/*
 * Declares risk queries over RRiskBasic records. These cover paged Layui grid lists, menu and
 * resolution statistics, lists of risks added since a last-view time, source histories and an
 * export list. Most of them take the same RiskQueryParam, so a change to its fields reaches lists,
 * statistics and exports alike.
 */
package cn.belrilia.rho.modules.company.service.r;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskMenuStatisticsVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionStatisticsVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;

import java.util.List;

/**
 * <p>
 * 隐患基础数据服务类
 * </p>
 *
 */
public interface IRRiskBasicService extends IService<RRiskBasic> {

    /**
     * Returns one page of list items wrapped for a Layui grid.
     */
    LayuiGridData<RiskResolutionListItemVo> getRiskListData(RiskQueryParam param);

    /**
     * 隐患排查按钮下的隐患数，已发布措施方案汇总表隐患数
     * 安全生产风险分析按钮下的已发布安全生产风险辨识、A系列、A1、A2、A3隐患数
     *
     * @param lastViewTime 上一次查看时间，查询条件为大于该时间的是本期新增
     */
    RiskMenuStatisticsVo getRiskMenuStatisticsVo(Long lastViewTime);

    /**
     * 隐患排查/安全生产风险分析隐患落实各状态数量，A1，A2，A3隐患数等汇总
     *
     * @param param 统计参数（A系列 type：10，隐患排查 type：11）
     */
    RiskResolutionStatisticsVo getRiskResolutionStatisticsData(RiskQueryParam param);

    /**
     * 获取本期新增隐患清单
     *
     * @param lastViewTime 上一次查看时间，查询条件为大于该时间的是本期新增
     * @param riskCategory 风险: 0重大隐患, 1一般隐患
     * @param type         风险类型（7常规隐患 9安全生产 20人员培训）
     */

    List<RiskDetailListItemVo> getRiskDetailListData(Long lastViewTime, Integer riskCategory, Long type);

    /**
     * 获取历史隐患列表
     */
    LayuiGridData<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam param);


    RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam param);

    /**
     * The elements are untyped here, so callers must know the element type the implementation puts
     * in the list.
     */
    List<?> getExportListSourceByRiskId(RiskQueryParam param);
}
