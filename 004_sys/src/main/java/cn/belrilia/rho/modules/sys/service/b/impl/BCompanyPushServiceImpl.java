/*
 * Builds and saves outgoing push records for companies. addPushData is the only method here that
 * writes a push row; the two pushCompanyInfo overloads and addPushDataByManual wrap companies in a
 * parameter with flag 1 and an operation type: "2" when CompanyPushUtil reports a relevant change,
 * "1" for list and manual pushes. The remaining methods mark push records through mapper calls and
 * page the pending push data with PageHelper.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyPushMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.wanda.BCompanyPush;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyPushManualParam;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.utils.company.CompanyPushUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * CRHOService咨询企业推送管理 服务实现类
 * </p>
 */
@Service
@Slf4j
@Transactional(readOnly = true)
public class BCompanyPushServiceImpl extends ServiceImpl<BCompanyPushMapper, BCompanyPush> implements IBCompanyPushService {

  @Autowired
  private ISysAreaService areaService;

  @Autowired
  @Lazy
  private IBCompanyService companyService;

  @Override
  @Transactional
  public void addPushData(BCompanyPushParam param) {
    //当前标志位为不需要推送时，不新增推送信息
    if (param.getFlag() == null || param.getFlag() == 0) {
      return;
    }
    //没有外部标识id，不能推送
    if (param.getCompany().getOutId() == null) {
      return;
    }
    //如果rho id为空，不推送，有风险错误
    if (param.getCompany().getId() == null) {
      log.error("新增推送数据失败，未找到id:{}", param.getCompany().getName());
      return;
    }

    BCompanyPush push = new BCompanyPush();

    BCompany c = param.getCompany();

    String areaAddress = areaService.getAreaAddress(param.getCompany().getAreaId(), ">");
    String fullAddress = areaAddress;
    // The business address is appended only when both it and the area address are non-blank.
    // For example, "A>B>C" plus "Road 1" gives "A>B>C<Road 1".
    if (!StrUtil.isBlank(c.getAddress()) && !StrUtil.isBlank(areaAddress)) {
      fullAddress += "<" + c.getAddress();
    }

    // The registered address follows the same rule as the business address, using the registered
    // area.
    String areaRegisterAddress = areaService.getAreaAddress(param.getCompany().getRegisteredAreaId(), ">");
    String fullRegisterAddress = areaRegisterAddress;
    if (!StrUtil.isBlank(c.getRegisteredAddress()) && !StrUtil.isBlank(areaRegisterAddress)) {
      fullRegisterAddress += "<" + c.getRegisteredAddress();
    }

    // The push id equals the company id, so saveOrUpdate overwrites the existing row for the same
    // company instead of adding a second one.
    push.setId(c.getId());
    push.setOutId(c.getOutId());
    push.setZwyHospitalId(c.getZwyHospitalId());
    // Only the WAND_ZWY source maps to "2"; any other source, or none, maps to "1".
    push.setWandaDataSource(c.getSource() != null && c.getSource().intValue() == CmSourceEnum.WAND_ZWY.getValue().intValue() ? "2" : "1");
    push.setName(c.getName());
    push.setCreditCode(c.getCreditCode());
    push.setBusinessStatus(c.getBusinessStatus());
    push.setAreaId(c.getAreaId());
    push.setAddress(c.getAddress());
    push.setFullAddress(fullAddress);
    push.setRegisteredFullAddress(fullRegisterAddress);
    push.setOptType(param.getOptType());
    push.setOldSourceId(c.getOutId());
    push.setOptReason(param.getOptReason());
    // The status is set to 1 on every save, so an update also resets any earlier status.
    push.setPushStatus(1);
    push.setIsTest(c.getIsTest());
    saveOrUpdate(push);
  }

  @Override
  @Transactional
  public void pushCompanyInfo(BCompany old, BCompany newest) {
    //当中有需要推送的信息
    if (CompanyPushUtil.canPush(old, newest)) {
      BCompanyPushParam push = new BCompanyPushParam();
      push.setCompany(newest);
      // Type "2" is used only when canPush finds a relevant difference between the old and new
      // company.
      push.setOptType("2");
      push.setOptReason("字段变更");
      push.setFlag(1);
      addPushData(push);
    }
  }

  @Override
  @Transactional
  public void pushCompanyInfo(List<BCompany> newestList) {
    // Every company in the list is pushed without a change check, with type "1".
    newestList.forEach(cm -> {
      BCompanyPushParam push = new BCompanyPushParam();
      push.setCompany(cm);
      push.setOptType("1");
      push.setOptReason("字段变更");
      push.setFlag(1);
      addPushData(push);
    });
  }

  @Override
  @Transactional
  public void setRhoCompanyNeedFalse(List<String> successIdList) {
    baseMapper.setRhoCompanyNeedFalse(successIdList);
  }

  @Override
  @Transactional
  public void setRhoCompanyException(List<String> idSet) {
    baseMapper.setRhoCompanyException(idSet);
  }

  @Override
  public PageInfo<WandaRhoCompanyPushInfo> pageRhoCompanyData(Integer pageNum, Integer pageSize, boolean count) {
    // The page settings apply to the next mapper query only; count decides whether PageHelper also
    // runs a total-count query.
    PageHelper.startPage(pageNum, pageSize, count);
    List<WandaRhoCompanyPushInfo> pageInfo = baseMapper.pageRhoCompanyData();
    return new PageInfo<>(pageInfo);
  }

  @Override
  @Transactional
  public void addPushDataByManual(CompanyPushManualParam listParam) {
    // Ids are reloaded one by one, and companies that no longer exist are skipped; these manual
    // pushes use type "1" and set no reason.
    List<Long> cidList = companyService.listForPushingInfo(listParam);

    for (Long cid : cidList) {
      BCompany company = companyService.getById(cid);
      if (company == null) {
        continue;
      }

      BCompanyPushParam param = new BCompanyPushParam();
      param.setCompany(company);
      param.setOptType("1");
      param.setFlag(1);
      addPushData(param);
    }
  }

}
