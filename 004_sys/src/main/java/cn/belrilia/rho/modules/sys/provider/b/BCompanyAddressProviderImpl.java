/*
 * Dubbo service for company addresses. Most methods pass their arguments straight to
 * IBCompanyAddressService, covering lists, views, batch save and remove, and single add, edit and
 * delete. Two lookups, by name and company and by id, build MyBatis-Plus lambda query wrappers
 * here and run them through the service's getOne.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class BCompanyAddressProviderImpl implements IBCompanyAddressProvider {

    private final IBCompanyAddressService service;

    public List<BCompanyAddress> getAddressListByCid(Long cid) {
        return service.getAddressListByCid(cid);
    }

    @Override
    public List<CompanyAddressVo> getAddressVoList(Long cid) {
        return service.getAddressVoList(cid);
    }

    public List<CompanyAddressVo> getAddressVoListForCompanyBaseInfoPage(Long cid) {
        return service.getAddressVoListForCompanyBaseInfoPage(cid);
    }

    @Override
    public boolean saveBatch(List<BCompanyAddressEditParam> entityList) {
        // The batch save takes edit parameters rather than entities; any conversion happens inside
        // the service.
        return service.saveBatch(entityList);
    }

    public boolean removeBatchByIds(List<Long> idList) {
        return service.removeBatchByIds(idList);
    }

    @Override
    public CompanyAddressVo getOneAddressVo(Long subCid) {
        return service.getOneAddressVo(subCid);
    }

    public void editCompanyAddressById(BCompanyAddressEditParam param) {
        service.editCompanyAddressById(param);
    }

    public void addCompanyAddress(BCompanyAddressEditParam param) {
        service.addCompanyAddress(param);
    }

    public void deleteCompanyAddressById(Long id) {
        service.deleteCompanyAddressById(id);
    }

    public BCompanyAddress getAddressByName(String name, Long cid) {
        LambdaQueryWrapper<BCompanyAddress> wrapper = new LambdaQueryWrapper<>();
        // Matches the address on both name and company, sorts by oldest creation date, and appends
        // "limit 1". This makes getOne receive at most one row even when duplicate names exist,
        // and that row is the earliest created.
        wrapper
                .eq(BCompanyAddress::getName, name)
                .eq(BCompanyAddress::getCid, cid)
                .orderByAsc(BCompanyAddress::getCreateDate)
                .last("limit 1");
        return service.getOne(wrapper);
    }

    public BCompanyAddress getAddressById(Long id) {
        // A null id returns null without querying, so the wrapper never compares the id to null.
        if(id == null){
            return null;
        }
        LambdaQueryWrapper<BCompanyAddress> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BCompanyAddress::getId, id);
        return service.getOne(wrapper);
    }

    public List<OrgCompanyAddressVo> getOrgCompanyAddressVo(Long cid) {
        return service.getOrgCompanyAddressVo(cid);
    }

    @Override
    public BCompanyAddress getMainAddress(Long cid) {
        return service.getMainAddress(cid);
    }
}
