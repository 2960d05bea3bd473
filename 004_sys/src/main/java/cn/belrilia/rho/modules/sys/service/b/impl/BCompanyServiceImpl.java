/*
 * Reads and maintains company (hospital branch) records for lookups, paging, status changes and
 * soft deletes. Most read methods pass their parameters straight to a mapper query. Paged methods
 * call PageHelper.startPage just before the mapper query and wrap the returned list in PageInfo or
 * LayuiGridData. Write methods first load the target row and throw ServiceException if it is
 * missing. They then build new entities carrying only the id, the changed fields and the audit
 * fields. Rows sharing a credit code are treated as branches of one hospital, and hospital-wide
 * changes batch-update every active row with that code. The class defaults to read-only
 * transactions, and write methods override this with their own @Transactional.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.CompanyLicenceStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyPushManualParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseCompanyParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncVo;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseCompanyListVo;
import cn.belrilia.rho.modules.sys.model.c.param.CheckOrgChooseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.ThirdOrgVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserBusinessStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.service.sys.ISysParamService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 单位信息
 *
 */
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class BCompanyServiceImpl extends ServiceImpl<BCompanyMapper, BCompany> implements IBCompanyService {

    // 该院区已不存在
    private static final String NOT_EXISTS = "该院区已不存在！";

    // 该院区名称已存在
    private static final String EXISTS = "该院区名称已存在！";

    // 该全国唯一标识码已存在
    private static final String EXISTS_MEDICAL_NUCODE = "该全国唯一标识码已存在！";

    /**
     * Turns area ids into area details for getBaseInfoForLicense.
     */
    @Autowired
    private ISysAreaService sysAreaService;

    /**
     * Supplies the address lists attached in getBaseInfoForLicense and getListForChangeLicense.
     */
    @Autowired
    private IBCompanyAddressService companyAddressService;

    /**
     * Turns a company type code into its display name in getBaseInfoForLicense.
     */
    @Autowired
    private ISysParamService sysParamService;

    /**
     * A remote Dubbo service, bound to a fixed version and registry, used only to read an area's
     * level in isHasBelongTypeComByAreaId.
     */
    @DubboReference(version = "1.0.0", registry = "public_nacos")
    private ISysAreaProvideService sysAreaProvideService;


    @Override
    public Boolean isHasBelongTypeComByAreaId(Long areaId) {
        // A null area id is rejected before the remote call.
        if(areaId == null){
            throw new ServiceException("参数异常");
        }
        Byte level = sysAreaProvideService.getAreaByIdV3(areaId).getLevel();
        // Only levels 1 and 2 reach the count query. For example, a level-3 or level-4 area
        // returns false without touching the database.
        if(level > 2){
            // 三，四级不用判断
            return false;
        }
        // The level is passed along so the mapper query can match companies at that area level.
        // Any count of one or more gives true.
        Long count = baseMapper.getBelongTypeComCountsByAreaId(areaId, level);
        return count > 0;
    }

    @Override
    public PageInfo<BCompanyVo> getListForZLB(SysCompanyListParam listParam) {
        // startPage must come directly before the mapper call, because PageHelper pages the next
        // query run on this thread.
        PageHelper.startPage(listParam.getPage(), listParam.getLimit());
        List<BCompanyVo> list = baseMapper.getListForZLB(listParam);
        return new PageInfo<>(list);
    }


    @Override
    public PageInfo<BCompanyChooseVo> getChooseList(BCompanyChooseListParam listParam) {
        PageHelper.startPage(listParam.getPage(), listParam.getLimit());
        List<BCompanyChooseVo> result = baseMapper.getChooseList(listParam);
        // Children are loaded only when queryChildren is exactly TRUE and the page has rows. This
        // second query runs after the paged one has used up the page setting, so it is not paged.
        // It matches every active row whose credit code appears on the page. Each page row's own
        // record has its own credit code, so it is also among the matches when active.
        if(Objects.equals(listParam.getQueryChildren(), Boolean.TRUE) && CollUtil.isNotEmpty(result)){
            // 查分支医院或分院信息
            List<BCompany> branchList = list(new LambdaQueryWrapper<BCompany>()
                    .in(BCompany::getCreditCode, result.stream().map(BCompanyChooseVo::getCreditCode).collect(Collectors.toList()))
                    .eq(BCompany::getIsValid, Constant.ACTIVE_YES)
                    .select(BCompany::getId, BCompany::getName, BCompany::getCreditCode, BCompany::getHospitalName)
            );
            if(CollUtil.isNotEmpty(branchList)){
                // Groups the matched rows by credit code into lightweight choose objects. For
                // example, page rows with codes A and B and active rows A1, A2 and B1 give the map
                // A→[A1,A2] and B→[B1].
                Map<String, List<BCompanyChooseVo>> branchListMap = branchList.stream().collect(Collectors.groupingBy(BCompany::getCreditCode,
                        Collectors.mapping(branch -> new BCompanyChooseVo().setId(branch.getId()).setName(branch.getName()).setCreditCode(branch.getCreditCode())
                                .setHospitalName(branch.getHospitalName()),Collectors.toList())));
                for(BCompanyChooseVo companyChooseVo:result){
                    // A page row whose code has no matches gains nothing, because getOrDefault
                    // falls back to an empty list.
                    companyChooseVo.getChildren().addAll(branchListMap.getOrDefault(companyChooseVo.getCreditCode(), Collections.emptyList()));
                }
            }
        }
        // The list comes from the paged query, so the PageInfo totals count the parent rows only,
        // not the children added afterwards.
        return new PageInfo<>(result);
    }


    @Override
    public PageInfo<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam listParam) {
        PageHelper.startPage(listParam.getPage(), listParam.getLimit());
        List<SysCompanyListVo> list = baseMapper.getSysCompanyListData(listParam);
        return new PageInfo<>(list);
    }

    @Override
    public SysCompanyOneVo getSysCompany(Long cid) {
        return baseMapper.getSysCompany(cid);
    }


    @Override
    @Transactional
    public Boolean updateSysCompany(SysCompanyEditParam cEditParam) {
        // All three checks run before any write, so a failed check leaves every row unchanged.
        BCompany one = getById(cEditParam.getBranchCid());
        if(Objects.isNull(one)){
            throw new ServiceException(NOT_EXISTS);
        }
        // Passing the branch id excludes this row itself. Keeping its current name therefore does
        // not count as a clash.
        if(isHaveThisBranchName(cEditParam.getBranchName(), cEditParam.getBranchCid())){
            throw new ServiceException(EXISTS);
        }
        if(isHaveThisMedicalNucode(cEditParam.getMedicalNucode(), cEditParam.getBranchCid())){
            throw new ServiceException(EXISTS_MEDICAL_NUCODE);
        }
        // 同一家医院变更信息，只更新当前院区的院区名、全国唯一标识码，医院名在本家医院下全员变更
        List<BCompany> list = list(new LambdaQueryWrapper<BCompany>()
                .eq(BCompany::getCreditCode, one.getCreditCode())
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES));
        // Builds one update per active row of the same hospital. Only the edited branch gets the
        // new name and national code. Each other row is sent its current values, and every row
        // gets the new hospital name. For example, editing branch 5 of a hospital with branches 5
        // and 6 renames 5 and sets the hospital name on both.
        List<BCompany> updateList = new ArrayList<>(list.size());
        for(BCompany dto:list){
            BCompany update = new BCompany();
            update.setId(dto.getId());
            if(Objects.equals(cEditParam.getBranchCid(), dto.getId())){
                update.setName(cEditParam.getBranchName());
                update.setMedicalNucode(cEditParam.getMedicalNucode());
            }
            else{
                update.setName(dto.getName());
                update.setMedicalNucode(dto.getMedicalNucode());
            }
            update.setHospitalName(cEditParam.getHospitalName());
            update.setUpdateBy(cEditParam.getLoginUserId());
            update.setUpdateDate(LocalDateTime.now());
            updateList.add(update);
        }
        // executeBatch runs the custom updateSysCompany statement once per entity in a batch
        // session, inside this method's transaction.
        return executeBatch(updateList, (sqlSession, entity) ->{
            BCompanyMapper mapper = sqlSession.getMapper(BCompanyMapper.class);
            mapper.updateSysCompany(entity);
        });
    }

    @Override
    public Boolean isHaveThisBranchName(String branchName, Long branchId) {
        // The id exclusion is added only when branchId is non-null. With a null id, the name is
        // checked against every active row, as when creating a branch.
        return exists(new LambdaQueryWrapper<BCompany>()
                .eq(BCompany::getName, branchName)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .ne(Objects.nonNull(branchId), BCompany::getId, branchId));
    }


    @Override
    public Boolean isHaveThisMedicalNucode(String medicalNucode, Long branchId) {
        return baseMapper.isHaveThisMedicalNucode(medicalNucode, branchId);
    }


    @Override
    @Transactional
    public Boolean updateSysCompanyStatue(SysCompanyStatueEditParam cStatueEditParam) {
        // The loaded row is used only to confirm existence. The update itself is built from the
        // request.
        BCompany one = getById(cStatueEditParam.getBranchCid());
        if(one == null){
            throw new ServiceException(NOT_EXISTS);
        }
        // The new entity carries only the id, the new state and the audit fields.
        BCompany bCompany = new BCompany();
        bCompany.setId(cStatueEditParam.getBranchCid());
        bCompany.setState(cStatueEditParam.getState());
        bCompany.setUpdateBy(cStatueEditParam.getLoginUserId());
        bCompany.setUpdateDate(LocalDateTime.now());
        return updateById(bCompany);
    }


    @Override
    @Transactional
    public Boolean updateSysCompanyIsMain(SysCompanyStatueEditParam cStatueEditParam) {
        BCompany one = getById(cStatueEditParam.getBranchCid());
        if(Objects.isNull(one)){
            throw new ServiceException(NOT_EXISTS);
        }
        // m is the requested main flag, and 1 means this branch becomes the main one.
        int m = cStatueEditParam.getState();
        // 设为主要院区后，所在医院下的其他院区自动置为非主要院区
        List<BCompany> list = list(new LambdaQueryWrapper<BCompany>()
                .eq(BCompany::getCreditCode, one.getCreditCode())
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES));
        // Every active row of the hospital is rewritten. The chosen branch gets isMain = m and all
        // others get 0. When m is 1, every row points mainId and mainName at the chosen branch,
        // otherwise both are cleared. For example, with rows 7, 8 and 9, choosing 8 with m=1 gives
        // 8 isMain 1, 7 and 9 isMain 0, and all three mainId 8. With m=0, all get isMain 0 and a
        // null mainId.
        List<BCompany> updateList = new ArrayList<>(list.size());
        for(BCompany dto:list){
            BCompany update = new BCompany();
            // 主键
            update.setId(dto.getId());
            // 操作者
            update.setUpdateBy(cStatueEditParam.getLoginUserId());
            // 更新时间
            update.setUpdateDate(LocalDateTime.now());
            // 主要院区
            update.setIsMain(update.getId().equals(one.getId()) ? m : 0);
            // 主要院区id
            update.setMainId(m == 1 ? one.getId() : null);
            // 主要院区名字
            update.setMainName(m == 1 ? one.getName() : null);
            updateList.add(update);
        }
        // Uses the custom updateSysCompanyIsMain statement for each entity in one batch within the
        // transaction.
        return executeBatch(updateList, (sqlSession, entity) -> {
            BCompanyMapper mapper = sqlSession.getMapper(BCompanyMapper.class);
            mapper.updateSysCompanyIsMain(entity);
        });
    }


    @Override
    @Transactional
    public Boolean updateSysCompanyBusinessStatue(SysCompanyUserBusinessStatueEditParam param) {
        BCompany oldCompany = getById(param.getCid());
        if(oldCompany == null){
            throw new ServiceException(NOT_EXISTS);
        }
        BCompany company = new BCompany();
        company.setId(param.getCid());
        company.setBusinessStatus(param.getBusinessStatus());
        // 停业，证照信息更改 已关闭
        if(BusinessStatusEnum.CLOSE.getValue().equals(param.getBusinessStatus())){
            company.setLicenceStatus(CompanyLicenceStatusEnum.CLOSE.getValue());
        }
        company.setUpdateBy(param.getLoginUserId());
        company.setUpdateDate(LocalDateTime.now());
        return updateById(company);
    }

    @Override
    public BCompany getByMedicalNucode(String medicalNucode) {
        QueryWrapper<BCompany> wrapper = new QueryWrapper<>();
        // The appended limit 1 keeps getOne to at most one row when several rows share a code.
        wrapper.lambda().eq(BCompany::getMedicalNucode, medicalNucode).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public BCompany getNewestWandaCompanyInfo(String rhoHospitalId) {
        return baseMapper.getNewestWandaCompanyInfo(rhoHospitalId);
    }

    @Override
    public List<CompanySyncVo> getWandaSyncInfo(CompanySyncParam param) {
        return baseMapper.getWandaSyncInfo(param);
    }

    @Override
    public List<BCompany> getNeedRegisterAccountForWanda(CompanySyncParam param) {
        return baseMapper.getNeedRegisterAccountForWanda(param);
    }

    @Override
    public void initHospitalName(CompanySyncParam syncParam) {
        baseMapper.initHospitalName(syncParam);
    }

    @Override
    public List<String> getCreditCodeFromWanda(CompanySyncParam syncParam) {
        return baseMapper.getCreditCodeFromWanda(syncParam);
    }

    @Override
    public BCompany getByCreditCodeAndName(String creditCode, String name) {
        return baseMapper.getByCreditCodeAndName(creditCode,name);
    }

    @Override
    public List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam param) {
        return baseMapper.getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(param);
    }

    @Override
    public BCompany getByRhoHospitalIdIncludeDel(String rhoHospitalId) {
        return baseMapper.getByRhoHospitalIdIncludeDel(rhoHospitalId);
    }
    @Override
    public BCompany getByName(String fullName) {
        QueryWrapper<BCompany> wrapper = new QueryWrapper<>();
        // Same single-row limit as getByMedicalNucode, matching on exact name, with no validity
        // filter in the wrapper.
        wrapper.lambda().eq(BCompany::getName, fullName).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public BCompany getNewestByNameIncludeDel(String fullName) {
        return baseMapper.getNewestByNameIncludeDel(fullName);
    }

    @Override
    public BCompany getByMedicalNucodeIncludeDel(String medicalNucode) {
        return baseMapper.getByMedicalNucodeIncludeDel(medicalNucode);
    }


    @Override
    public List<BCompany> getListForGenCertRisk(RiskMangerGenParam param) {
        return baseMapper.getListForGenCertRisk(param);
    }

    @Override
    public LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param) {
        // Both the user's area id and area level are required. Missing either stops the query with
        // an exception.
        if(param.getUserAreaId() == null || param.getUserAreaLevel() == null){
            throw new ServiceException("无法查询");
        }
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RhoCompanyHseTrainingVo> rhoCompanyHseTrainingVoList = baseMapper.getRhoUserListForHseTrainingAdmin(param);
        // Each row gets its business status label from the enum, plus a fixed data source value of
        // 0 and its label.
        for(RhoCompanyHseTrainingVo vo:rhoCompanyHseTrainingVoList){
            vo.setBusinessStateName(BusinessStatusEnum.getNameByValue(vo.getBusinessState()));
            // 该数据是放射医院
            vo.setVirtuallyDataSource(0);
            vo.setVirtuallyDataSourceName("放射卫生在线");
        }
        // The cast holds because PageHelper returns a Page for the query started by startPage,
        // which also carries the total for the grid.
        return new LayuiGridData<>((Page<RhoCompanyHseTrainingVo>) rhoCompanyHseTrainingVoList, param);
    }

    @Override
    public BCompany getByIdIncludeDel(String companyId) {
        return baseMapper.getByIdIncludeDel(companyId);
    }

    @Override
    public boolean isSameHospital(Long hospitalCid, Long branchCid) {
        // A null hospital id gives false without a query.
        if(hospitalCid == null){
            return false;
        }
        // Lists every branch id in the same hospital as branchCid. The result is true only when
        // hospitalCid is one of them.
        List<Long> cidList = getBranchListByCid(branchCid);
        cidList = cidList.stream().filter(v -> hospitalCid.equals(v)).collect(Collectors.toList());
        return CollUtil.isNotEmpty(cidList);
    }

    /**
     * 获取同一个医院下的院区信息
     * @param cid 分院信息
     * @return 同一个医院下的院区信息
     */
    @Override
    public List<Long> getBranchListByCid(Long cid) {
        return baseMapper.getBranchListByCid(cid);
    }

    @Override
    public BCompany getByNameAndBranchCid(String name, Long branchCid) {
        return baseMapper.getByNameAndBranchCid(name, branchCid);
    }

    @Override
    public BCompany getCompanyByName(String name) {
        LambdaQueryWrapper<BCompany> wrapper = new LambdaQueryWrapper<>();
        // Unlike getByName, this lookup matches active rows only (isValid = 1) and returns the
        // first one.
        wrapper.eq(BCompany::getName, name)
                .eq(BCompany::getIsValid, 1)
                .last("limit 1");
        return this.getOne(wrapper);
    }

    @Override
    public LayuiGridData<ThirdOrgVo> getCheckOrgChooseList(CheckOrgChooseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ThirdOrgVo> list = baseMapper.getCheckOrgChooseList(param);
        // Relies on the same Page cast as the other grid queries, so the list must be the one
        // returned right after startPage.
        return new LayuiGridData<>((Page<ThirdOrgVo>) list, param);
    }

    @Override
    @Transactional
    public void delByCidList(List<Long> cidList, Long loginUserId) {
        // A null or empty id list is rejected, so the update never runs without an id filter.
        if(CollUtil.isEmpty(cidList)){
            throw new ServiceException("请选择要删除的医院");
        }
        // A soft delete done in one statement: it marks the rows invalid and stamps who changed
        // them and when. Ids with no row simply match nothing.
        baseMapper.update(new LambdaUpdateWrapper<BCompany>()
                .in(BCompany::getId, cidList)
                .set(BaseEntity::getIsValid, 0)
                .set(BaseEntity::getUpdateDate, LocalDateTime.now())
                .set(BaseEntity::getUpdateBy, loginUserId)
        );
    }

    @Override
    public SysUserCompanyOneForSupVo getSysUserCompanyByCidForSup(Long cid) {
        return baseMapper.getSysUserCompanyByCidForSup(cid);
    }

    @Override
    public List<BCompany> getNeedMaintanceAddressCompanyList() {
        return baseMapper.getNeedMaintanceAddressCompanyList();
    }

    @Override
    public List<BCompany> getNeedInitAddressCompanyList() {
        return baseMapper.getNeedInitAddressCompanyList();
    }

    @Override
    public List<BCompany> listForMtErrorInfo(BCompanyErrorMaintenanceParam param) {
        return baseMapper.listForMtErrorInfo(param);
    }

    @Override
    public BCompany getOneForMtErrorInfo(Long cid) {
        return baseMapper.getOneForMtErrorInfo(cid);
    }

    @Override
    public List<BCompany> listForMtManagerErrorInfo(BCompanyErrorMaintenanceParam param) {
        return baseMapper.listForMtManagerErrorInfo(param);
    }

    @Override
    public BCompanyVo getBaseInfoForLicense(Long cid) {
        // An unknown id returns an empty view object rather than throwing.
        BCompany entity = getById(cid);
        if(entity == null){
            return new BCompanyVo();
        }
        BCompanyVo result = new BCompanyVo();
        result.setId(entity.getId());
        result.setName(entity.getName());
        result.setCreditCode(entity.getCreditCode());
        result.setType(entity.getType());
        result.setBusinessStatus(entity.getBusinessStatus());
        result.setFloorNum(entity.getFloorNum());
        // The employee count comes from a separate mapper query and is not a stored column.
        result.setRaEmployeeNum(getRaEmployeeNum(cid));
        result.setLegalName(entity.getLegalName());
        result.setLegalTel(entity.getLegalTel());
        result.setMainLeaderName(entity.getMainLeaderName());
        result.setMainLeaderTel(entity.getMainLeaderTel());
        // 区域信息
        result.setAreaId(entity.getAreaId());
        result.setRegisteredAreaId(entity.getRegisteredAreaId());
        // 设置区域信息
        result.setWorkArea(sysAreaService.getAreaById(result.getAreaId()));
        result.setRegisteredArea(sysAreaService.getAreaById(result.getRegisteredAreaId()));

        // 地址
        result.setAddressList(companyAddressService.getAddressVoList(cid));

        // 单位类型
        if(result.getType() != null){
            // The type name is looked up only when a type is set.
            result.setTypeName(sysParamService.getName(result.getType()));
        }
        return result;
    }

    @Override
    public Integer getRaEmployeeNum(Long cid) {
        return baseMapper.getRaEmployeeNum(cid);
    }

    @Override
    public LayuiGridData<ChangeLicenseCompanyListVo> getListForChangeLicense(ChangeLicenseCompanyParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ChangeLicenseCompanyListVo> list = baseMapper.getListForChangeLicense(param);
        if(CollUtil.isNotEmpty(list)){
            // Addresses are fetched one row at a time, after paging, so there is one call per row
            // on the current page.
            for(ChangeLicenseCompanyListVo dto:list){
                dto.setAddressList(companyAddressService.getAddressVoList(dto.getId()));
            }
        }
        return new LayuiGridData<>((Page<ChangeLicenseCompanyListVo>) list, param);
    }

    @Override
    public List<Long> listForPushingInfo(CompanyPushManualParam listParam) {
        // Returns only the ids of companies matching the manual push filter.
        return baseMapper.listForPushingInfo(listParam);
    }
}
