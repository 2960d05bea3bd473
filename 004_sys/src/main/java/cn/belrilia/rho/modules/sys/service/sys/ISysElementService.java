package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysElement;
import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;

import java.util.List;

/**
 * <p> 核素元素 服务类 </p >
 */
public interface ISysElementService extends IService<SysElement> {

    /**
     * 根据质子数获取中子及元素信息列表
     */
    List<SysElementVo> listNeutronsByProton(SysElementListParam param);
}
