/*
 * Serves staff base-information records for lists, detail views, statistics and deletion, mostly
 * by running CStaffBaseInfoMapper queries and then adding data from local services and Dubbo
 * providers to each row. Paged lists call PageHelper.startPage just before one mapper query and
 * wrap the returned Page in LayuiGridData. Two derived values recur: the threshold time, which is
 * the latest post timestamp on the staff row returned by getMaxTime, and a related-data flag, set
 * when health check, dose or training records exist. Transactions are read-only by default, and
 * only delete opens a writable one. ID-card lookups check both the encrypted and the plain stored
 * form.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.c.CStaffBaseInfoMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBStatisticService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
import cn.belrilia.rho.modules.company.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.company.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChooseListPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCmPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CompanyStaffArchiveStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.OrgStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsCMVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDto;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData31;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.c.ICDoseDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.IRayCertProvider;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员基本信息表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class CStaffBaseInfoServiceImpl extends ServiceImpl<CStaffBaseInfoMapper, CStaffBaseInfo> implements ICStaffBaseInfoService {

    /**
     * Supplies the CStaff rows used by delete and by getThresholdTime.
     */
    @Autowired
    private ICStaffService cStaffService;

    @Autowired
    private IBCompanyService bCompanyService;

    @Autowired
    private IBCompanyAddressProvider companyAddressProvider;

    @Autowired
    private IBStatisticService bStatisticService;

    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;

    @Autowired
    private ICTrainingCertService trainingCertService;

    @Autowired
    private IRRiskBasicSourceService riskBasicSourceService;

    @DubboReference
    private ICDoseDataProvider doseDataProvider;

    @DubboReference
    private IStaffProvider staffProvider;

    @DubboReference
    private ICHealthCheckDataProvider healthCheckDataService;

    @DubboReference
    private ISysFileProvider fileProvider;

    @DubboReference
    private IRayCertProvider rayCertProvider;


    @Override
    public LayuiGridData<List<OrgStaffListVo>> getListForOrg(StaffCmPageParam param) {
        // Copies keyword into keywordEn so the mapper query receives both properties.
        param.setKeywordEn(param.getKeyword());
        // Access check done before any query: the requested cid must be in the same hospital as
        // the logged-in user's company, or the request fails.
        boolean sameHospital = bCompanyService.isSameHospital(param.getCid(), ShiroUtil.getLoginUserCid());
        if (!sameHospital) {
            throw new ServiceException("无法查看其他医院信息");
        }

        // PageHelper pages only the next query, so nothing may run between this call and the
        // mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<OrgStaffListVo> list = baseMapper.getListForOrg(param);
        for (OrgStaffListVo vo : list) {
            // Fills each row's derived fields in place after the page is loaded.
            vo.genAll();
        }
        // The cast works because PageHelper returns a Page from the paged query, and that Page
        // carries the total count.
        return new LayuiGridData((Page) list, param);
    }

    @Override
    public LayuiGridData<StaffArchiveListVo> getStaffArchiveList(StaffCmPageParam param) {
        param.setKeywordEn(param.getKeyword());

        BCompany company = bCompanyService.getById(ShiroUtil.getLoginUserCid());
        // Limits the archive list to the logged-in user's company through its credit code.
        param.setCreditCode(company.getCreditCode());

        // The third argument tells PageHelper whether to run the count query as well.
        PageHelper.startPage(param.getPage(), param.getLimit(), param.getCount());
        List<StaffArchiveListVo> list = baseMapper.getStaffArchiveList(param);
        if (CollectionUtil.isEmpty(list)) {
            // Returns early so that no enrichment queries are built from an empty id list.
            return new LayuiGridData((Page) list, param);
        }

        for (StaffArchiveListVo vo : list) {
            // One certificate-condition call per row on the current page.
            vo.setCertConditionVo(rayCertProvider.getCertCondition(vo.getId()));
        }
        // 查询各项最新检查时间
        List<Long> sbIdList = list.stream().map(v -> v.getId()).collect(Collectors.toList());
        // The id list limits the newest-check-time query to this page's rows; that query is not
        // paged, because startPage was used up by the first query.
        param.setSbIdList(sbIdList);
        List<StaffArchiveListVo> timeList = baseMapper.getAllNewestCheckTime(param);
        if (CollUtil.isNotEmpty(timeList)) {
            // Rows are grouped by staff id and only the first entry of each group is read, so a
            // page row with no entry keeps its original dates.
            Map<Long, List<StaffArchiveListVo>> timeLitMap = timeList.stream().collect(Collectors.groupingBy(v -> v.getId()));
            for (StaffArchiveListVo vo : list) {
                if (timeLitMap.containsKey(vo.getId())) {
                    List<StaffArchiveListVo> temp = timeLitMap.get(vo.getId());
                    vo.setHealCheckDate(temp.get(0).getHealCheckDate());
                    vo.setTrainingCheckDate(temp.get(0).getTrainingCheckDate());
                    vo.setDoseCheckDate(temp.get(0).getDoseCheckDate());
                }
            }
        }

        for (StaffArchiveListVo vo : list) {
            // The threshold time uses param.getCid, while the related-data check below uses the
            // logged-in user's cid.
            vo.setThresholdTime(this.getThresholdTime(vo.getId(), param.getCid()));
            // Stored as 1 or 0 rather than a boolean.
            vo.setHasRelatedData(
                    staffProvider.hasRelatedData(new CheckStaffRelationParam(ShiroUtil.getLoginUserCid(), vo.getId()))
                            ? 1 : 0
            );
        }
        return new LayuiGridData((Page) list, param);
    }

    @Override
    public LayuiGridData<StaffArchiveListVo> getPostStaffArchiveList(StaffCmPageParam param) {
        // post is required, so a missing value fails before paging starts.
        if (param.getPost() == null) {
            throw new ServiceException("缺少参数");
        }
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffArchiveListVo> list = baseMapper.getPostStaffArchiveList(param);
        if (CollectionUtil.isEmpty(list)) {
            return new LayuiGridData((Page) list, param);
        }
        return new LayuiGridData((Page) list, param);
    }

    @Override
    @Transactional
    public void delete(CStaffDeleteParam param) {
        // A missing id or an unknown staff row returns silently instead of failing.
        Long staffId = param.getStaffId();
        if (staffId == null) {
            return;
        }

        CStaff staff = cStaffService.getById(staffId);
        if (staff == null) {
            return;
        }

        // The check runs on the staff row's baseId, so any health check, dose or training record
        // for that person blocks the deletion.
        if (hasRelatedData(staff.getBaseId())) {
            throw new ServiceException("人员无法删除");
        }

        // Risk-source links for this person in this company are removed first. All these writes
        // share the method's writable transaction, so an exception rolls them all back.
        riskBasicSourceService.deleteByBaseIdAndCid(staff.getBaseId(), staff.getCid());
        // uniqueReference is replaced with the row's own id before removal. The update has to come
        // first, because it addresses the row by id before removeById acts on it.
        staff.setUniqueReference(String.valueOf(staff.getId()));
        cStaffService.updateById(staff);
        cStaffService.removeById(staff.getId());
    }

    /**
     * 不做范围限制
     */
    @Override
    public StaffArchiveListVo getInfo(StaffInfoParam param) {
        // Returns null rather than throwing when no record matches, unlike getRayManagerInfo.
        StaffArchiveListVo vo = baseMapper.getInfoById(param);
        if (vo == null) {
            return null;
        }

        // The file name and URL are filled only when the head file id resolves to a stored file.
        if (vo.getHeadId() != null) {
            SysFileVo sysFileVo = fileProvider.getFileById(vo.getHeadId());
            if (sysFileVo != null) {
                vo.setHeadFileName(sysFileVo.getFileName());
                vo.setHeadFileUrl(sysFileVo.getFullOssUrl());
            }
        }
        if (vo.getSubCid() != null) {
            CompanyAddressVo companyAddressVo = companyAddressProvider.getOneAddressVo(vo.getSubCid());
            vo.setCompanyAddressVo(companyAddressVo);
        }

        vo.setCertConditionVo(rayCertProvider.getCertCondition(vo.getId()));

        // Both the threshold time and the related-data flag are computed from the requested id.
        // The flag uses this class's own three-source check, not the staff provider.
        vo.setThresholdTime(this.getThresholdTime(param.getId(), param.getCid()));
        vo.setHasRelatedData(hasRelatedData(param.getId()) ? 1 : 0);
        return vo;
    }

    @Override
    public Boolean hasRelatedData(Long staffBaseInfo) {
        // 查询历史体检数据
        CHealthCheckData lastData1 = healthCheckDataService.getLastData(staffBaseInfo);
        // 查询历史剂量档案数据
        CDoseData lastData2 = doseDataProvider.getLastData(staffBaseInfo);
        // 查询历史培训记录数据
        CTrainingCert lastData3 = trainingCertService.getLastData(staffBaseInfo);
        // All three lookups always run, even when an earlier one already found a record. For
        // example, a person with only a training certificate gets null, null, cert, and the result
        // is true.
        return (lastData1 != null) || (lastData2 != null) || (lastData3 != null);
    }

    @Override
    public StaffArchiveListVo getRayManagerInfo(StaffInfoParam param) {
        // Copies only id, name, manager flag, staff type and phone into a fresh object, so no
        // other field of the stored record is returned.
        StaffArchiveListVo result = new StaffArchiveListVo();
        StaffArchiveListVo db = baseMapper.getInfoById(param);
        if (db == null) {
            throw new ServiceException("人员不存在");
        }
        result.setId(db.getId());
        result.setName(db.getName());
        result.setIfRaManager(db.getIfRaManager());
        result.setStaffType(db.getStaffType());
        result.setPhone(db.getPhone());
        return result;
    }

    /**
     * Returns null when getMaxTime finds no staff row or when all three timestamps are null.
     */
    private LocalDateTime getThresholdTime(Long staffBaseInfoId, Long cid) {
        CStaff staff = cStaffService.getMaxTime(staffBaseInfoId, cid);
        if (staff == null) {
            return null;
        }

        List<LocalDateTime> list = new ArrayList<LocalDateTime>();
        LocalDateTime postStartTime = staff.getPostStartTime();
        LocalDateTime postDepartureTime = staff.getPostDepartureTime();
        LocalDateTime tpPostDepartureTime = staff.getTpPostDepartureTime();
        // Null timestamps are skipped, so the result is the latest among those that are set.
        if (postStartTime != null) {
            list.add(postStartTime);
        }
        if (postDepartureTime != null) {
            list.add(postDepartureTime);
        }
        if (tpPostDepartureTime != null) {
            list.add(tpPostDepartureTime);
        }

        if (CollUtil.isEmpty(list)) {
            return null;
        }

        // 取最晚的时间
        CollUtil.sort(list, Comparator.reverseOrder());

        // After the descending sort the first element is the latest. For example, with start T1,
        // departure T2 later than T1, and no temporary departure, the list is [T2, T1] and T2 is
        // returned.
        return list.get(0);
    }

    @Override
    public StaffArchiveStatisticsCMVo getStaffArchiveStatistics(StaffStatisticsParam param) {
        return baseMapper.getStaffArchiveStatistics(param);
    }

    @Override
    public LayuiGridData<StaffChooseListVo> getChooseList(StaffChooseListPageParam param) {
        //查询
        param.setKeywordEn(param.getKeyword());
        // startPage must stay directly before getChooseList so that the choose-list query is the
        // one paged.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffChooseListVo> list = baseMapper.getChooseList(param);
        for (StaffChooseListVo vo : list) {
            String idCard = vo.getIdCard();
            boolean validCard = IdcardUtil.isValidCard(idCard);
            // Sex and age are derived from the ID card only when the card passes validation. Other
            // rows keep whatever the mapper set.
            if (validCard) {
                vo.setSex(IdcardUtil.getGenderByIdCard(idCard));
                vo.setAge(IdcardUtil.getAgeByIdCard(idCard));
            }
        }
        return new LayuiGridData((Page) list, param);
    }

    @Override
    public LayuiGridData<RayStaffListVo> rayStaffList(RayStaffQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RayStaffListVo> list = baseMapper.rayStaffList(param);
        for (RayStaffListVo vo : list) {
            //处理时间
            vo.setThresholdTime(this.getThresholdTime(vo.getId(), param.getCid()));
            //处理姓名
            vo.desensitizeNameTotal();
        }
        return new LayuiGridData((Page) list, param);
    }

    @Override
    public HomeData31 getHomeData31(Long cid) {
        HomeData31 homeData31=baseMapper.getHomeData31(cid);
        return homeData31;
    }

    @Override
    public StaffAcVo getAcInfo(StaffAcInfoParam param) {
        StaffAcVo acInfo = baseMapper.getAcInfo(param);
        return acInfo;
    }


    @Override
    public CompanyStaffArchiveStatisticsVo getCMStaffArchiveStatistics(StaffStatisticsParam param) {
        return baseMapper.getCMStaffArchiveStatistics(param);
    }

    @Override
    public void importStaff(List<StaffImportDto> cachedDataList) {

    }

    @Override
    public boolean hasIdCardConflict(Long id, String idCard) {
        // An empty ID card never conflicts.
        if (StrUtil.isEmpty(idCard)) {
            return false;
        }

        CStaffBaseInfo entity = this.getOneByIdCard(idCard);
        // A conflict means another record already holds the card. If id is null, any match counts:
        // record 7 with id 7 gives false, and record 7 with id 9 or null gives true.
        return entity != null && !entity.getId().equals(id);
    }

    /**
     * 按身份证号查询人员，同时匹配加密和明文存储的身份证号
     */
    @Override
    public CStaffBaseInfo getOneByIdCard(String idCard) {
        // Blank input returns null before any encryption or query runs.
        if (StrUtil.isBlank(idCard)) {
            return null;
        }
        // 先防止重复
        String idCardEn = SpringEncryptUtils.encrypt(idCard);
        // The encrypted value and the plain value are both looked up, so a record is found
        // whichever form it was stored in.
        CStaffBaseInfo oneByIdCardEn = baseMapper.getOneByIdCard(idCardEn);
        CStaffBaseInfo oneByIdCard = baseMapper.getOneByIdCard(idCard);

        // When both forms match different records, the data is ambiguous, so the call fails. The
        // message masks the ID card.
        if (oneByIdCardEn != null && oneByIdCard != null && !oneByIdCardEn.getId().equals(oneByIdCard.getId())) {
            throw new ServiceException("error:人员数据重复,失败,idCard:"
                    + DesensitizationUtils.desensitized(idCard, DesensitizationType.ID_CARD));
        }

        // The encrypted match wins when both lookups hit the same record, and the plain match is
        // used only when there is no encrypted one.
        return oneByIdCardEn != null ? oneByIdCardEn : oneByIdCard;
    }

    @Override
    public Long getStaffCid(Long staffBaseInfoId, Long loginUserCid) {
        return baseMapper.getStaffCid(staffBaseInfoId, loginUserCid);
    }

    @Override
    public List<Long> getCidListForView(Long staffBaseInfoId) {
        return baseMapper.getCidListForView(staffBaseInfoId);
    }

    @Override
    public List<Long> getCidList(Long id) {
        return baseMapper.getCidList(id);
    }

    @Override
    public List<Long> getCidListForCheckRange(Long staffBaseInfoId) {
        return baseMapper.getCidListForCheckRange(staffBaseInfoId);
    }
}
