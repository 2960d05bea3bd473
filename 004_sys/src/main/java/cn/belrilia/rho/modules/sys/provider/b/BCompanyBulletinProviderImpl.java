/*
 * Dubbo service for company bulletins; list, add-or-edit, remove and single lookup each pass the
 * bulletin parameter straight to IBCompanyBulletinService.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBulletin;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyBulletinProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyBulletinService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class BCompanyBulletinProviderImpl implements IBCompanyBulletinProvider {

    private final IBCompanyBulletinService bulletinService;

    public LayuiGridData<BCompanyBulletinListVo> getBulletinList(BCompanyBulletinParam param) {
        return bulletinService.getBulletinList(param);
    }

    /**
     * Whether a call adds or edits is decided inside the service from the parameter, not here.
     */
    public void addOrEditBulletin(BCompanyBulletinParam param) {
        bulletinService.addOrEditBulletin(param);
    }

    public void removeBulletin(BCompanyBulletinParam param) {
        bulletinService.removeBulletin(param);
    }

    /**
     * The single lookup uses the same parameter type as the list query, and the service decides
     * which fields to match on.
     */
    public BCompanyBulletin getOneByParam(BCompanyBulletinParam param) {
        return bulletinService.getOneByParam(param);
    }
}
