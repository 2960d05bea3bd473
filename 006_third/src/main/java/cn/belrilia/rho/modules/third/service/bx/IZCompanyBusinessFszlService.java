/*
 * Declares the service over the company business view: reading its rows, reading companies as
 * BCompany records, and writing company contact fields back by id.
 */
package cn.belrilia.rho.modules.third.service.bx;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.third.manager.bx.ZCompanyBusinessFszlView;

import java.util.List;

public interface IZCompanyBusinessFszlService extends IService<ZCompanyBusinessFszlView> {

    List<ZCompanyBusinessFszlView> getList();

    /**
     * Returns BCompany records rather than view rows, so callers can feed them straight into
     * handleRhoCompany.
     */
    List<BCompany> getRhoCompany();

    /**
     * 单向处理，只更新不删除。
     */
    List<BCompany> handleRhoCompany();
}
