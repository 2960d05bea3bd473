package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.param.RadiationTrainingParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingListVo;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;

import java.util.Date;

/**
 * <p>
 * 业务与培训管理情况
 * </p>
 *
 */
public interface ICTrainingService extends IService<CTraining> {
    /**
     * 获取辐射培训情况统计信息列表
     * @param params
     * @return
     */
    LayuiGridData<RadiationTrainingListVo> getRadiationTrainingListData(RadiationTrainingParam params);

    /**
     * 同步数据
     */
    void trainingDataSync(Date date);


    /**
     * 更新变更培训证书培训记录表
     *
     */
    void trainingChangeRecordDataSync(Date date);
}
