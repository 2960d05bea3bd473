package cn.belrilia.rho.modules.company.service.f.manage;

import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;

/**
 * Declares the same generateThreeTimesProject signature as IFProjectService, but without the
 * IService base.
 */
public interface IFProjectManageService {

    /**
     * Generates a three-times project
     *
     * @param addParam addParam
     * @return 生成的项目
     */
    FProject generateThreeTimesProject(FThreeTimesProjectAddParam addParam);
}
