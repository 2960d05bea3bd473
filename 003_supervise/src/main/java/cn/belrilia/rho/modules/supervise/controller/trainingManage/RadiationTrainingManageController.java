/*
 * Serves the radiation-protection training archive screens under /radiationTrainingManage: a
 * training list, per-person certificate lists and details, an operation-log list and an Excel
 * export of certificates. Every endpoint requires the train.archives.view permission. Reads go to
 * the training and certificate services, or to the remote operate-log provider, and the results
 * are wrapped in ResponseData. The export reuses the same certificate query as the list endpoint
 * but lifts the page size so that all matching rows are written to the response stream.
 */
package cn.belrilia.rho.modules.supervise.controller.trainingManage;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.core.framework.utils.CustomCellWriteWidthConfig;
import cn.belrilia.rho.modules.supervise.model.c.param.RadiationTrainingParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingListVo;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingService;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import com.alibaba.excel.EasyExcel;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import jakarta.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1302, author = "devuser")
@Api(tags = "在线培训管理档案：放射防护培训档案")
@RestController
@RequestMapping("/radiationTrainingManage")
public class RadiationTrainingManageController extends ControllerSupport {

    /**
     * Training list queries; set only by the constructor.
     */
    private final ICTrainingService trainingService;

    /**
     * Certificate queries shared by the list, detail and export endpoints; set only by the
     * constructor.
     */
    private final ICTrainingCertService trainingCertService;

    /**
     * Resolved as a Dubbo remote reference by field injection, not through the constructor.
     */
    @DubboReference
    private ISysBusinessOperateLogProvider sysBusinessOperateLogProvider;

    @ApiOperation("列表")
    @GetMapping("/getListData")
    @RequiresPermissions("train.archives.view")
    public ResponseData<LayuiGridData<RadiationTrainingListVo>> getRadiationTrainingListData(RadiationTrainingParam param) {
        // A caller that sends no area is limited to the logged-in user's own area; an explicit
        // area is passed through unchanged.
        if (param.getAreaId() == null) {
            param.setAreaId(ShiroUtil.getLoginUserAreaId());
        }
        return ResponseData.success(trainingService.getRadiationTrainingListData(param));
    }

    @ApiOperation("人员证书列表（传sourceTrainingId）")
    @GetMapping("/getTrainingCertList")
    @RequiresPermissions("train.archives.view")
    public ResponseData<LayuiGridData<RadiationTrainingCertVo>> getTrainingCertList(CTrainingCertPageParam param) {
        // Returns one page of certificate rows; export calls this same service method with a
        // raised limit.
        return ResponseData.success(trainingCertService.getTrainingCertList(param));
    }

    @ApiOperation("人员证书详情")
    @GetMapping("/getTrainingCertDetail")
    @RequiresPermissions("train.archives.view")
    public ResponseData<RadiationTrainingCertVo> getTrainingCertDetail(IdParam param) {
        // Looks up the certificate by the id in the request; no id check is done here.
        return ResponseData.success(trainingCertService.getTrainingCertDetail(param.getId()));
    }

    @ApiOperation("操作记录列表")
    @GetMapping("/getOperateLogListData")
    @RequiresPermissions("train.archives.view")
    public ResponseData<LayuiGridData<SysBusinessOperateLog>> getOperateLogListData(SysBusinessOperateLogParam param) {
        // Overwrites any module value the client sent, so this endpoint only ever pages through
        // radiation-training log entries.
        param.setModule(SysBusinessOperateLogModuleEnum.RADIATION_TRAIN_1.getValue());
        return ResponseData.success(sysBusinessOperateLogProvider.getPageListData(param));
    }


    /**
     * Streams an .xlsx of every certificate matching the filters straight to the HTTP response
     * instead of returning ResponseData.
     */
    @ApiOperation("导出")
    @GetMapping(value = "export", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    @RequiresPermissions("train.archives.view")
    public void export(HttpServletResponse response, CTrainingCertPageParam param) {
        // 手动设定分页信息
        param.setLimit(Integer.MAX_VALUE);
        // 查询列表数据
        List<RadiationTrainingCertVo> list = trainingCertService.getTrainingCertList(param).getData();
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            // 这里URLEncoder.encode可以防止中文乱码 当然和easyexcel没有关系
            String fileName = URLEncoder.encode(String.format("放射卫生培训人员证书信息表%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8").replaceAll("\\+", "%20");
            // The filename*=utf-8'' form tells the browser the name is percent-encoded UTF-8, so
            // the Chinese file name survives the header.
            response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName);

            // Column headers and order come from the RadiationTrainingCertVo class; rows are
            // written to the response output stream, so headers must be set before this call.
            EasyExcel.write(response.getOutputStream(), RadiationTrainingCertVo.class)
                    .registerWriteHandler(new CustomCellWriteWidthConfig())
                    .sheet("Sheet1").relativeHeadRowIndex(0)
                    .doWrite(list);
        } catch (Exception e) {
            // Any encoding or I/O failure is printed and rethrown unchecked, so the request fails
            // rather than silently returning a partial file.
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

    }

    /**
     * Constructor injection for the two services; the Dubbo provider is injected separately into
     * its field.
     */
    public RadiationTrainingManageController(ICTrainingService trainingService, ICTrainingCertService trainingCertService) {
        this.trainingService = trainingService;
        this.trainingCertService = trainingCertService;
    }

}
