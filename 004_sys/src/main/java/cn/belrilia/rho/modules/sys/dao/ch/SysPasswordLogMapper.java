/*
 * Declares five list queries that map SysOperLogListParam to SysOperLogListVo. The @DS annotation
 * routes every call on this interface to the data source registered as clickhouse. It extends no
 * base mapper, so these five statements are all it offers.
 */
package cn.belrilia.rho.modules.sys.dao.ch;

import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;

/**
 * @Title: SysPasswordLogMapper
 * @Description: 操作日志Mapper
 */
@DS("clickhouse")
public interface SysPasswordLogMapper {

    /**
     * 查询系统操作日志集合
     *
     * @param param 查询参数
     * @return 操作日志集合
     */
    List<SysOperLogListVo> selectOperLogList1(SysOperLogListParam param);

    /**
     * Each variant takes the same param type, so any field its statement reads must exist on
     * SysOperLogListParam.
     */
    List<SysOperLogListVo> selectOperLogList2(SysOperLogListParam param);

    List<SysOperLogListVo> selectOperLogList4(SysOperLogListParam param);

    List<SysOperLogListVo> selectOperLogList10(SysOperLogListParam param);

    List<SysOperLogListVo> selectOperLogList(SysOperLogListParam param);
}
