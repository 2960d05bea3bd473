package cn.belrilia.rho.modules.company.service.r;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseImportDto;

import java.util.List;

/**
 * <p>
 * 隐患基础数据服务类
 * </p>
 *
 */
public interface IRRiskBasicSourceService extends IService<RRiskBasicSource> {


    /**
     * 隐患接受（整改信息）提交，批量修改关联的隐患来源数据状态
     *
     * @param param RiskAcceptRecordSubmitParam
     */
    void updateBatchByAcceptRecordSubmit(RiskAcceptRecordSubmitParam param);

    /**
     * 历史来源
     * 根据风险级别id（子type）查看是重大隐患/一般隐患
     *
     * @param param RiskQueryParam
     */
    LayuiGridData<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam param);

    /**
     * 获取当前企业最新的未解决的人员培训隐患
     *
     * @param type 类型（9安全生产 20人员培训）
     * @param cid  当前企业id
     */
    List<RRiskBasicSource> getSelfCheckRisk(Integer type, Long cid);

    /**
     * 根据id查询 RRiskBasicSource
     *
     * @param selectedIds 隐患来源
     * @param riskType    风险类型
     * @return 隐患来源
     */
    List<RRiskBasicSource> getRiskBasicSourceListByIds(List<Long> selectedIds, Long riskType);

    /**
     * 隐患排查-批量选择隐患导入
     * 隐患导入  一定是备案后的id -- 前端控制
     *
     * @param data      待插入的数据
     * @param type      隐患类型
     * @param basicType 隐患类型（主或子）
     */
    void checkRiskBatchChooseImportData(List<RiskBatchChooseImportDto> data, Integer type, Integer basicType);

    /**
     * 人员培训考试提交->生成隐患来源
     *
     * @param cTrainingCert 人员培训
     */
    void updateRiskByTrainingCertSubmit(CTrainingCert cTrainingCert);

    /**
     * 根据来源id和cid删除 RRiskBasicSource
     *
     * @param id  来源id
     * @param cid cid
     */
    void deleteByBaseIdAndCid(Long id, Long cid);

    /**
     * 获取未解决隐患
     * 根据 type、cid
     *
     * @param type 类型
     * @param cid  cid
     */
    RRiskBasicSource getUnResolveSelfCheckRisk(Integer type, Long cid);
}
