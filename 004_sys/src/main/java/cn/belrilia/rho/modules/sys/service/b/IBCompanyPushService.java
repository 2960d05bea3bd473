/*
 * Push-table contract for company data sent out to the sync partner: rows are added from a param,
 * from an old and new BCompany pair, from a list of new companies or on manual request. Rows are
 * then read page by page and flagged by string id through setRhoCompanyNeedFalse or
 * setRhoCompanyException.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.wanda.BCompanyPush;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyPushManualParam;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 万达推荐数据推送表 服务类
 */
public interface IBCompanyPushService extends IService<BCompanyPush> {
    /**
     * 添加推送消息
     *
     * @param param
     */
    void addPushData(BCompanyPushParam param);

    /**
     * 监听企业数据，推送到中间表信息
     *
     * @param oldData
     * @param newData
     */
    void pushCompanyInfo(BCompany oldData, BCompany newData);
    /**
     * 监听企业数据，推送到中间表信息
     *
     */
    void pushCompanyInfo(List<BCompany> newList);

    void setRhoCompanyNeedFalse(List<String> ids);

    void setRhoCompanyException(List<String> ids);

    /**
     * Pages with PageHelper's PageInfo; page and size are boxed Integers, so null values can reach
     * the implementation.
     */
    PageInfo<WandaRhoCompanyPushInfo> pageRhoCompanyData(Integer page, Integer size, boolean flag);

    //手动推送，根据需求实时推送
    void addPushDataByManual(CompanyPushManualParam param);

}
