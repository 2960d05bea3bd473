package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;

/**
 * 培训与证书的关系 提供者
 */
public interface ITrainingCertProvider {

    /**
     * 关联关系处理
     *
     * @param addDto
     */
    void addRelatedRelationships(TrainingRelationshipParam addDto);

    /**
     * 获取可选择的人员列表
     *
     * @param queryParam
     * @return
     */
    LayuiGridData<StaffCertChooseListVo> getStaffCertChooseList(StaffCertChooseListParam queryParam);
}
