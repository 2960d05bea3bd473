/*
 * Risk contract covering generation of risks in batches from common parameters and their
 * resolution, either by a list of ids or by a parameter object. It also switches warning status
 * for source or basic data, records acceptance history one at a time or in batch, and serves paged
 * queries of acceptance history and check organisations. Callers choose the resolveRiskOfCommon
 * overload by argument type: a List of ids or a ResolveRiskForCommonParam.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.c.param.CheckOrgChooseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.ThirdOrgVo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.SearchRiskParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;

import java.util.List;

/**
 * 隐患
 */
public interface IRiskProvider {

    /**
     * 通用隐患生成
     */
    void genRiskOfCommon(List<AddRiskForCommonParam> addRiskForCommonParams);

    /**
     * 通用隐患消除
     */
    void resolveRiskOfCommon(List<Long> id);

    /**
     * 通用隐患消除
     */
    void resolveRiskOfCommon(ResolveRiskForCommonParam param);

    /**
     * 根据源数据id修改隐患生成状态
     */
    void searchAndChangeSourceRiskWarningStatus(RiskMangerGenParam riskMangerGenParam);

    /**
     * Counterpart of searchAndChangeSourceRiskWarningStatus with the same parameter type; the
     * names differ only in Basic versus Source.
     */
    void searchAndChangeBasicRiskWarningStatus(RiskMangerGenParam riskMangerGenParam);

    /**
     * Returns RRiskBasicSource entities, not view objects, selected by a SearchRiskParam.
     */
    List<RRiskBasicSource> listRiskSourceAboutPhysical(SearchRiskParam param);

    /**
     * 保存隐患接受记录
     * @param recordHistory
     */
    void saveRiskAcceptanceRecordHistory(RRiskAcceptanceRecord recordHistory);

    /**
     * Batch form of saveRiskAcceptanceRecordHistory, taking a list of the same entity type.
     */
    void saveBatchRiskAcceptanceRecordHistory(List<RRiskAcceptanceRecord> recordHistories);

    /**
     * Paged LayuiGridData of acceptance history; getHistoryAcceptRecord below returns one entry of
     * the same view type by id.
     */
    LayuiGridData<RiskAcceptanceHistoryVo> listAcceptanceHistory(RiskQueryCommonParam param);


    /**
     * 获取隐患接受列表
     * @param sourceId 源数据ID
     * @return
     */
    List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId);


    /**
     * 获取隐患检查单位列表选择
     * @param param
     * @return
     */
    LayuiGridData<ThirdOrgVo> getCheckOrgChooseList(CheckOrgChooseQueryParam param);

    /**
     * 获取隐患历史接受记录
     * @param id
     * @return
     */
    RiskAcceptanceHistoryVo getHistoryAcceptRecord(Long id);

    /**
     * 通过业务子模块id&业务id删除隐患
     * @param bizCode
     * @param parentId
     */
    void delRiskBySubBusinessId(Long bizCode,Long parentId);

}
