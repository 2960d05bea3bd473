package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysSettingTable;

/**
 * <p> 用户表格设置 Mapper 接口 </p >
 */
public interface SysSettingTableMapper extends BaseMapper<SysSettingTable> {

}
