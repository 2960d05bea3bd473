/*
 * Serves one paged read endpoint for export operation logs: it passes the query parameters to the
 * local export log service and wraps the returned list in a grid object.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.service.s.ISysExportLogService;
import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysExportLogListParam;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/sys/exportLog")
@Validated
public class SysExportLogController extends ControllerSupport {

    /**
     * Set once through the constructor; Spring injects through it because it is the class's only
     * constructor.
     */
    private final ISysExportLogService sysExportLogService;

    @GetMapping("getPage")
    public ResponseData<LayuiGridData<SysExportOperLog>> getExportLogPage(SysExportLogListParam param){
        // The service supplies the rows, and the LayuiGridData constructor builds the grid reply
        // from that list.
        return ResponseData.success(new LayuiGridData<>(sysExportLogService.getExportLogList(param)));
    }
    public SysExportLogController(ISysExportLogService sysExportLogService) {
        this.sysExportLogService = sysExportLogService;
    }

}
