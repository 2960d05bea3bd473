/*
 * Implements BCompany lookups and maintenance jobs, mostly by forwarding arguments to
 * BCompanyMapper through baseMapper. Two lookups build lambda queries for the inherited getOne;
 * genOutId walks a mapper list and saves new out ids row by row; getPushData wraps one mapper
 * query in PageHelper paging. Transactions are read-only by default, and the two init methods and
 * genOutId override this to write.
 */
package cn.belrilia.rho.modules.third.service.b.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;
import cn.belrilia.rho.modules.third.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * B端公司数据基础表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class BCompanyServiceImpl extends ServiceImpl<BCompanyMapper, BCompany> implements IBCompanyService {

    @Override
    public BCompany getByMedicalNucode(String medicalNucode) {
        QueryWrapper<BCompany> queryWrapper = new QueryWrapper<>();
        // Unlike the BCert lookup there is no isValid filter, so any row with this medical code
        // can match; limit 1 caps the result at one row.
        queryWrapper.lambda()
                .eq(BCompany::getMedicalNucode, medicalNucode)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    public BCompany getByCreditCodeAndName(String creditCode, String name) {
        return baseMapper.getByCreditCodeAndName(creditCode, name);
    }

    @Override
    public List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam companySyncParam) {
        return baseMapper.getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(companySyncParam);
    }

    /**
     * Overrides the read-only class default so the mapper call can write.
     */
    @Override
    @Transactional
    public void initFswsHospitalInfoNewest(CompanySyncParam companySyncParam) {
        baseMapper.initFswsHospitalInfoNewest(companySyncParam);
    }

    @Override
    public BCompany getByRhoHospitalIdIncludeDel(String rhoHospitalId) {
        return baseMapper.getByRhoHospitalIdIncludeDel(rhoHospitalId);
    }

    @Override
    public BCompany getByName(String name) {
        QueryWrapper<BCompany> wrapper = new QueryWrapper<>();
        // As in the medical code lookup above, limit 1 lets getOne return a single row when
        // names repeat.
        wrapper.lambda().eq(BCompany::getName, name).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public BCompany getNewestByNameIncludeDel(String name) {
        return baseMapper.getNewestByNameInludeDel(name);
    }

    @Override
    public BCompany getNewestByNameAndCreditCodeIncludeDel(String name, String creditCode) {
        return baseMapper.getNewestByNameAndCreditCodeIncludeDel(name, creditCode);
    }

    @Override
    public BCompany getByIdIncludeDel(String rhoEmployerId) {
        return baseMapper.getByIdIncludeDel(rhoEmployerId);
    }

    @Override
    @Transactional
    public void initOtherFswsHospitalInfoNewest(CompanySyncParam companySyncParam) {
        baseMapper.initOtherFswsHospitalInfoNewest(companySyncParam);
    }

    @Override
    public List<BCompany> getPartInfoForHCSync(int start, int limitSize, List<Long> limitCidList) {
        return baseMapper.getPartInfoForHCSync(start, limitSize, limitCidList);
    }

    /**
     * The whole loop shares one read-write transaction, so a runtime exception from any update
     * rolls back the out ids already set in this call.
     */
    @Override
    @Transactional
    public void genOutId() {
        List<BCompany> list = baseMapper.listForGenOutId();
        for (BCompany entity : list) {
            // Non-blank out ids are kept, so rerunning the job leaves existing ids alone; null,
            // empty and whitespace-only ids are replaced.
            if (StrUtil.isNotBlank(entity.getOutId())) {
                continue;
            }
            // get32UUID gives a random UUID with its 4 hyphens removed: 36 characters minus 4
            // leaves 32 hex characters.
            entity.setOutId(IdWorker.get32UUID());
            updateById(entity);
        }
    }

    @Override
    public PageInfo<WandaRhoCompanyPushInfo> getPushData(Integer pageNum, Integer pageSize, boolean isCount) {
        // startPage applies to the next query on this thread, so pageRhoCompanyData must follow
        // directly; pageNum 2 with pageSize 50 fetches rows 51 to 100.
        PageHelper.startPage(pageNum, pageSize, isCount);
        List<WandaRhoCompanyPushInfo> pageInfo = baseMapper.pageRhoCompanyData();

        // PageInfo reads the page number, size and, when counted, the total from the list
        // PageHelper returned.
        return new PageInfo<>(pageInfo);
    }
}
