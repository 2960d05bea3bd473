/*
 * Serves the company-side license-change screens: it lists and shows change records, submits a
 * change request, and loads the certificate and company details a change form needs. It also lists
 * devices and their room tree, exports the device list as an xlsx download, and checks an uploaded
 * spreadsheet of devices against the company's devices. Every handler except the certificate one
 * first overwrites the request parameter's cid with the logged-in user's company id, so a cid sent
 * by the client is ignored. The certificate handler passes that id directly instead. Change,
 * certificate and company data come from Dubbo providers, devices from the local device service,
 * and uploaded files from the file provider plus OSS.
 */
package cn.belrilia.rho.modules.company.controller.license;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.easyexcel.DeviceForLicenseImportListener;
import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseDeviceParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCertProvider;
import cn.belrilia.rho.modules.sys.provider.company.IChangeLicenseProvider;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.converters.longconverter.LongStringConverter;

import jakarta.servlet.http.HttpServletResponse;

import java.io.InputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 许可变更
 */
@RestController
@RequestMapping("/change/license")
@RequiredArgsConstructor
public class ChangeLicenseController extends ControllerSupport {

    /**
     * Remote Dubbo reference that performs list, detail and apply for change records.
     */
    @DubboReference
    private IChangeLicenseProvider changeLicenseProvider;

    @DubboReference
    private IBCertProvider companyCertProvider;

    @DubboReference
    private ICompanyProvider companyProvider;

    /**
     * Local Spring bean, unlike the Dubbo references. The listing, room-tree, export and
     * spreadsheet-check handlers all read devices through it.
     */
    @Autowired
    private IEdeviceService deviceService;


    /**
     * Resolves an uploaded file id to a record whose full OSS URL is then streamed.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    /**
     * Only final field, so the Lombok constructor injects it; the other fields are filled by field
     * injection.
     */
    private final OssClientBean ossClientBean;

    /**
     * 分页后查询全部数据
     *
     * @param ChangeLicenseParam ChangeLicenseParam
     * @return ResponseData<LayuiGridData < ChangeLicenseListVo>>
     */
    @GetMapping("/changeLicenseList")
    public ResponseData<LayuiGridData<ChangeLicenseListVo>> getChangeLicenseList(ChangeLicenseParam ChangeLicenseParam) {
//        判断权限
        ChangeLicenseParam.setCid(ShiroUtil.getLoginUserCid());
        // Paging values pass through unchanged; only cid is forced.
        return ResponseData.success(changeLicenseProvider.getChangeLicenseList(ChangeLicenseParam));
    }

    /**
     * 单条信息查询
     *
     * @param ChangeLicenseParam ChangeLicenseParam
     * @return ResponseData<ChangeLicenseListVo>
     */
    @GetMapping("/info")
    public ResponseData<ChangeLicenseListVo> getInfo(ChangeLicenseParam ChangeLicenseParam) {
//        判断权限
        ChangeLicenseParam.setCid(ShiroUtil.getLoginUserCid());
        // The provider receives the same parameter type as the list call, so which record comes
        // back depends on the other fields with cid fixed to the user's company.
        return ResponseData.success(changeLicenseProvider.getInfo(ChangeLicenseParam));
    }

    /***
     * 申请变更
     * @param param BChangeLicenseGenParam
     * @return ResponseData<String>
     */
    @PostMapping("/apply")
    public ResponseData<String> applyChange(@RequestBody BChangeLicenseGenParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // Nothing is returned from the provider; a failure can reach the client only as an
        // exception, otherwise the response is an empty success.
        changeLicenseProvider.applyChange(param);
        return ResponseData.success();
    }

    /***
     * 查询证书信息
     * @return ResponseData<BCertVo>
     */
    @GetMapping("/cert")
    public ResponseData<BCertVo> getBaseInfoForChangeLicense() {
        // Takes no request parameter: the company id of the session is the whole query.
        return ResponseData.success(companyCertProvider.getBaseInfoForChangeLicense(ShiroUtil.getLoginUserCid()));
    }

    /***
     * 查询企业信息
     * @return ResponseData<BCompanyVo>
     */
    @GetMapping("/company")
    public ResponseData<BCompanyVo> getBaseInfoForLicense() {
        return ResponseData.success(companyProvider.getBaseInfoForLicense(ShiroUtil.getLoginUserCid()));
    }

    /**
     * 查询设备
     *
     * @param param BChangeLicenseDeviceParam
     * @return ResponseData<LayuiGridData < EDeviceForLicenseVo>>
     */
    @GetMapping("/listDeviceForLicense")
    public ResponseData<LayuiGridData<EDeviceForLicenseVo>> listDeviceForLicense(BChangeLicenseDeviceParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // The same service call backs the export and spreadsheet-check handlers, which differ only
        // by lifting the page limit.
        return ResponseData.success(deviceService.listDeviceForLicense(param));
    }

