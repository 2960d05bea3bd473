package cn.belrilia.rho.modules.company.service.r;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

import java.util.List;

/**
 * <p>
 * 隐患接受记录服务类
 * </p>
 *
 */
public interface IRRiskAcceptanceRecordService extends IService<RRiskAcceptanceRecord> {

    /**
     * 根据sourceIds 获取隐患接受记录
     *
     * @param sourceIds 隐患来源id
     * @return 隐患接受记录
     */
    List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> sourceIds);

    /**
     * 隐患接受整改信息草稿保存
     *
     * @param param RiskAcceptRecordSubmitParam
     */
    void rectificationDraftSave(RiskAcceptRecordSubmitParam param);

    /**
     * 隐患接受整改信息提交
     *
     * @param param RiskAcceptRecordSubmitParam
     */
    void acceptRecordSubmit(RiskAcceptRecordSubmitParam param);

    /**
     * 隐患接受整改信息批量提交
     *
     * @param param RiskAcceptRecordSubmitParam
     */
    List<BaseImportDto> acceptRecordSubmitBatch(RiskAcceptRecordSubmitParam param);
}
