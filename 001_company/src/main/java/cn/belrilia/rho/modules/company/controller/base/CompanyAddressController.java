/*
 * Manages the addresses of the logged-in user's company through a remote Dubbo provider. Every
 * endpoint ignores any client-supplied company id and uses the one from ShiroUtil. Edit and delete
 * first confirm, via belongsToLoginCompany, that the address id is among the company's addresses.
 * Delete also refuses while machine rooms exist at the address. The org-list endpoint attaches an
 * org tree from bOrgService to each address.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 公司地点 前端控制器
 * </p>
 *
 */
@RequiredArgsConstructor
@RestController
@RequestMapping("/companyAddress")
public class CompanyAddressController extends ControllerSupport {

  /**
   * This field is not final, so it is left out of the Lombok constructor and filled by Dubbo
   * injection.
   */
  @DubboReference
  private IBCompanyAddressProvider companyAddressProvider;

  /**
   * The final fields are supplied through the constructor that RequiredArgsConstructor generates.
   */
  private final IEmachineRoomService emachineRoomService;

  private final IBOrgService bOrgService;

  @GetMapping("/getCompanyAddressList")
  public ResponseData<List<BCompanyAddress>> getCompanyAddressList(Long cid) {
    // The request's cid is overwritten, so a client can only list its own company's addresses.
    cid = ShiroUtil.getLoginUserCid();
    List<BCompanyAddress> list = companyAddressProvider.getAddressListByCid(cid);
    return ResponseData.success(list);
  }

  @GetMapping("/getCompanyAddressOrgList")
  public ResponseData<List<OrgCompanyAddressVo>> getOrgCompanyAddressVo(Long cid) {
    cid = ShiroUtil.getLoginUserCid();
    List<OrgCompanyAddressVo> voList = companyAddressProvider.getOrgCompanyAddressVo(cid);
    // The service makes one getTree call per address, so N addresses mean N tree builds.
    for (OrgCompanyAddressVo vo : voList) {
      BOrgInfoParam param = new BOrgInfoParam();
      param.setCid(cid);
      // Each address id is passed as subCid, which scopes the tree to that address within the
      // company.
      param.setSubCid(vo.getId());
      vo.setOrgTree(bOrgService.getTree(param));
    }
    return ResponseData.success(voList);
  }

  @PostMapping("/editCompanyAddressById")
  public ResponseData<String> editCompanyAddressById(@Validated @RequestBody BCompanyAddressEditParam param) {
    // A null or foreign id fails here with the same "not found" message, so other companies'
    // addresses are never revealed.
    if (!belongsToLoginCompany(ShiroUtil.getLoginUserCid(), param.getId())) {
      return ResponseData.fail("地址不存在");
    }
    // The company id is forced after the check, so the body cannot move the address to another
    // company.
    param.setCid(ShiroUtil.getLoginUserCid());
    companyAddressProvider.editCompanyAddressById(param);
    return ResponseData.success("修改成功");
  }

  @PostMapping("/addCompanyAddress")
  public ResponseData<String> addCompanyAddress(@Validated @RequestBody BCompanyAddressEditParam param) {
    // A new address always lands in the login company, whatever cid the body held.
    param.setCid(ShiroUtil.getLoginUserCid());
    companyAddressProvider.addCompanyAddress(param);
    return ResponseData.success("新增成功");
  }

  @PostMapping("/removeCompanyAddress")
  public ResponseData<String> deleteCompanyAddressById(@RequestBody BCompanyAddressEditParam param) {
    Long cid = ShiroUtil.getLoginUserCid();
    // A null id is rejected first, so it gets its own message instead of the ownership one.
    if (param.getId() == null) {
      return ResponseData.fail("地址id不能为空");
    }
    if (!belongsToLoginCompany(cid, param.getId())) {
      return ResponseData.fail("地址不存在");
    }
    // The machine-room check is scoped to the same company id as the ownership check.
    if (emachineRoomService.existMachineRoomByAddrId(cid, param.getId())) {
      return ResponseData.fail("该地址下有机房，不能直接删除");
    }
    // Deletion goes by id alone, so it depends on the two checks above to stay within the company.
    companyAddressProvider.deleteCompanyAddressById(param.getId());
    return ResponseData.success("删除成功");
  }

  /**
   * The method reloads the company's address list and scans it for the id, using Objects.equals
   * because the ids are boxed Longs. For example, with ids [3, 7], 7 gives true and 5 gives false.
   * A null addressId or a null list gives false.
   */
  private boolean belongsToLoginCompany(Long cid, Long addressId) {
    List<BCompanyAddress> list = companyAddressProvider.getAddressListByCid(cid);
    return addressId != null && list != null
        && list.stream().anyMatch(a -> Objects.equals(a.getId(), addressId));
  }


}
