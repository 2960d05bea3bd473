package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;

import java.util.List;

/**
 * Business licence lookups keyed by company id. A company can hold several licences, so getByCid
 * returns a list, while the page-specific methods each return one BCertVo.
 */
public interface IBCertProvider {

    /**
     * 根据企业id获取其所有营业执照
     *
     * @param cid
     * @return
     */
    List<BCertVo> getByCid(Long cid);

    /**
     * 获取企业更新页面所需的营业执照信息
     *
     * @param param
     * @return
     */
    BCertVo getBaseInfoForCompany(BCompanyInfoParam param);

    /**
     * 获取变更营业执照页面所需的营业执照信息
     *
     * @param cid
     * @return
     */
    BCertVo getBaseInfoForChangeLicense(Long cid);

    /**
     * 查询首页41模块营业执照信息
     * @param cid
     * @return
     */
    HomeData41 getHomeData41ByCid(Long cid);
}
