/*
 * Exposes training certificate operations as a Dubbo service, forwarding each call to the training
 * cert service inside a Spring transaction.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainingCertProviderImpl implements ITrainingCertProvider {

    @Autowired
    private ICTrainingCertService trainingCertService;

    /**
     * Replaces the read-only default with a read-write transaction, without which this write would
     * run read-only.
     */
    @Transactional
    @Override
    public void addRelatedRelationships(TrainingRelationshipParam param) {
        trainingCertService.addRelatedRelationships(param);
    }

    /**
     * Inherits the class's read-only transaction.
     */
    @Override
    public LayuiGridData<StaffCertChooseListVo> getStaffCertChooseList(StaffCertChooseListParam param){
        return trainingCertService.getStaffCertChooseList(param);
    }
}
