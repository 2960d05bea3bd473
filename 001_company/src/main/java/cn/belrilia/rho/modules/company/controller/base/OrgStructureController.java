/*
 * Endpoints for a hospital's organization structure: its addresses, department tree, staff per
 * department, department create/edit/delete and department statistics. Several handlers take the
 * company id from the logged-in user rather than from the request. The write paths check ownership
 * before calling the remote org provider: a new department must point at an address of the login
 * company, and an edited or removed one is checked against the login company by checkOwnOrg.
 * Results from local services and Dubbo providers are wrapped in ResponseData.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgStatisticsParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgStatisticsVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCmPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.OrgStaffListVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.provider.company.IOrgProvider;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 组织架构
 */
@RestController
@RequestMapping("/orgStructure")
@RequiredArgsConstructor
public class OrgStructureController {

    private final IBOrgService bOrgService;

    /**
     * Constructor-injected address provider used by addInfo to load a single address; getAddress
     * uses the Dubbo reference addressProvider instead.
     */
    private final IBCompanyAddressProvider companyAddressProvider;

    private final IBCompanyService companyService;

    private final ICStaffBaseInfoService cStaffBaseInfoService;

    /**
     * Dubbo proxy of the same interface type, used only to list address views in getAddress.
     */
    @DubboReference
    private IBCompanyAddressProvider addressProvider;

    @DubboReference
    private IOrgProvider orgProvider;


    /**
     * 获取地址列表
     *
     * @param cid 公司id
     * @return
     */
    @GetMapping("/getAddress")
    public ResponseData<List<CompanyAddressVo>> getAddress(Long cid) {
        // The requested cid must belong to the same hospital as the login company; otherwise the
        // lookup is refused with "无法查看其他医院信息".
        boolean sameHospital = companyService.isSameHospital(cid, ShiroUtil.getLoginUserCid());
        if (!sameHospital) {
            throw new ServiceException("无法查看其他医院信息");
        }
        return ResponseData.success(addressProvider.getAddressVoList(cid));
    }

    /**
     * 获取组织树
     *
     * @param param
     * @return
     */
    @GetMapping("/getTree")
    public ResponseData<List<Tree<String>>> getTree(BOrgInfoParam param) {
        // cid is replaced with the login company before the same-hospital check and the tree
        // lookup.
        param.setCid(ShiroUtil.getLoginUserCid());
        boolean sameHospital = companyService.isSameHospital(param.getCid(), ShiroUtil.getLoginUserCid());
        if (!sameHospital) {
            throw new ServiceException("无法查看其他医院信息");
        }
        return ResponseData.success(bOrgService.getTree(param));
    }

    /**
     * 根据机构编号查询人员列表
     *
     * @param param
     * @return
     */
    @ApiEncrypt(request = true, response = true)
    @PostMapping("/getStaffList")
    public ResponseData<LayuiGridData<List<OrgStaffListVo>>> getStaffList(@RequestBody StaffCmPageParam param) {
        // Request and response bodies are both marked for encryption; the param reaches the
        // service without a company id set here.
        return ResponseData.success(cStaffBaseInfoService.getListForOrg(param));
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData<cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo>
     * @Description 添加组织机构信息
     */

    @Log(type = LogTypeEnum.type_opt_add, title = "医院：组织架构-新增", logModule = LogModuleTypeEnum.com_base_org)
    @PostMapping("/addInfo")
    public ResponseData<BOrgVo> addInfo(@RequestBody BOrgEditParam param) {
        // Sets the owning company from the session; the address ownership check below compares
        // against it.
        param.setCid(ShiroUtil.getLoginUserCid());

        if (param.getSubCid() == null) {
            throw new ServiceException("地址id不能为空");
        }

        // subCid is treated as an address id; a missing address row is rejected next with "地址不存在".
        BCompanyAddress companyAddress = companyAddressProvider.getAddressById(param.getSubCid());

        if (companyAddress == null) {
            throw new ServiceException("地址不存在");
        }

        // Rejects an address of another company, e.g. login cid 5 with an address whose cid is 7
        // fails, while both 5 passes.
        if (!param.getCid().equals(companyAddress.getCid())) {
            throw new ServiceException("该地址与部门不匹配，操作失败");
        }


        return ResponseData.success(orgProvider.addInfo(param));
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData<cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo>
     * @Description 编辑组织信息
     */

    @Log(type = LogTypeEnum.type_opt_edit, title = "医院：组织架构-编辑", logModule = LogModuleTypeEnum.com_base_org)
    @PostMapping("/editInfo")
    public ResponseData<BOrgVo> editInfo(@RequestBody BOrgEditParam param) {
        // The address id is cleared, so a client-sent subCid never reaches the provider on edit.
        param.setSubCid(null);
        param.setCid(ShiroUtil.getLoginUserCid());
        // Must run after cid is set, because the ownership check compares the stored department's
        // cid with it.
        checkOwnOrg(param);
        return ResponseData.success(orgProvider.editInfo(param));
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData
     * @Description 删除组织信息
     */

    @Log(type = LogTypeEnum.type_opt_del, title = "医院：组织架构-删除", logModule = LogModuleTypeEnum.com_base_org)
    @PostMapping("/removeInfo")
    public ResponseData removeInfo(@RequestBody BOrgEditParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // Same order as editInfo: company id first, then the ownership check, then the removal.
        checkOwnOrg(param);
        orgProvider.removeInfo(param);
        return ResponseData.success();
    }

    /**
     * The department must belong to the login company: the provider edits and removes by id only.
     */
    private void checkOwnOrg(BOrgEditParam param) {
        // Without an id there is no row to load; the same holds when the id matches no row, and in
        // both cases org is null and the check lets the request continue.
        BOrg org = param.getId() == null ? null : bOrgService.getById(param.getId());
        // Uses equals on the Long ids, so boxed values compare by value even outside the
        // small-integer cache.
        if (org != null && !param.getCid().equals(org.getCid())) {
            throw new ServiceException("该部门不属于本单位，操作失败");
        }
    }

    /**
     * 数据统计
     *
     * @param param
     * @return
     */
    @GetMapping("/getDepartmentNum")
    public ResponseData<BOrgStatisticsVo> getDepartmentNum(BOrgStatisticsParam param) {
        // The statistics param is passed to the service as received, without a company id set
        // here.
        return ResponseData.success(bOrgService.getCountWithDepartmentNum(param));
    }
}
