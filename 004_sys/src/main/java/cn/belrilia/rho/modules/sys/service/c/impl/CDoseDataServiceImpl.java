/*
 * Reads dose-monitoring records and works out their risk timing. Most methods pass straight to
 * mapper queries that select the latest, valid or risk-relevant record for a staff base id, and
 * the paged lists call PageHelper before the query. calculate turns a record's check date into a
 * start time, an expiry one dose cycle later and a warning level measured against the current
 * time. calculate2 gives a warning for staff with no dose record, based on when the staff record
 * was created. getSdInfo builds a registration view with the attached file's address and name.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.c.CDoseDataMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.RhoRiskCycleEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.DoseSdInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.DoseSdInfo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import cn.belrilia.rho.modules.sys.utils.risk.WarningTypeUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CDoseDataServiceImpl extends ServiceImpl<CDoseDataMapper, CDoseData> implements ICDoseDataService {

    @Autowired
    private ISysFileService sysFileService;

    @Override
    public PageInfo<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param) {
        // startPage must come right before the mapper call because it applies only to the next
        // query on this thread. PageInfo then reads the total from the returned page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CDoseDataVo> list = baseMapper.getDoseListForArchive(param);
        return new PageInfo<>(list);
    }

    @Override
    public CDoseData getLastDoseCheckData(Long staffBaseInfoId) {
        return baseMapper.getLastDoseCheckData(staffBaseInfoId);
    }

    @Override
    public CDoseData getLastValidData(Long staffBaseInfoId) {
        return baseMapper.getLastValidData(staffBaseInfoId);
    }


    @Override
    public CalculateVo calculate(CDoseData entity) {
        // Without a check date no cycle can be counted, so the caller gets null rather than a
        // partial result.
        if (entity.getCheckDate() == null) {
            return null;
        }

        LocalDateTime startDate = LocalDateTimeUtil.of(entity.getCheckDate());
        // Expiry is the check date plus the DOSE cycle. The warning is derived from this same
        // expiry, so the two fields agree.
        LocalDateTime expireDate = calculateExpireDate(entity);
        Integer warnType = calculateWarnType(entity);

        CalculateVo calculate = new CalculateVo();
        calculate.setWarningType(warnType);
        calculate.setExpireTime(expireDate);
        calculate.setStartTime(startDate);

        return calculate;
    }

    @Override
    public CalculateVo calculate2(CStaffBaseInfo entity) {
        // For a staff record with no dose data, the creation date is used as the start and no
        // expiry is set.
        if(entity.getCreateDate() == null){
            return null;
        }
        
        CalculateVo calculate = new CalculateVo();
        calculate.setStartTime(entity.getCreateDate());

        Integer warningType = WarningTypeUtil.calculateNonDataWarningType(entity.getCreateDate());
        // Only RED and ACTIVATE_LAW are kept. Any other level the utility returns, such as a
        // milder warning, is reported as NONE, so missing dose data never produces an in-between
        // warning.
        warningType = warningType.equals(RiskWarningStatusEnum.RED.getValue()) || warningType.equals(RiskWarningStatusEnum.ACTIVATE_LAW.getValue()) ? warningType : RiskWarningStatusEnum.NONE.getValue();
        calculate.setWarningType(warningType);
        return calculate;
    }

    private Integer calculateWarnType(CDoseData entity) {
        if (entity.getCheckDate() == null) {
            return null;
        }
        // The level depends on the moment of the call, so the same record can be rated differently
        // on different days.
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime expireDate = calculateExpireDate(entity);

        return WarningTypeUtil.calculateHasDataWarningTypeForDose(now, expireDate);
    }

    private LocalDateTime calculateExpireDate(CDoseData entity) {
        if (entity.getCheckDate() == null) {
            return null;
        }

        //根据检测日期 推算下一个风险周期的结束日期
        return LocalDateTimeUtil.offset(LocalDateTimeUtil.of(entity.getCheckDate()), RhoRiskCycleEnum.DOSE.getCycle(), RhoRiskCycleEnum.DOSE.getUnit());
    }

    @Override
    public PageInfo<CDoseData> getDoseDataList(CDoseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CDoseData> list = baseMapper.getDoseDataList(param);
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<CDoseData> getOverDoseDataList(CDoseQueryParam param) {
        // The flag is set on the caller's own param object, and the ordinary dose list query is
        // reused, so the over-dose list is that query filtered by the flag.
        param.setIsBigDose(true);
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CDoseData> list = baseMapper.getDoseDataList(param);
        return new PageInfo<>(list);
    }

    @Override
    public HomeData34 getHomeData34(Long cid) {
        return baseMapper.getHomeData34(cid);
    }

    @Override
    public CDoseBigStatisticsVo getBigDoseStatisticsData(Long cid) {
        return baseMapper.getbigDoseStatisticsData(cid);
    }

    @Override
    public CDoseData getLastData(Long staffBaseInfoId) {
        return baseMapper.getLastData(staffBaseInfoId);
    }

    @Override
    public CDoseData getLastDataForGenDoseRisk(Long staffBaseInfoId, LocalDateTime start) {
        return baseMapper.getLastDataForGenDoseRisk(staffBaseInfoId, start);
    }

    @Override
    public CDoseData getLastDataForGenCommonDoseRisk(Long staffBaseInfoId) {
        return baseMapper.getLastDataForGenCommonDoseRisk(staffBaseInfoId);
    }

    @Override
    public CDoseData getLastDataForGenErrorDoseRisk(Long staffBaseInfoId) {
        return baseMapper.getLastDataForGenErrorDoseRisk(staffBaseInfoId);
    }

    @Override
    public CDoseData getLastDataForDeleting(CheckStaffRelationParam param) {
        return baseMapper.getLastDataForDeleting(param);
    }

    @Override
    public CDoseData getSdDataForAdding(Long staffBaseInfoId) {
        return baseMapper.getSdDataForAdding(staffBaseInfoId);
    }


    @Override
    public DoseSdInfo getSdInfo(DoseSdInfoParam param) {
        // Returns null when the id matches no record; otherwise the view is filled field by field.
        CDoseData db = getById(param.getDoseDataId());
        DoseSdInfo sdInfo = null;
        if (db != null) {
            sdInfo = new DoseSdInfo();

            sdInfo.setId(db.getId());
            //基础信息
            sdInfo.setTechName(db.getTechName());
            sdInfo.setBeginDate(db.getBeginDate());
            sdInfo.setEndDate(db.getEndDate());

            //报名结果
            sdInfo.setResult(db.getResult());
            sdInfo.setReturnReason(db.getReturnReason());

            //是否报名
            sdInfo.setIsSdFile(db.getIsSdFile());
            sdInfo.setSdFileId(db.getSdFileId());

            // The file service takes ids as a string, and only the first returned file is used.
            List<SysFileVo> fileVoByIds = sysFileService.getFileVoByIds(String.valueOf(db.getSdFileId()));
            if (CollUtil.isNotEmpty(fileVoByIds)) {
                SysFileVo fileVo = fileVoByIds.get(0);
                sdInfo.setSdFileUrl(fileVo == null ? null : fileVo.getFullOssUrl());
                // When the stored file name is blank, the last segment of the full OSS address is
                // shown as the name instead.
                sdInfo.setSdFileName(fileVo == null ? null : StrUtil.isBlank(fileVo.getFileName()) ? FileUtil.getName(fileVo.getFullOssUrl()) : fileVo.getFileName());
            }

        }
        return sdInfo;
    }

    @Override
    public List<CDoseData> getListForRelocating(StaffRelocateParam param) {
        return baseMapper.getListForRelocating(param);
    }
}
