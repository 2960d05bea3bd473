package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysChangeLogListParam;

import com.github.pagehelper.Page;

import java.util.List;

/**
 * <p> 变更记录表 服务类 </p >
 */
public interface ISysChangeLogService extends IService<SysChangeLog> {

    /**
     * 一条记录的全部有效变更日志
     */
    List<SysChangeLog> getChangeLogList(Long dataId, String tableName);

    /**
     * 分页获取变更日志
     */
    Page<SysChangeLog> getChangeLogList(SysChangeLogListParam param);

    /**
     * 一条记录某一字段的有效变更日志；fieldValue为null时不按字段过滤
     */
    List<SysChangeLog> getChangeLogList(Long dataId, String tableName, String fieldValue);

    /**
     * 一条记录多个字段的有效变更日志
     */
    List<SysChangeLog> getMultiFieldChangeLogList(Long dataId, String tableName, List<String> fieldValues);

    /**
     * 新增一条自主检查新增日志
     */
    void addOneSelfCheckInsertLog(SysChangeLog log);
}
