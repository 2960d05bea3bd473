/*
 * Reads change-log rows for one record of one table, restricted to valid rows and optionally
 * narrowed to one field or to a set of fields. A paged variant orders the rows newest edit first.
 * Single log rows are also inserted here. Every query starts from validWrapper, which fixes the
 * data id, table name and valid flag.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.dao.sys.SysChangeLogMapper;
import cn.belrilia.rho.modules.sys.model.sys.param.SysChangeLogListParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysChangeLogService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p> 变更记录表 服务实现类 </p >
 */
@Service
public class SysChangeLogServiceImpl extends ServiceImpl<SysChangeLogMapper, SysChangeLog> implements ISysChangeLogService {

    /**
     * Delegates with a null field, so the logs of all fields for the record come back, in no set
     * order.
     */
    @Override
    public List<SysChangeLog> getChangeLogList(Long dataId, String tableName) {
        return this.getChangeLogList(dataId, tableName, null);
    }

    /**
     * Returns the Page that PageHelper produced for the intercepted query, so the cast holds and
     * the page carries the total count.
     */
    @Override
    public Page<SysChangeLog> getChangeLogList(SysChangeLogListParam param) {
        // startPage applies to the next query on this thread, which is the one built here.
        PageHelper.startPage(param.getPage(), param.getLimit());
        LambdaQueryWrapper<SysChangeLog> wrapper = this.validWrapper(param.getDataId(), param.getTableName());
        if (param.getFieldValue() != null) {
            wrapper.eq(SysChangeLog::getFieldValue, param.getFieldValue());
        }
        // Sorts newest edits first, so each page shows the latest changes.
        wrapper.orderByDesc(SysChangeLog::getEditTime);
        return (Page<SysChangeLog>) this.baseMapper.selectList(wrapper);
    }

    @Override
    public List<SysChangeLog> getChangeLogList(Long dataId, String tableName, String fieldValue) {
        LambdaQueryWrapper<SysChangeLog> wrapper = this.validWrapper(dataId, tableName);
        // A null fieldValue drops this filter, so every valid log for the record and table comes back.
        if (fieldValue != null) {
            wrapper.eq(SysChangeLog::getFieldValue, fieldValue);
        }
        return this.baseMapper.selectList(wrapper);
    }

    /**
     * Matches the logs whose field is any one of fieldValues.
     */
    @Override
    public List<SysChangeLog> getMultiFieldChangeLogList(Long dataId, String tableName, List<String> fieldValues) {
        LambdaQueryWrapper<SysChangeLog> wrapper = this.validWrapper(dataId, tableName);
        wrapper.in(SysChangeLog::getFieldValue, fieldValues);
        return this.baseMapper.selectList(wrapper);
    }

    /**
     * Saves the log exactly as given; no fields are filled in here.
     */
    @Override
    public void addOneSelfCheckInsertLog(SysChangeLog log) {
        this.save(log);
    }

    /**
     * Valid change logs of one record of a table.
     */
    private LambdaQueryWrapper<SysChangeLog> validWrapper(Long dataId, String tableName) {
        // Builds a fresh wrapper on each call, so one caller's extra conditions never leak into
        // another query.
        return Wrappers.lambdaQuery(SysChangeLog.class)
                .eq(SysChangeLog::getDataId, dataId)
                .eq(SysChangeLog::getTableName, tableName)
                .eq(SysChangeLog::getIsValid, Constant.ACTIVE_YES);
    }
}
