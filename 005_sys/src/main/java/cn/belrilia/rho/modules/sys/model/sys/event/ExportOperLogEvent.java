/*
 * Spring application event that hands a SysExportOperLog record to listeners; the source must be
 * non-null, as ApplicationEvent requires.
 */
package cn.belrilia.rho.modules.sys.model.sys.event;

import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;

import lombok.Getter;

import org.springframework.context.ApplicationEvent;

/**
 * @Description 导出结果记录事件
 */
@Getter
public class ExportOperLogEvent extends ApplicationEvent {

    private final SysExportOperLog exportOperLog;

    /**
     * The record is kept as passed, not copied.
     */
    public ExportOperLogEvent(Object source, SysExportOperLog exportOperLog) {
        super(source);
        this.exportOperLog = exportOperLog;
    }
}
