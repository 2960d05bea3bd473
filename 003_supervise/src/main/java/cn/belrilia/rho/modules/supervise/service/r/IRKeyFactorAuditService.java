package cn.belrilia.rho.modules.supervise.service.r;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditParam;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditSearchParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditDetailVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditStatisticsVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditVo;

import java.util.List;

/**
 * Service for RKeyFactorAudit records. Only the audit list is paged. The video and recording count
 * statistics are a plain List keyed by risk basic ID and statistic type. The audit action returns
 * nothing.
 */
public interface IRKeyFactorAuditService extends IService<RKeyFactorAudit> {
    /**
     * 关键要素审核列表
     * @param param  查询参数
     * @return       关键要素审核列表
     */
    LayuiGridData<RKeyFactorAuditVo> getListData(RKeyFactorAuditSearchParam param);

    /**
     * 关键要素审核详情
     * @param id    关键要素审核ID
     * @return      关键要素审核详情
     */
    RKeyFactorAuditDetailVo getDetail(Long id);

    /**
     * 关键要素审核统计视频及录音数量
     * @param basicId   风险信息ID
     * @param type      统计类型参数
     * @return   关键要素审核统计视频及录音数量
     */
    List<RKeyFactorAuditStatisticsVo> getRKeyFactorAuditStatisticsVoList(Long basicId, Integer type);

    /**
     * 关键要素审核具体操作
     * @param param 关键要素审核具体操作参数
     */
    void audit(RKeyFactorAuditParam param);
}
