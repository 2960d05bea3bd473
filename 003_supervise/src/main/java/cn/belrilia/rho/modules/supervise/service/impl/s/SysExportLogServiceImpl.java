/*
 * Records export operations and lists them for later review. Publishers raise an
 * ExportOperLogEvent, and the listener saves its log entity off the caller's thread. Listing
 * filters by business type, shows the newest entries first and pages the result, so a request
 * without a business type gets an empty page.
 */
package cn.belrilia.rho.modules.supervise.service.impl.s;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.s.SysExportLogMapper;
import cn.belrilia.rho.modules.supervise.service.s.ISysExportLogService;
import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;
import cn.belrilia.rho.modules.sys.model.sys.event.ExportOperLogEvent;
import cn.belrilia.rho.modules.sys.model.sys.param.SysExportLogListParam;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class SysExportLogServiceImpl extends ServiceImpl<SysExportLogMapper, SysExportOperLog> implements ISysExportLogService {

    /**
     * With async execution enabled, this runs on Spring's task executor, so the event publisher
     * does not wait for the insert and does not see a failed save.
     */
    @Async
    @EventListener
    public void addExportLog(ExportOperLogEvent event) {
        save(event.getExportOperLog());
    }

    @Override
    public PageInfo<SysExportOperLog> getExportLogList(SysExportLogListParam param) {
        // A request without a business type returns an empty PageInfo and skips the query.
        if (Objects.isNull(param.getBusinessType())) {
            return new PageInfo<>();
        }
        // Must come directly before list(), so that only this query is paged and PageInfo can read
        // its totals.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<SysExportOperLog> list = list(new LambdaQueryWrapper<SysExportOperLog>()
                .eq(SysExportOperLog::getBusinessType, param.getBusinessType())
                .orderByDesc(SysExportOperLog::getCreateDate));
        return new PageInfo<>(list);
    }
}
