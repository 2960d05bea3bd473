/*
 * Exposes contact-rebind appeal operations over Dubbo by handing each call straight to
 * IContactRebindAppealService, which holds all the logic; the class keeps no state beyond that
 * injected service.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindStatusParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;
import cn.belrilia.rho.modules.sys.service.bind.IContactRebindAppealService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description ContactRebindProviderImpl
 */
@DubboService
@AllArgsConstructor
public class ContactRebindProviderImpl implements IContactRebindProvider {
    /**
     * Final and set once through the Lombok all-args constructor, so Spring injects it by
     * constructor.
     */
    private final IContactRebindAppealService contactRebindAppealService;

    @Override
    public LayuiGridData<ContactRebindAppealListVo> getListData(ContactRebindListParam param) {
        return contactRebindAppealService.getAppealListData(param);
    }

    /**
     * Returns nothing, so callers learn of a failure only through an exception thrown by the
     * service.
     */
    @Override
    public void changeAuditStatus(ContactRebindStatusParam param) {
        contactRebindAppealService.changeAuditStatus(param);
    }
}
