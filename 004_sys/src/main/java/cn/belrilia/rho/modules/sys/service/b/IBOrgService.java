/*
 * Org structure contract: add and edit return the saved view, remove takes the same edit param,
 * and lookups find an org by id or by a first- and second-level name pair.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

/**
 * <p>
 * b公司组织架构 服务类
 */
public interface IBOrgService extends IService<BOrg> {

    BOrg getByIdIncludeDel(Long id);

    BOrg getCompanyOrgByCascadeName(Long cid, String firstLevelName, String secondLevelName);

    /**
     * A separate cascade lookup for companies with several addresses, so the caller must choose
     * the one that matches the company.
     */
    BOrg getMultipleAddressCompanyOrgByCascadeName(Long id, String firstLevelName, String secondLevelName);

    /**
     * 添加组织架构
     * @param orgEditParam
     * @return
     */
    BOrgVo addInfo(BOrgEditParam orgEditParam);

    /**
     * 编辑组织架构
     * @param orgEditParam
     * @return
     */
    BOrgVo editInfo(BOrgEditParam orgEditParam);

    /**
     * 移除组织架构
     * @param param
     */
    void removeInfo(BOrgEditParam param);
}