    /**
     * 查询设备房间树
     *
     * @param param BChangeLicenseDeviceParam
     * @return ResponseData<List < ERelationDto>>
     */
    @GetMapping("/listRoomForLicenseDevice")
    public ResponseData<List<ERelationDto>> listRoomForLicenseDevice(BChangeLicenseDeviceParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(deviceService.listRoomForLicenseDevice(param));
    }

    /**
     * 导出设备
     *
     * @param response HttpServletResponse
     * @param param    BChangeLicenseDeviceParam
     */
    @PostMapping(value = "/exportDeviceForLicense", produces = "application/octet-stream")
    public void exportDeviceForLicense(HttpServletResponse response, @RequestBody BChangeLicenseDeviceParam param) {
        // Raising the limit to Integer.MAX_VALUE makes the paged query return every matching
        // device in one page, so the export is not cut to the page the client asked for.
        param.setLimit(Integer.MAX_VALUE);
        param.setCid(ShiroUtil.getLoginUserCid());
        LayuiGridData<EDeviceForLicenseVo> layuiGridData = deviceService.listDeviceForLicense(param);
        List<EDeviceForLicenseVo> list = layuiGridData.getData();
        try {
            //定义excel的类型
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // Headers and content type must be set before the body is written through the output
            // stream below, or they are not sent.
            response.setCharacterEncoding("utf-8");
            //设置下载的文件名
            String fileName = URLEncoder.encode(String.format("设备清单%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8")
                    .replaceAll("\\+", "%20");
            // URLEncoder form-encodes spaces as '+', so they were turned into %20 above, keeping
            // the non-ASCII name readable. The name ends with today's date in yyyyMMdd form, e.g.
            // 设备清单 followed by eight digits and .xlsx.
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);
            //指定要导出表格的class
            EasyExcel.write(response.getOutputStream(), EDeviceForLicenseVo.class)
                    .registerConverter(new LongStringConverter())
                    .sheet("Sheet1").doWrite(list);
        } catch (Exception e) {
            logger.error("Exception:{}", e);
            // Any failure from the stream, encoding or the EasyExcel write is logged and surfaced
            // as one generic export-failed service error.
            throw new ServiceException("设备清单导出失败");
        }
    }

    /**
     * 反馈设备编号
     *
     * @param param BChangeLicenseDeviceParam
     * @return ResponseData<List < EDeviceForLicenseVo>>
     */
    @GetMapping("/feedbackDeviceIdForLicense")
    public ResponseData<List<EDeviceForLicenseVo>> feedbackDeviceIdForLicense(BChangeLicenseDeviceParam param) {
        // The file id comes from the request. A missing record stops the request before any OSS
        // read.
        SysFileVo file = sysFileProvideService.getFileById(param.getFileId());
        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }
        //导入的数组
        List<EDeviceForLicenseVo> rst = new ArrayList<>();
        //oss流读取
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
            inputStream.close();
//            根据权限获取设备数组
            param.setLimit(Integer.MAX_VALUE);
            param.setCid(ShiroUtil.getLoginUserCid());
            // Full list of the company's devices (limit lifted as in export), used as the
            // reference set against which each spreadsheet row is judged.
            LayuiGridData<EDeviceForLicenseVo> layuiGridData = deviceService.listDeviceForLicense(param);
            List<EDeviceForLicenseVo> list = layuiGridData.getData();
            // Index by device id for lookup by the listener. Collectors.toMap throws
            // IllegalStateException on duplicate ids, which the catch below turns into the
            // import-failed error.
            Map<Long, EDeviceForLicenseVo> map = list.stream().collect(Collectors.toMap(temp -> temp.getId(), temp -> temp));
            //指定行解析的类
            DeviceForLicenseImportListener readListener =
                    new DeviceForLicenseImportListener(deviceService, param, map);
            //解析
            excelReader.read(EasyExcel.readSheet("Sheet1")
                    .headRowNumber(1)
                    .head(EDeviceForLicenseVo.class).registerReadListener(readListener).build());
//            读取结果
            List<EDeviceForLicenseVo> failList = readListener.getFailList();
            // A single failed row rejects the whole upload; no partial success list is returned.
            // This exception is also caught below and replaced by the generic import-failed
            // message.
            if (!failList.isEmpty()) {
                throw new ServiceException("请勿导入不符合的数据");
            }
            // Only reached when every row passed, so the result is the listener's full success
            // list.
            rst = readListener.getSuccessList();
        } catch (Exception e) {
            // Every failure inside the try, including the rejected-rows case, reaches the client
            // as the same message; the logged exception keeps the cause.
            logger.error("设备许可批量导入失败", e);
            throw new ServiceException("设备许可批量导入失败");
        }
        return ResponseData.success(rst);
    }
}
