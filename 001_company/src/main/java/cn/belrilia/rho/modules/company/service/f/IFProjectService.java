package cn.belrilia.rho.modules.company.service.f;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectEditParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

/**
 * <p>
 * 专项整治项目 服务类
 * </p>
 *
 */
public interface IFProjectService extends IService<FProject> {

    /**
     * Gets the paged list of three-times projects
     *
     * @param queryParam queryParam
     * @return 项目分页列表
     */
    LayuiGridData<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam queryParam);

    /**
     * Gets the details of a three-times project
     *
     * @param detailQueryParam detailQueryParam
     * @return 项目详情
     */
    FThreeTimesProjectDetailVo getDetailByProjectId(ThreeProjectDetailQueryParam detailQueryParam);

    /**
     * Edits a three-times project
     *
     * @param editParam editParam
     */
    void editThreeTimesProject(FThreeTimesProjectEditParam editParam);

    /**
     * Submits a three-times project
     *
     * @param editParam editParam
     */
    void submitThreeTimesProject(FThreeTimesProjectEditParam editParam);

    /**
     * Generates a three-times project
     *
     * @param addParam addParam
     * @return 生成的项目
     */
    FProject generateThreeTimesProject(FThreeTimesProjectAddParam addParam);
}
