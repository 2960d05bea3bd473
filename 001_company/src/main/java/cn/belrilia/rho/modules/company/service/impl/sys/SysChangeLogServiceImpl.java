/*
 * Reads the change-log entries for one record of one table and returns a reduced set of columns.
 * It keeps only entries marked active and can narrow them to one field value. The query is built
 * with a MyBatis-Plus lambda wrapper and run through the inherited base mapper.
 */
package cn.belrilia.rho.modules.company.service.impl.sys;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.sys.SysChangeLogMapper;
import cn.belrilia.rho.modules.company.service.sys.ISysChangeLogService;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysChangeLogServiceImpl extends ServiceImpl<SysChangeLogMapper, SysChangeLog> implements ISysChangeLogService {

    @Override
    public List<SysChangeLog> getChangeLogList(Long dataId, String tableName, String fieldValue) {
        LambdaQueryWrapper<SysChangeLog> wrapper = Wrappers.lambdaQuery(SysChangeLog.class);
        // Every returned row must match dataId and tableName and have isValid equal to
        // Constant.ACTIVE_YES, so entries with any other isValid value are excluded.
        wrapper.eq(SysChangeLog::getDataId, dataId)
                .eq(SysChangeLog::getTableName, tableName)
                .eq(SysChangeLog::getIsValid, Constant.ACTIVE_YES);
        // A null fieldValue drops this filter, which returns changes for all fields; an empty
        // string is still applied as an equality condition.
        if (fieldValue != null) {
            wrapper.eq(SysChangeLog::getFieldValue, fieldValue);
        }
        // This limits the SELECT to the listed columns, so properties not listed, such as isValid,
        // are left unset on the returned objects.
        wrapper.select(
                SysChangeLog::getUserId,
                SysChangeLog::getUsername,
                SysChangeLog::getTableName,
                SysChangeLog::getDataId,
                SysChangeLog::getOperation,
                SysChangeLog::getFieldName,
                SysChangeLog::getFieldValue,
                SysChangeLog::getBeforeValue,
                SysChangeLog::getAfterValue,
                SysChangeLog::getContent,
                SysChangeLog::getEditTime,
                SysChangeLog::getBatchCode);
        // MyBatis-Plus returns an empty list rather than null when nothing matches. No ORDER BY is
        // added, so rows come back in whatever order the database yields.
        return this.baseMapper.selectList(wrapper);
    }

    @Override
    public LayuiGridData<GEquipmentSelfCheckLogListVo> getSelfCheckLogList(GEquipmentSelfCheckListParam param) {
        return null;
    }
}
