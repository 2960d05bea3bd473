/*
 * Lists, saves and removes the current company's bulletins through a remote Dubbo provider. Each
 * handler overwrites the param's company id with the login user's. The two write handlers also
 * stamp the operator id from the JWT user id, so the client cannot choose either value.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyBulletinProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 公司公告 前端控制器
 * </p>
 *
 */
@RequiredArgsConstructor
@RestController
@RequestMapping("/companyBulletin")
public class CompanyBulletinController extends ControllerSupport {

  @DubboReference
  private IBCompanyBulletinProvider companyBulletinProvider;

  @GetMapping("/getList")
  public ResponseData<LayuiGridData<BCompanyBulletinListVo>> getList(BCompanyBulletinParam param) {
    // The cid is overwritten so the listing only covers the caller's company.
    param.setCid(ShiroUtil.getLoginUserCid());
    // Results come back in LayuiGridData, the grid/paging wrapper the front-end table reads.
    return ResponseData.success(companyBulletinProvider.getBulletinList(param));
  }
  /**
   * 公告
   */
  @PostMapping("/addOrEdit")
  public ResponseData<String> save(@RequestBody BCompanyBulletinParam param) {
    param.setCid(ShiroUtil.getLoginUserCid());
    // The operator comes from the JWT user id, while the company comes from the login cid; these
    // are two separate sources.
    param.setOperatorId(ShiroUtil.getJWTUserId());
    // New and existing bulletins both go through this one provider call.
    companyBulletinProvider.addOrEditBulletin(param);
    return ResponseData.success("保存成功");
  }

  /**
   * 删除公告
   */
  @PostMapping("/remove")
  public ResponseData<String> remove(@RequestBody BCompanyBulletinParam param) {
    // The company id is set before removal, so the provider receives the caller's company rather
    // than any value from the body.
    param.setCid(ShiroUtil.getLoginUserCid());
    param.setOperatorId(ShiroUtil.getJWTUserId());
    // The reply is a fixed success message, whatever the provider did.
    companyBulletinProvider.removeBulletin(param);
    return ResponseData.success("删除成功");
  }
}
