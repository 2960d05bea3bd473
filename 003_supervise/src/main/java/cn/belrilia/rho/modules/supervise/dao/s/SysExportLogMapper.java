/*
 * Data-access interface for SysExportOperLog records that adds nothing beyond the inherited
 * BaseMapper operations.
 */
package cn.belrilia.rho.modules.supervise.dao.s;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;

public interface SysExportLogMapper extends BaseMapper<SysExportOperLog> {
}
