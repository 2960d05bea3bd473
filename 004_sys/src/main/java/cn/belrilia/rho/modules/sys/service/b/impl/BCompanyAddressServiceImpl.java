/*
 * Manages a company's practising addresses: reads them through the mapper, fills in area details,
 * and writes them with validation and main-address handling. add and edit both run checkParam and
 * dataBaseUniqueCheck; saveBatch groups params by cid and runs an in-batch duplicate check before
 * each add or edit. When an address is or becomes the main one, changeMainAddress demotes the
 * previous main address. For companies whose jurisdiction type is 0 it also copies area and
 * address onto the company, and maintanceCompanySupervision then resolves the supervising
 * organization through remote Dubbo services. addCompanyAddress, editCompanyAddressById and
 * deleteCompanyAddressById finish by asking companyErrorService to rebuild that company's view.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyAddressMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.OrgCompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 机构执业地址信息表 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class BCompanyAddressServiceImpl extends ServiceImpl<BCompanyAddressMapper, BCompanyAddress> implements IBCompanyAddressService {
    private final ISysAreaService areaService;

    private final IBCompanyService companyService;

    private final IEMachineRoomCommonService machineRoomCommonService;

    /**
     * Injected lazily as a proxy, so the error service bean is only looked up when it is first
     * called.
     */
    @Lazy
    @Autowired
    private IBCompanyErrorService companyErrorService;

    /**
     * Remote area service reached through the "public_nacos" registry. It is used, together with
     * organizationService, only to find a company's supervising organization.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @Override
    public List<BCompanyAddress> getAddressListByCid(Long cid) {
        return baseMapper.getAddressListByCid(cid);
    }

    @Override
    public List<BCompanyAddress> getAddressListByCidForMtCompanyErrorInfo(Long cid) {
        return baseMapper.getAddressListByCidForMtCompanyErrorInfo(cid);
    }

    /**
     * Each address triggers its own areaService.getAreaById call, so n addresses cost n area
     * lookups after the single mapper query.
     */
    @Override
    public List<CompanyAddressVo> getAddressVoList(Long cid) {
        List<CompanyAddressVo> addressVoList =  baseMapper.getAddressVoList(cid);
        // TODO 这里可以优化成一次性反查完的接口
        for(CompanyAddressVo vo : addressVoList) {
            SysAreaVo area = areaService.getAreaById(vo.getAreaId());
            vo.setArea(area);
        }
        return addressVoList;
    }

    /**
     * Uses the same per-address area lookup as getAddressVoList, applied to the mapper query for
     * the base-info page.
     */
    @Override
    public List<CompanyAddressVo> getAddressVoListForCompanyBaseInfoPage(Long cid) {
        //TODO 机构管理  cid 为null  判断
        List<CompanyAddressVo> addressVoList =  baseMapper.getAddressVoListForCompanyBaseInfoPage(cid);
        // TODO 这里可以优化成一次性反查完的接口
        for(CompanyAddressVo vo : addressVoList) {
            SysAreaVo area = areaService.getAreaById(vo.getAreaId());
            vo.setArea(area);
        }
        return addressVoList;
    }

    /**
     * Null or empty input succeeds without doing anything. Params are grouped by cid, so a null
     * cid makes Collectors.groupingBy throw NullPointerException. The groups come from a HashMap,
     * so their order is not defined. Example: A(cid 1), B(cid 2), C(cid 1) gives the groups [A, C]
     * and [B].
     */
    @Transactional
    @Override
    public boolean saveBatch(List<BCompanyAddressEditParam> paramList) {
        if(CollectionUtil.isEmpty(paramList)) {
            return true;
        }

        // param 分 组
        Map<Long, List<BCompanyAddressEditParam>> map = paramList.stream().collect(Collectors.groupingBy(BCompanyAddressEditParam::getCid));

        // 逐个组遍历
        for (List<BCompanyAddressEditParam> list : map.values()){
            if (!cidSaveBatch(list)){
                return false;
            }
        }

        return true;
    }

    /**
     * cid的批量保存
     * 每批次第一条做主执业地址检测
     */
    private boolean cidSaveBatch(List<BCompanyAddressEditParam> paramList){
        //数据库查询，批次比较, 重复抛异常

        Set<String> batchNames = new HashSet<>();
        Set<Long> batchAreaIds = new HashSet<>();
        // An AtomicBoolean is used because a lambda can only capture effectively final locals. In
        // the group [A, C], A gets isNeedMainCheck true and C gets false.
        AtomicBoolean isFirst = new AtomicBoolean(true);

        // 先批次比较、相保存的执业地址也不能相同
        paramList.stream().forEach(param -> {
            if(isFirst.get()) {
                param.setIsNeedMainCheck(true); //每批次第一条要设置检测参数，后续就不做主执业地址检测了
                isFirst.set(false);
            } else {
                param.setIsNeedMainCheck(false);
            }
            // 前置的批次检查
            batchUniqueCheck(param, batchNames, batchAreaIds);
            // 保存
            if (param.getId() == null){
                add(param);
            }else {
                edit(param);
            }
        });
        return true;
    }

    /**
     * 批次内名称和行政区划的重复校验
     * 批次比较，数据是多条还未保存数据库
     */
    private void batchUniqueCheck(BCompanyAddressEditParam param, Set<String> batchNames, Set<Long> batchAreaIds) {

        // 名字检查
        if(!batchNames.add(param.getName())) {
            // HashSet.add returns false for a name already seen in this cid group, so names only
            // need to be unique within one company's batch. This check runs before checkParam, so
            // two null names are also reported here as duplicates.
            throw new ServiceException("保存失败，执业地址名称存在重复: " + param.getName());
        }

        // 行政ID检查 - 不可重复
        if(!batchAreaIds.add(param.getAreaId())) {
            // The same rule applies to areaId: one address per administrative area within the
            // group.
            throw new ServiceException("保存失败，执业地址行政区划存在重复: " + param.getAreaId());
        }
    }

    /**
     * 和数据库比较名称和行政区划是否已存在，
     * 防止用户反复提交这里进行校验
     */
    private void dataBaseUniqueCheck(BCompanyAddressEditParam param) {
        // Any positive count rejects the param. Which rows are counted is decided by the mapper
        // queries.
        int nameCount = baseMapper.selectCountByName(param).intValue();
        if(nameCount> 0) {
            throw new ServiceException("保存失败，执业地址名称已存在: " + param.getName());
        }
        int areaIdCount = baseMapper.selectCountByAreaId(param).intValue();
        if(areaIdCount> 0) {
            throw new ServiceException("保存失败，执业地址行政区划已存在: " + param.getAreaId());
        }
    }

    /**
     * Null or empty input returns true without a query. Unlike deleteCompanyAddressById, this
     * makes no main-address or staff check and does not rebuild the company view.
     */
    @Transactional
    @Override
    public boolean removeBatchByIds(List<Long> idList) {
        if(CollectionUtil.isEmpty(idList)) {
            return true;
        }
        baseMapper.deleteBatchIds(idList);
        return true;
    }

    /**
     * The argument is used as the address id. Returns null when no address has that id.
     */
    @Override
    public CompanyAddressVo getOneAddressVo(Long subCid) {
        CompanyAddressVo vo = null;
        BCompanyAddress entity = getById(subCid);
        if(entity != null) {
            vo = new CompanyAddressVo();
            vo.setId(entity.getId());
            vo.setCid(entity.getCid());
            vo.setName(entity.getName());
            vo.setAreaId(entity.getAreaId());
            vo.setAddress(entity.getAddress());
            vo.setArea(areaService.getAreaById(entity.getAreaId()));
        }
        return vo;
    }

    /**
     * Edits the address, then rebuilds the error view for the cid taken from the param, not from
     * the stored row.
     */
    @Transactional
    @Override
    public void editCompanyAddressById(BCompanyAddressEditParam param) {
        edit(param);

        //重新维护视图
        companyErrorService.manualMaintenanceOne(param.getCid());
    }

    @Transactional
    public void edit(BCompanyAddressEditParam param) {
        if(null == param.getId()) {
            throw new ServiceException("地址id不能为空");
        }

        // The stored row is loaded first so that its isMain can drive the main-address logic
        // below.
        BCompanyAddress dbAddress = baseMapper.selectById(param.getId());
        if(dbAddress == null) {
            throw new ServiceException("id参数有误，该地址不存在");
        }
        // A missing isMain takes the stored value, so the isMain == 1 comparisons below see a
        // value. The current main address keeps isMain = 1; another address must become main first.
        if (param.getIsMain() == null || dbAddress.getIsMain() == 1){
            param.setIsMain(dbAddress.getIsMain());
        }
        //校验
        checkParam(param);
        dataBaseUniqueCheck(param);

        // True only on a switch from non-main to main. Example: stored 0 and param 1 give true, so
        // the old main address is demoted. Stored 1 forces the param to 1 and gives false, yet the
        // next branch still runs to sync the company.
        Boolean isChangeMain = param.getIsMain() == 1 && dbAddress.getIsMain() == 0;
        // 修改主执业地址
        BCompanyAddress address = new BCompanyAddress();
        // This is the only place address.setIsMain is called. Otherwise isMain stays null in the
        // update entity, and under MyBatis-Plus's default not-null update strategy the column
        // keeps its stored value.
        if((param.getIsMain() != null && param.getIsMain() == 1) || dbAddress.getIsMain() == 1 ) {
            changeMainAddress(param,isChangeMain);
            address.setIsMain(param.getIsMain());
        }

        address.setId(param.getId());
        // A null address is written as an empty string. Address, areaId and name are always
        // written from the param.
        address.setAddress(param.getAddress()==null?"":param.getAddress());
        address.setAreaId(param.getAreaId());
        address.setName(param.getName());
        baseMapper.updateById(address);
    }

    /**
     * Chooses the area level from the company's belongType: SHI uses the area's city id, SHENG its
     * province id, and anything else the area's own id. A missing area or organization ends the
     * method with no update. Otherwise the whole company entity, including values set by the
     * caller, is saved with the organization's id and area id.
     */
    private void maintanceCompanySupervision(BCompany company) {
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(company.getAreaId());

        if (Objects.isNull(area))
            return;

        Long areaId;

        if(Objects.equals(company.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        }
        else if(Objects.equals(company.getBelongType(),CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId= area.getProvinceId();
        }
        else {
            areaId = area.getAreaId();
        }

        Organization org = organizationService.getOrganizationByAreaId(areaId);

        if(Objects.isNull(org))
            return;

        company.setSupervisionUnit(org.getId());
        company.setSupervisionAreaId(org.getAreaId());

        companyService.updateById(company);
    }

    /**
     * 修改主执业地址，并同步机构主表信息
     * @param param
     * @param isChangeMain - 是否修改为主执业地址，这个和param.isMain对立。主要从isMain不能看出参数是新的还是旧的，这个很明确
     */
    private void changeMainAddress(BCompanyAddressEditParam param,Boolean isChangeMain) {
        //取消原主执业地址
        if (isChangeMain){
            // This runs before the new main row is written, so selectMainAddress still finds the
            // previous main address. That address is then set to isMain 0 by a partial update.
            BCompanyAddress mainAddress = baseMapper.selectMainAddress(param.getCid());
            if(mainAddress != null) {
                BCompanyAddress updateParam = new BCompanyAddress();
                updateParam.setId(mainAddress.getId());
                updateParam.setIsMain(0);
                baseMapper.updateById(updateParam);
            }
        }

        //修改机构表
        BCompany oldCompany = companyService.getById(param.getCid());
        // The company row is needed for both the jurisdiction type and the change comparison
        // below.
        if(ObjectUtil.isNull(oldCompany)){
            throw new ServiceException("院区信息异常!");
        }
        // 辖区来源类型不为0时 无需同步主地址信息（辖区id以及详细地址）
        if (oldCompany.getSupervisoryJurisdictionType() != 0){
            // Any non-zero jurisdiction type returns here, after the demotion above, and leaves
            // the company's area and address as they are.
            return;
        }

        // Example: company areaId 10, param areaId 20, same address. Only areaId is set on the
        // partial entity, that entity is updated, and supervision is recomputed for area 20.
        Boolean isChangeAreaId = !Objects.equals(param.getAreaId(),oldCompany.getAreaId());
        Boolean isChangeAddress = !Objects.equals(param.getAddress(),oldCompany.getAddress());
        BCompany company = new BCompany();
        company.setId(param.getCid());
        if (isChangeAreaId){
            company.setAreaId(param.getAreaId());
        }
        if (isChangeAddress){
            company.setAddress(param.getAddress()==null ? "" : param.getAddress());
        }

        if (isChangeAddress || isChangeAreaId){
            companyService.updateById(company);
        }

        // oldCompany receives the new values first, because maintanceCompanySupervision reads its
        // areaId and saves the whole entity.
        if (isChangeAreaId){
            oldCompany.setAreaId(param.getAreaId());
            if (isChangeAddress){
                oldCompany.setAddress(company.getAddress());
            }
            maintanceCompanySupervision(oldCompany);
        }

    }

    /**
     * 机构执业地址插入
     * 一个机构只能有一个主执业地址，设为主执业地址时取消原主执业地址，并同步修改机构表。
     * @param param 参数
     */
    @Transactional
    @Override
    public void addCompanyAddress(BCompanyAddressEditParam param) {
        // Adds the address, then rebuilds the error view for the cid. isNeedMainCheck is used
        // exactly as the caller sent it.
        add(param);
        //重新维护视图
        companyErrorService.manualMaintenanceOne(param.getCid());
    }

    @Transactional
    public void add(BCompanyAddressEditParam param) {
        checkParam(param);
        dataBaseUniqueCheck(param);
        BCompanyAddress address = new BCompanyAddress();
        address.setCid(param.getCid());
        // 2. 名称
        address.setName(param.getName());
        // 3. 行政ID
        address.setAreaId(param.getAreaId());
        // 4. 详细地址
        address.setAddress(param.getAddress()==null?"":param.getAddress());
        // 5. 默认isMain=0
        address.setIsMain(0);

        // 6. 需要主执业地址检测时
        if(Boolean.TRUE.equals(param.getIsNeedMainCheck())) {
            // With the flag set, a company's first address becomes main. Example: saveBatch marks
            // only the first param of each group, so a company with no stored addresses gets that
            // address as its main one.
            if(baseMapper.selectCountByCid(param.getCid()) == 0) { //该机构还没有执业地址，就设置第一条为主执业地址
                address.setIsMain(1);
            }
        }
        //不修改第一条为执业地址的逻辑，第一条数据也可以设为非主执业地址
        if (param.getIsMain() != null && param.getIsMain() == 1){
            // An explicit isMain of 1 demotes the current main address before the insert, so that
            // query cannot find the new row. It also syncs the company from this param.
            changeMainAddress(param,true);
            address.setIsMain(param.getIsMain());
        }
        // 插入
        baseMapper.insert(address);
    }

    /**
     * 根据id删除实体
     * @param id 地址id
     */
    @Transactional
    @Override
    public void deleteCompanyAddressById(Long id) {
        if(null == id) {
            throw new ServiceException("地址id不能为空");
        }
        BCompanyAddress address = baseMapper.selectById(id);
        if(address == null) {
            throw new ServiceException("地址不存在");
        }
        // A main address cannot be deleted. Another address must first be made main through edit,
        // which demotes this one.
        if(address.getIsMain() == 1) {
            throw new ServiceException("该地址为主执业地址，不能直接删除");
        }

        // 该地址下是否有员工（可能在职，可能离职，只要有员工数据就不能删除）
        if(this.ifCanDeleteBasedOnStaffNum(id)) {
            // Reached only when the staff count is 0; ifCanDeleteBasedOnStaffNum reads the address
            // again. The view is rebuilt for the cid of the deleted row.
            baseMapper.deleteById(id);
            //重新维护视图
            //TODO 执业地址数量没有控制，通过前台删除机构数量后再次新建会影响企业和订单关联关系 问题
            companyErrorService.manualMaintenanceOne(address.getCid());
        } else {
            throw new ServiceException("该地址下有员工，不能直接删除");
        }
    }


    @Override
    public List<BCompanyAddress> getMainCompanyAddressList() {
        return baseMapper.getMainCompanyAddressList();
    }

    /**
     * 根据地址id判断是否可以删除。
     * 如果该机构在该地址下有员工（包含曾经有过员工），就不能删除。
     * @param companyAddressId 地址id
     * @return true-可以删除
     */
    @Override
    public boolean ifCanDeleteBasedOnStaffNum(Long companyAddressId) {
        // Throws for a missing address instead of returning false. Returns true only when the
        // mapper's staff count is exactly 0.
        BCompanyAddress db = getById(companyAddressId);
        if(db == null) {
            throw new ServiceException("地址不存在，校验失败");
        }
        Integer staffNum = baseMapper.getStaffNumForDel(companyAddressId);
        return staffNum == 0;
    }

    @Override
    public List<OrgCompanyAddressVo> getOrgCompanyAddressVo(Long cid) {
        return baseMapper.getOrgCompanyAddressVo(cid);
    }

    @Override
    public BCompanyAddress getMainAddress(Long cid) {
        // A null cid throws instead of being passed to the query.
        if(cid == null) {
            throw new ServiceException("cid为空，查找主执业地址失败");
        }
        return baseMapper.getMainAddress(cid);
    }

    /**
     * Only cid, a non-blank name and areaId are required. A missing detailed address is stored as
     * an empty string by add and edit.
     */
    private void checkParam(BCompanyAddressEditParam param) {
        // 1. 所属机构id
        if(param.getCid() == null) {
            throw new ServiceException("所属院区id不能为空");
        }
        // 2. 名称
        if(StrUtil.isBlank(param.getName())) {
            throw new ServiceException("执业地址名称不能为空");
        }
        // 3. 行政ID
        if(param.getAreaId() == null) {
            throw new ServiceException("所属区域id不能为空");
        }
    }
}
