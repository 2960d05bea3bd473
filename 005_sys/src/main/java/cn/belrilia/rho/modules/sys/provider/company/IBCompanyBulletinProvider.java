/*
 * Declares the company bulletin contract: a grid listing, one combined add-or-edit call, removal,
 * and a single-record lookup, all driven by the same BCompanyBulletinParam type.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBulletin;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;

/**
 * Add and edit share one method, so an implementation must tell the two cases apart from the
 * parameter's own fields; nothing in the signature separates them.
 */
public interface IBCompanyBulletinProvider {

    /**
     * 公告列表
     *
     * @param param
     * @return
     */
    LayuiGridData<BCompanyBulletinListVo> getBulletinList(BCompanyBulletinParam param);

    /**
     * 新增/编辑公告
     *
     * @param param
     */
    void addOrEditBulletin(BCompanyBulletinParam param);

    /**
     * 删除公告
     *
     * @param param
     */
    void removeBulletin(BCompanyBulletinParam param);

    /**
     * 根据id或mainId，及cid查询消息
     *
     * @param param
     * @return
     */
    BCompanyBulletin getOneByParam(BCompanyBulletinParam param);
}
