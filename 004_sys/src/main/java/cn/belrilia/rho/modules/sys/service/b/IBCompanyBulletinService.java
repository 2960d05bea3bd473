/*
 * Bulletin contract: list, add-or-edit, remove and single lookup all go through
 * BCompanyBulletinParam, and a separate sync step copies files from the company file-management
 * module into bulletins.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBulletin;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;

/**
 * <p>
 * b公司公告表 服务类
 */
public interface IBCompanyBulletinService extends IService<BCompanyBulletin> {

    /**
     * 获取公司公告列表
     * @param param
     * @return
     */
    LayuiGridData<BCompanyBulletinListVo> getBulletinList(BCompanyBulletinParam param);

    /**
     * 新增/编辑
     * @param param
     */
    void addOrEditBulletin(BCompanyBulletinParam param);

    /**
     * 删除
     * @param param
     */
    void removeBulletin(BCompanyBulletinParam param);

    /**
     * 将《公司日常管理》中的文件模块所有文件，同步至公告模块
     */
    void rayManageFileSyncToBulletin();

    /**
     * Reads one bulletin from the same param object used for listing and editing.
     */
    BCompanyBulletin getOneByParam(BCompanyBulletinParam param);
}
