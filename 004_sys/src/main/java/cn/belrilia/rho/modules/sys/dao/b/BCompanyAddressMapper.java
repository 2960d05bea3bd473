/*
 * Data access for company addresses, mostly keyed by company id (cid): entity and view lists,
 * main-address lookups and count queries. The counts return boxed Integer values and take either
 * the address being edited or a cid. For a cid, selectMainAddress and getMainAddress are separate
 * mapped statements that each return one address.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.util.List;

public interface BCompanyAddressMapper extends BaseMapper<BCompanyAddress> {

    List<BCompanyAddress> getAddressListByCid(Long cid);

    List<CompanyAddressVo> getAddressVoList(Long cid);

    List<CompanyAddressVo> getAddressVoListForCompanyBaseInfoPage(Long cid);

    BCompanyAddress selectMainAddress(Long cid);

    List<BCompanyAddress> getMainCompanyAddressList();

    /**
     * Counts rows matching the edited address's name; the SQL decides which other fields, such as
     * its id, take part.
     */
    Integer selectCountByName(BCompanyAddressEditParam address);

    Integer selectCountByAreaId(BCompanyAddressEditParam address);

    Integer selectCountByCid(Long cid);

    Integer getStaffNumForDel(Long cid);

    List<OrgCompanyAddressVo> getOrgCompanyAddressVo(Long cid);

    BCompanyAddress getMainAddress(Long cid);

    List<BCompanyAddress> getAddressListByCidForMtCompanyErrorInfo(Long cid);
}
