package cn.belrilia.rho.modules.supervise.service.f;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

/**
 * <p>
 * F-三次送检项目表（送检日期、审核状态、派单状态） 服务类
 * </p>
 */
public interface IFProjectService extends IService<FProject> {

    /**
     * 获取三次送检项目
     *
     * @param param
     * @return
     */
    public LayuiGridData<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam param);

    /**
     * 获取项目详情
     *
     * @param param
     * @return
     */
    public FThreeTimesProjectDetailVo getDetailByProjectId(ThreeProjectDetailQueryParam param);

    /**
     * 根据条件更新项目状态
     *
     * @param projectId
     * @param beforeStatus
     */
    public void updateStatusById(Long projectId, Integer beforeStatus);

    /**
     * 生成一个三次送检项目
     *
     * @param param
     */
    public void generateThreeTimesProject(FThreeTimesProjectAddParam param);

}
