/*
 * Serves company basic-info warnings for the logged-in company from a remote Dubbo provider. One
 * endpoint returns the full warning object, and the other reduces it to a single status integer.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyErrorInfoProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公司基础信息预警
 *
 */
@RequiredArgsConstructor
@RestController
@RequestMapping("/error/company")
public class CompanyErrorInfoController extends ControllerSupport {

    @DubboReference
    private ICompanyErrorInfoProvider companyErrorInfoProvider;

    /**
     * 查询基础信息
     */
    @GetMapping("/getWarning")
    public ResponseData<CompanyErrorVo> getBaseInfo(CompanyErrInfoParam param) {
        // The request's cid is replaced with the login company's id.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(companyErrorInfoProvider.getErrInfo(param));
    }
    /**
     * 查询信息是否完整
     */
    @GetMapping("/warning")
    public ResponseData<Integer> warning(CompanyErrInfoParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        CompanyErrorVo errInfo = companyErrorInfoProvider.getErrInfo(param);
        // A missing record and a null status both yield 0, and otherwise the stored status is
        // returned. For example, status 2 gives 2 and no record gives 0, so 0 cannot tell "no
        // data" apart from a stored status of 0.
        return ResponseData.success(errInfo == null ? 0 : (errInfo.getInformationStatus() == null ? 0 : errInfo.getInformationStatus()));
    }
}
