package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.util.List;

/**
 * Company address access. getAddressListByCid returns entities and, per its doc, only addresses
 * with valid status. The Vo variants are shaped for particular pages. getAddressByName takes the
 * company id as well as the name, so a name lookup is scoped to one company. getMainAddress and
 * getOneAddressVo return one record, not a list.
 */
public interface IBCompanyAddressProvider {

    /**
     * 根据企业id获取其所有地址
     * 状态为有效
     *
     * @param cid
     * @return
     */
    List<BCompanyAddress> getAddressListByCid(Long cid);

    /**
     * 根据企业id获取其所有地址
     *
     * @param cid
     * @return
     */
    List<CompanyAddressVo> getAddressVoList(Long cid);

    /**
     * 根据企业id获取其所有地址,用于获取企业信息时,用的地址数据
     *
     * @param cid
     * @return
     */
    List<CompanyAddressVo> getAddressVoListForCompanyBaseInfoPage(Long cid);

    /**
     * 批量保存企业的地址
     *
     * @param addressParamList
     * @return
     */
    boolean saveBatch(List<BCompanyAddressEditParam> addressParamList);

    /**
     * 批量删除企业地址
     *
     * @param ids
     * @return
     */
    boolean removeBatchByIds(List<Long> ids);

    /**
     * 根据地址id获取地址的详细信息
     *
     * @param id
     * @return
     */
    CompanyAddressVo getOneAddressVo(Long id);

    /**
     * 编辑地址信息
     *
     * @param param
     */
    void editCompanyAddressById(BCompanyAddressEditParam param);

    /**
     * 新增地址信息
     *
     * @param param
     */
    void addCompanyAddress(BCompanyAddressEditParam param);

    /**
     * 删除地址信息
     *
     * @param id
     */
    void deleteCompanyAddressById(Long id);

    /**
     * 根据名称获取地址信息
     *
     * @param addressName
     * @return
     */
    BCompanyAddress getAddressByName(String addressName, Long cid);

    /**
     * 根据地址id获取地址信息
     *
     * @param id
     * @return
     */
    BCompanyAddress getAddressById(Long id);

    /**
     * 获取patrol接口中的company分组下addressList
     *
     * @param cid
     * @return
     */
    List<OrgCompanyAddressVo> getOrgCompanyAddressVo(Long cid);

    /**
     * 获取主公司地址
     *
     * @param cid
     * @return
     */
    BCompanyAddress getMainAddress(Long cid);
}
