/*
 * Declares lookups of certificate records by company: the valid certificates as views, one
 * base-info view, and the home-page chart data.
 */
package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.company.model.home.HomeData41;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;

import java.util.List;

/**
 * 证照信息 服务类
 */
public interface IBCertService extends IService<BCert> {

    /**
     * 根据公司id获取证照
     *
     * @return
     */
    List<BCertVo> getByCid(Long cid);

    /**
     * Returns a single view, so the mapper query behind it must match at most one row.
     */
    BCertVo getBaseInfoForCompany(BCompanyInfoParam param);

    /**
     * 页面首页证照信息图表
     *
     * @param cid
     * @return
     */
    HomeData41 getHomeData41ByCid(Long cid);

}
