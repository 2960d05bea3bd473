package cn.belrilia.rho.modules.supervise.service.f;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

/**
 * <p>
 * F-3次送检企业信息表（企业信息、送检日期） 服务类
 * </p>
 */
public interface IFProjectDetailService extends IService<FProjectDetail> {

    /**
     * 获取指定项目下的三次送检企业列表
     *
     * @param param
     * @return
     */
    public List<FProjectDetail> getList(ThreeProjectQueryParam param);
}
