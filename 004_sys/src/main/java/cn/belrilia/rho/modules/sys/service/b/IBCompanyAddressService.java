/*
 * Company address contract on the MyBatis-Plus IService: addresses are read per cid as entities or
 * view objects, edited singly or in batches through BCompanyAddressEditParam, and checked against
 * staff counts before a single delete. Its saveBatch takes edit params rather than entities, so it
 * overloads the inherited entity saveBatch instead of replacing it.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * b企业地址 服务类
 */
public interface IBCompanyAddressService extends IService<BCompanyAddress> {
    /**
     * 根据公司cid查询地址列表
     */
    List<BCompanyAddress> getAddressListByCid(Long cid);

    /**
     * A second cid lookup kept apart for company error upkeep, so its filter can change without
     * touching getAddressListByCid callers.
     */
    List<BCompanyAddress> getAddressListByCidForMtCompanyErrorInfo(Long cid);

    List<CompanyAddressVo> getAddressVoList(Long cid);

    List<CompanyAddressVo> getAddressVoListForCompanyBaseInfoPage(Long cid);

    /**
     * 批量保存地址数据
     */
    boolean saveBatch(List<BCompanyAddressEditParam> entityList);

    /**
     * 删除地址
     */
    boolean removeBatchByIds(List<Long> idList);

    /**
     * 根据地址id获取地址数据
     */
    CompanyAddressVo getOneAddressVo(Long id);

    /**
     * 修改单个地址
     */
    void editCompanyAddressById(BCompanyAddressEditParam bCompanyAddressEditParam);

    /**
     * 新增单个地址
     */
    void addCompanyAddress(BCompanyAddressEditParam bCompanyAddressEditParam);

    /**
     * 根据地址id删除地址
     */
    void deleteCompanyAddressById(Long id);

    /**
     * 获取所有的主营地址
     */
    List<BCompanyAddress> getMainCompanyAddressList();

    /**
     * 单个地址删除前判断如果存在人数，不能删除
     */
    boolean ifCanDeleteBasedOnStaffNum(Long id);

    List<OrgCompanyAddressVo> getOrgCompanyAddressVo(Long cid);

    /**
     * Main address of one cid, unlike getMainCompanyAddressList, which takes no cid and spans all
     * companies.
     */
    BCompanyAddress getMainAddress(Long cid);
}
