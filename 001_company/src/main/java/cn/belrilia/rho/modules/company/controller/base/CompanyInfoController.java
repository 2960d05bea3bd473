/*
 * Serves the logged-in organization's own profile under /companyInfo: base and full info, edits,
 * change logs and liveness records. Every handler that takes a parameter ties it to
 * ShiroUtil.getLoginUserCid(). Reads overwrite the parameter's cid, while writes refuse a body
 * whose id or cid differs. getFullInfo gathers data from local services and Dubbo providers into
 * one BCompanyFullInfoVo and masks contact names and phones before returning it. Edits pass
 * contact fields through DesensitizationUtils before handing them to the company provider.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBLivenessService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.sys.enums.company.CompanyCertCycleEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.BLivenessEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyInfoChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyLivenessIChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyCampusVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyFullInfoVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyChangeLogVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyLivenessChangeLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCertChangeLogProvider;
import cn.belrilia.rho.modules.sys.provider.company.IBCertProvider;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/companyInfo")
@RequiredArgsConstructor
public class CompanyInfoController extends ControllerSupport {
    private final IBCompanyService bCompanyService;
    private final IEdeviceRayService eDeviceRayService;
    private final IEsourceNonSealedService eSourceNonSealedService;
    private final IEsourceSealedService eSourceSealedService;
    private final IBLivenessService livenessService;


    /**
     * Remote providers for certificates, company edits and certificate change logs, bound to
     * services exposed over Dubbo rather than local beans.
     */
    @DubboReference
    private IBCertProvider bCertService;

    @DubboReference
    private ICompanyProvider companyProvider;

    @DubboReference
    private IBCertChangeLogProvider bCertChangeLogService;

    /**
     * 获取机构基础信息
     */
    @ApiEncrypt(response = true)
    @GetMapping(value = "/getBaseInfo")
    public ResponseData<BCompanyVo> getBaseInfo(BCompanyInfoParam param) {
        // Any cid the client sent is replaced with the session's, so a request can only read the
        // caller's own organization.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(bCompanyService.getBaseInfoById(param));
    }

    /**
     * 修改基础信息
     */
    @ApiEncrypt(request = true)
    @PostMapping(value = "/edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_company, title = "医院：信息-编辑医院基础信息")
    public ResponseData<String> edit(@RequestBody BCompanyEditParam param) {
        // The body's id must equal the session cid, otherwise the call fails without editing
        // anything. A body with a null id fails the same way, because equals returns false for
        // null.
        if (!ShiroUtil.getLoginUserCid().equals(param.getId())) {
            return ResponseData.fail();
        }
        // Only these four contact fields go through ignoreSetDesensitizationField before the
        // provider saves the body. The radiation-manager fields masked in getFullInfo are not
        // handled here.
        param.setMainLeaderName(DesensitizationUtils.ignoreSetDesensitizationField(param.getMainLeaderName()));
        param.setMainLeaderTel(DesensitizationUtils.ignoreSetDesensitizationField(param.getMainLeaderTel()));
        param.setLegalName(DesensitizationUtils.ignoreSetDesensitizationField(param.getLegalName()));
        param.setLegalTel(DesensitizationUtils.ignoreSetDesensitizationField(param.getLegalTel()));
        companyProvider.editBaseInfo(param);
        return ResponseData.success();
    }

    /**
     * 获取机构完整信息
     */
    @ApiEncrypt(response = true)
    @GetMapping(value = "/getFullInfo")
    public ResponseData<BCompanyFullInfoVo> getFullInfo(BCompanyInfoParam param) {
        // 去除别人的 Cid
        param.setCid(ShiroUtil.getLoginUserCid());
        // The result is filled field by field after every lookup has run, so a lookup that
        // produced nothing leaves its field null.
        BCompanyFullInfoVo result = new BCompanyFullInfoVo();
        // 获取基础信息
        BCompanyVo baseInfo = bCompanyService.getBaseInfoById(param);
        // 获取分支机构
        List<BCompanyCampusVo> branchList = bCompanyService.getBranchListForCompany(param);
        // 获取证件信息
        BCertVo certInfo = bCertService.getBaseInfoForCompany(param);
        // 射线装置统计
        CmEDeviceRayStatisticsVo deviceRayStatisticsVo = eDeviceRayService.deviceRayStatisticsForCompany(param);
        // 诊疗辐射源数量
        CmESourceNonSealedStatisticsVo cmESourceNonSealedStatisticsVo = null;
        // 核素辐射源数量
        List<CmEDeviceStatisticsVo> sealedSourceStatisticsVo = null;
        // 核医学中心具备核素诊断
        List<CmEDeviceStatisticsVo> includeSealedSourceStatisticsVo = null;

        // The sealed and non-sealed source queries share one try. If one throws, the error is only
        // logged and the later queries are skipped, yet the response still succeeds. For example,
        // if includeSealedSourceStatistics throws, sealedSourceStatisticsVo keeps its list while
        // the include list and non-sealed statistics stay null.
        try {
            sealedSourceStatisticsVo = eSourceSealedService.sealedSourceStatistics(param);
            includeSealedSourceStatisticsVo = eSourceSealedService.includeSealedSourceStatistics(param);
            cmESourceNonSealedStatisticsVo = eSourceNonSealedService.sourceNonSealedStatisticsForCompany(param);

            // Location counts come from a separate query and are merged into the non-sealed
            // statistics object.
            CmESourceNonSealedStatisticsVo location = eSourceNonSealedService.sourceNonSealedStatisticsForCompanyLocation(param);
            // A null non-sealed result is replaced by an empty object so the three location counts
            // can still be set on it.
            cmESourceNonSealedStatisticsVo = cmESourceNonSealedStatisticsVo == null ? new CmESourceNonSealedStatisticsVo() : cmESourceNonSealedStatisticsVo;
            // With no location result, each count becomes 0. Otherwise the A, B and C counts are
            // copied from it unchanged.
            cmESourceNonSealedStatisticsVo.setALocationNum(location == null ? 0 : location.getALocationNum());
            cmESourceNonSealedStatisticsVo.setBLocationNum(location == null ? 0 : location.getBLocationNum());
            cmESourceNonSealedStatisticsVo.setCLocationNum(location == null ? 0 : location.getCLocationNum());
        } catch (Exception e) {
            logger.error(e.toString());
        }

        // 对姓名和手机脱敏
        baseInfo.setMainLeaderName(DesensitizationUtils.desensitized(baseInfo.getMainLeaderName(), DesensitizationType.NAME));
        // Each contact field is replaced by DesensitizationUtils.desensitized, using NAME for
        // names and MOBILE_PHONE for phone numbers. The raw values therefore do not leave this
        // method.
        baseInfo.setMainLeaderTel(DesensitizationUtils.desensitized(baseInfo.getMainLeaderTel(), DesensitizationType.MOBILE_PHONE));
        baseInfo.setLegalName(DesensitizationUtils.desensitized(baseInfo.getLegalName(), DesensitizationType.NAME));
        baseInfo.setLegalTel(DesensitizationUtils.desensitized(baseInfo.getLegalTel(), DesensitizationType.MOBILE_PHONE));
        // The radiation manager's name and phone are masked too, making six masked fields in all.
        baseInfo.setRaManagerName(DesensitizationUtils.desensitized(baseInfo.getRaManagerName(), DesensitizationType.NAME));
        baseInfo.setRaManagerTel(DesensitizationUtils.desensitized(baseInfo.getRaManagerTel(), DesensitizationType.MOBILE_PHONE));

        // The base info stored here is the masked copy from the lines above.
        result.setBCompanyVo(baseInfo);
        result.setBranchList(branchList);
        result.setBCertVo(certInfo);
        result.setCmeDeviceRayStatisticsVo(deviceRayStatisticsVo);
        result.setCmESourceNonSealedStatisticsVo(cmESourceNonSealedStatisticsVo);
        result.setSealedSourceStatisticsVo(sealedSourceStatisticsVo);
        result.setIncludeSealedSourceStatisticsVo(includeSealedSourceStatisticsVo);
        return ResponseData.success(result);
    }

    /**
     * 登记证变更记录
     */
    @GetMapping("/certChangeLog")
    public ResponseData<LayuiGridData<BCertChangeLogVo>> certChangeLog(BCertChangeLogQueryParam param) {
        // The session cid replaces the client's, so the certificate change log is paged only for
        // the caller's organization.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(bCertChangeLogService.getList(param));
    }

    /**
     * 基本信息变更记录
     */
    @GetMapping("/infoChangeLog")
    public ResponseData<LayuiGridData<CompanyChangeLogVo>> getChangeLog(CompanyInfoChangeLogParam param) {
        // The session cid is forced in the same way, so base info change history comes back only
        // for the caller.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(bCompanyService.getChangeLog(param));
    }

    /**
     * 添加 活跃度基本信息
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_company, title = "医院：信息-添加活跃度")
    @PostMapping(value= "/addLivenessInfo")
    public ResponseData addLivenessInfo(@RequestBody BLivenessEditParam param) {
        // Unlike edit, the ownership check compares the body's cid rather than its id. A mismatch
        // or null cid returns fail, and nothing is added.
        if (!ShiroUtil.getLoginUserCid().equals(param.getCid())) {
            return ResponseData.fail();
        }
        // Once the cid matches, the whole body goes to livenessService.addInfo, with no
        // desensitization step like the one in edit.
        livenessService.addInfo(param);
        return ResponseData.success();
    }

    /**
     * 编辑 活跃度基本信息
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_company, title = "医院：信息-编辑活跃度")
    @PostMapping(value= "/editLivenessInfo")
    public ResponseData editLivenessInfo(@RequestBody BLivenessEditParam param) {
        // The same cid check as addLivenessInfo guards the edit, so a caller can only change
        // liveness records under its own cid.
        if (!ShiroUtil.getLoginUserCid().equals(param.getCid())) {
            return ResponseData.fail();
        }
        // The body goes to livenessService.editInfo unchanged after the ownership check.
        livenessService.editInfo(param);
        return ResponseData.success();
    }

    /**
     * 获取活跃度变更记录
     */
    @GetMapping("/livenessChangeLog")
    public ResponseData<LayuiGridData<CompanyLivenessChangeLogVo>> getLivenessChangeLog(CompanyLivenessIChangeLogParam param) {
        // The session cid replaces the client's, so the liveness change log stays limited to the
        // caller's organization.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(livenessService.getLivenessChangeLog(param));
    }


    /**
     * 证件周期类型
     */
    @GetMapping("/type")
    public ResponseData<List<SysParamVo>> getParamList() {
        // The list comes straight from CompanyCertCycleEnum and does not depend on the session, so
        // every caller gets the same certificate cycle options.
        return ResponseData.success(CompanyCertCycleEnum.getParamList());
    }

}
