package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysElement;

/**
 * <p> 核素元素 Mapper 接口 </p >
 */
public interface SysElementMapper extends BaseMapper<SysElement> {

}
