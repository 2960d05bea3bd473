/*
 * Reads and edits staff archive data for the admin side. Paged list methods call startPage before
 * a single mapper query and then fill display fields on each row. getCertCondition loads a
 * certificate-completeness record for each staff id and feeds getStaffArchiveList and getInfo.
 * getInfo also adds file names and URLs from the remote file provider and attaches two warning
 * lists: on-post and non-post. editInfo updates the base row and then delegates the per-company
 * staff row to ICStaffService in the same transaction.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.converter.CStaffBaseInfoConverter;
import cn.belrilia.rho.modules.supervise.dao.c.CStaffBaseInfoMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.StaffStatisticsAdminParam;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffWarningDataVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffInfoAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffPageAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffArchiveListAdminVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffDetailInfoVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffWarningVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.supervise.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsAdminVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员档案服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CStaffBaseInfoServiceImpl extends ServiceImpl<CStaffBaseInfoMapper, CStaffBaseInfo> implements ICStaffBaseInfoService {

    /**
     * Maps edit params to entities and entities to archive view objects.
     */
    @Autowired
    private CStaffBaseInfoConverter cStaffBaseInfoConverter;

    /**
     * Receives the staff part of an archive edit. Its editInfo joins this service's write
     * transaction.
     */
    @Autowired
    private ICStaffService cStaffService;
    @Autowired
    private IBCompanyService bCompanyService;
    @Autowired
    private ICStatisticService cStatisticService;
    @Autowired
    private IBStatisticService bStatisticService;

    /**
     * Remote Dubbo service, used only to resolve head and certificate file ids into names and
     * URLs.
     */
    @DubboReference
    private ISysFileProvider fileProvider;


    @Override
    public LayuiGridData<StaffArchiveListAdminVo> getStaffArchiveList(StaffPageAdminParam param) {

        // Paging must precede whichever of the three mapper queries below runs first, so no other
        // query may be placed between these lines.
        PageHelper.startPage(param.getPage(), param.getLimit());

        // Only an explicit 0 selects the no-company list. Null or any other value, for example 2,
        // counts as 1.
        Integer hasCompany = (param.getHasCompany() != null && param.getHasCompany() == 0) ? 0 : 1;
        List<StaffArchiveListAdminVo> list;
        if (hasCompany == 0) {
            list = baseMapper.getNoCompanyStaffArchiveList(param);
        } else {
            // A non-zero onlyThisArea limits rows to the given area. 0 uses the query that also
            // covers related areas.
            if(param.getOnlyThisArea() != 0) {
                list = baseMapper.getStaffArchiveList(param);
            } else {
                list = baseMapper.getStaffArchiveListForRelateArea(param);
            }
        }
        // An empty result is still a PageHelper Page, so it is wrapped as is and the enrichment
        // below is skipped.
        if (CollectionUtil.isEmpty(list)) {
            return new LayuiGridData<>((Page<StaffArchiveListAdminVo>) list, param);
        }

        if (hasCompany == 1) {
            // One id per row on this page. getCertCondition issues one query per id, so a page of
            // 20 costs 20 extra queries.
            List<Long> staffBaseInfoIdList = list.stream().map(v -> v.getId()).collect(Collectors.toList());
            CertConditionParam certConditionParam = new CertConditionParam().setStaffBaseInfoIdList(staffBaseInfoIdList).setAreaId(param.getAreaId()).setLevel(param.getLevel());
            List<CertConditionVo> certConditionList = getCertCondition(certConditionParam);
            // toMap throws on duplicate keys. getCertCondition yields one entry per input id, so
            // ids repeated within the page would throw here.
            Map<Long, CertConditionVo> certConditionVoMap = certConditionList.stream().collect(Collectors.toMap(v -> v.getStaffBaseInfoId(), v -> v));

            for (StaffArchiveListAdminVo vo : list) {
                // Rows without a certificate entry keep their certificate field unset. The gen
                // calls still run for every row.
                if (certConditionVoMap.containsKey(vo.getId())) {
                    CertConditionVo certConditionVo = certConditionVoMap.get(vo.getId());
                    vo.setCertConditionVo(certConditionVo);
                }
                // These four calls derive display fields on the row itself. The list keeps its
                // Page type, so paging totals survive.
                vo.genSex();
                vo.genAge();
                vo.genPhone();
                vo.genIdcard();
            }
        }else {
            for (StaffArchiveListAdminVo vo : list) {
                // Rows without a company have no certificate data queried. They get a placeholder
                // marked incomplete (isComplete 0).
                vo.setCertConditionVo(new CertConditionVo().setIsComplete(0));
                vo.genSex();
                vo.genAge();
                vo.genPhone();
                vo.genIdcard();
            }
        }
        return new LayuiGridData<>((Page<StaffArchiveListAdminVo>) list, param);
    }

    @Override
    public LayuiGridData<StaffArchiveListAdminVo> getPostStaffArchiveList(StaffPageAdminParam param) {
        // post is mandatory. Without it the call fails before any paging is set up.
        if (param.getPost() == null) {
            throw new ServiceException("缺少参数");
        }
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffArchiveListAdminVo> list = baseMapper.getPostStaffArchiveList(param);
        if (CollectionUtil.isEmpty(list)) {
            return new LayuiGridData<>((Page<StaffArchiveListAdminVo>) list, param);
        }

        for (StaffArchiveListAdminVo vo : list) {
            vo.genSex();
            vo.genAge();
            vo.genPhone();
            vo.genIdcard();
        }

        return new LayuiGridData<>((Page<StaffArchiveListAdminVo>) list, param);
    }

    @Override
    @Transactional
    public StaffArchiveListVo editInfo(CStaffBaseInfoEditParam param) {

        // An update needs the primary key. A missing id is rejected before anything is written.
        if (param.getId() == null) {
            throw new ServiceException("参数错误");
        }
        // 组装实体
        CStaffBaseInfo cStaffBaseInfo = cStaffBaseInfoConverter.param2Entity(param);
        // Clears the creator so it is not written from the param. updateBy is set from the
        // logged-in user carried in the param.
        cStaffBaseInfo.setCreateBy(null);
        cStaffBaseInfo.setUpdateBy(param.getLoginUserId());
        this.updateById(cStaffBaseInfo);

        //update staff info
        cStaffService.editInfo(param.getStaffEditParam());

        // Built from the entity as sent, not re-read from the database, so columns absent from the
        // param stay empty in the result.
        return cStaffBaseInfoConverter.entity2ArchiveVo(cStaffBaseInfo);
    }


    @Override
    public StaffDetailInfoVo getInfo(StaffInfoAdminParam param) {
        // The remaining lookups run only when the base record exists. Otherwise the caller gets
        // null.
        StaffDetailInfoVo vo = baseMapper.getInfoById(param);
        if (vo == null) {
            return null;
        }

        // Each file id is resolved separately. A missing file leaves its name and URL fields
        // unset.
        if (vo.getHeadId() != null) {
            SysFileVo sysFileVo = fileProvider.getFileById(vo.getHeadId());
            if (sysFileVo != null) {
                vo.setHeadFileName(sysFileVo.getFileName());
                vo.setHeadFileUrl(sysFileVo.getFullOssUrl());
            }
        }
        if (vo.getRaCertFileId() != null) {
            SysFileVo sysFileVo = fileProvider.getFileById(vo.getRaCertFileId());
            if (sysFileVo != null) {
                vo.setRaCertUrl(sysFileVo.getFullOssUrl());
                vo.setRaCertFileName(sysFileVo.getFileName());
            }
        }


        // Mutates the caller's param. After this method returns, its postStatus holds the non-post
        // value.
        param.setPostStatus(PostStatusEnum.ON_POST.getValue());
        // The same param, including postStatus, drives both the warning and company queries inside
        // getStaffWarningList.
        List<StaffWarningVo> staffCompanyList = getStaffWarningList(param);

        param.setPostStatus(PostStatusEnum.NON_POST.getValue());
        List<StaffWarningVo> staffCompanyList2 = getStaffWarningList(param);

        vo.setStaffWarningVoList(staffCompanyList);
        vo.setStaffWarningVoList2(staffCompanyList2);


        // A list of one id yields exactly one entry, either the queried record or the default
        // built in getCertCondition.
        CertConditionParam certConditionParam = new CertConditionParam().setStaffBaseInfoIdList(CollectionUtil.toList(vo.getId()));
        List<CertConditionVo> certConditionVoList = getCertCondition(certConditionParam);
        if (CollectionUtil.isNotEmpty(certConditionVoList)) {
            CertConditionVo certConditionVo = certConditionVoList.get(0);
            vo.setCertConditionVo(certConditionVo);
        }
        return vo;
    }

    @Override
    public StaffArchiveStatisticsAdminVo getStaffArchiveStatistics(StaffStatisticsAdminParam param) {
        return baseMapper.getStaffArchiveStatistics(param);
    }

    @Override
    public List<CertConditionVo> getCertCondition(CertConditionParam param) {
        // The result keeps the order of this id list, one entry per id.
        List<Long> staffBaseInfoIdList = param.getStaffBaseInfoIdList();

        List<CertConditionVo> list = new ArrayList<>();


        // Null or empty input returns an empty mutable list without querying.
        if (CollUtil.isEmpty(staffBaseInfoIdList)) {
            return list;
        }
        for (Long id : staffBaseInfoIdList) {
            // The caller's param object is reused and overwritten for each id. After the loop it
            // holds the last id.
            param.setStaffBaseInfoId(id);
            param.setIsOnlineSpecialTestUser(param.getIsOnlineSpecialTestUser());
            CertConditionVo certCondition = getOneCertCondition(param);
            // No record found: defaults are profile picture 0, health check -1, training -1 and no
            // health-check result. For ids [7, 9] with no record for 9, the second entry is this
            // default with id 9.
            if (certCondition == null) {
                certCondition = new CertConditionVo();
                certCondition.setStaffBaseInfoId(id);
                certCondition.setProfilePictureInfo(0);
                certCondition.setHealthCheckInfo(-1);
                certCondition.setHealthCheckResult(null);
                certCondition.setTrainingInfo(-1);
            }
            list.add(certCondition);
        }
        return list;
    }

    @Override
    public CertConditionVo getOneCertCondition(CertConditionParam param) {
        return baseMapper.getCertCondition(param);
    }

    @Override
    public List<StaffWarningVo> getStaffWarningList(StaffInfoAdminParam param) {
        // Warnings and companies both come from the same param, so they share its postStatus
        // filter.
        List<StaffWarningVo> staffWarningList = baseMapper.getStaffWarningList(param);

        List<StaffCompanyVo> staffCompanyList = getStaffCompanyList(param);

        // Keyed by company id. Duplicate cids in the company list would make toMap throw.
        Map<Long, StaffCompanyVo> staffCompanyVoMap = staffCompanyList.stream().collect(Collectors.toMap(v -> v.getCid(), v -> v));
        for (StaffWarningVo vo : staffWarningList) {
            // Warnings whose cid has no company entry keep their company field unset.
            if (staffCompanyVoMap.containsKey(vo.getCid())) {
                vo.setStaffCompanyVo(staffCompanyVoMap.get(vo.getCid()));
            }
        }
        return staffWarningList;
    }

    @Override
    public List<StaffCompanyVo> getStaffCompanyList(StaffInfoAdminParam param) {
        return baseMapper.getStaffCompanyList(param);
    }

    @Override
    public LayuiGridData<StaffChooseListVo> getChooseList(StaffPageAdminParam param) {
        // Plain paged query with no enrichment. The cast relies on PageHelper intercepting this
        // query.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffChooseListVo> list = baseMapper.getChooseList(param);
        return new LayuiGridData<>((Page<StaffChooseListVo>) list, param);
    }

    @Override
    public LayuiGridData<RayStaffListVo> rayStaffList(RayStaffQueryParam param) {
        // Same paging pattern. startPage must stay directly before the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RayStaffListVo> list = baseMapper.rayStaffList(param);
        return new LayuiGridData<>((Page<RayStaffListVo>) list, param);
    }

    @Override
    public StaffAcVo getAcInfo(StaffAcInfoParam param) {
        return baseMapper.getAcInfo(param);
    }

    @Override
    public HomeVisualizationStaffDataVo getHomeVisualizationDataWithRayStaffNum(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationDataWithRayStaffNum(param);
    }

    @Override
    public HomeVisualizationStaffWarningDataVo getHomeVisualizationDataWithWarningNum(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationDataWithWarningNum(param);
    }

    @Override
    public CStaffBaseInfo getByIdCard(String idCard) {
        // "limit 1" is appended to the SQL, so getOne gets at most one active row. When several
        // match, which one comes back is not fixed by any ordering. The id card is stored encrypted, so the
        // encrypted value is compared.
        LambdaQueryWrapper<CStaffBaseInfo> wrapper = new QueryWrapper<CStaffBaseInfo>().lambda()
                .eq(CStaffBaseInfo::getIdcard, SpringEncryptUtils.encrypt(idCard))
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES).last("limit 1");
        return getOne(wrapper);
    }
}
