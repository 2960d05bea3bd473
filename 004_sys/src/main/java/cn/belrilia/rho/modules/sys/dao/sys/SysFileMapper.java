package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;

/**
 * <p> 文件 Mapper 接口 </p >
 */
public interface SysFileMapper extends BaseMapper<SysFile> {

}
