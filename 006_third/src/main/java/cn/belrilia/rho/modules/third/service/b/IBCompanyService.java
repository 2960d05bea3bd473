/*
 * Service contract for BCompany rows: single-company lookups by medical code, name, credit code
 * with name, and id, some with IncludeDel variants, plus sync list queries, two init jobs, out id
 * generation and paged push data.
 */
package cn.belrilia.rho.modules.third.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * B端公司数据基础表 服务类
 * </p>
 *
 */
public interface IBCompanyService extends IService<BCompany> {

    BCompany getByMedicalNucode(String medicalNucode);

    BCompany getByCreditCodeAndName(String creditCode, String name);

    List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam companySyncParam);

    void initFswsHospitalInfoNewest(CompanySyncParam companySyncParam);

    BCompany getByRhoHospitalIdIncludeDel(String id);

    BCompany getByName(String name);

    BCompany getNewestByNameIncludeDel(String name);

    BCompany getNewestByNameAndCreditCodeIncludeDel(String name, String creditCode);

    BCompany getByIdIncludeDel(String rhoEmployerId);

    void initOtherFswsHospitalInfoNewest(CompanySyncParam companySyncParam);

    /**
     * startIndex, pageSize and the id list go unchanged to the mapper.
     */
    List<BCompany> getPartInfoForHCSync(int startIndex, int pageSize, List<Long> idList);

    /**
     * Gives every listed company that has a blank out id a new 32-character UUID and saves it.
     */
    void genOutId();

    /**
     * isCount tells PageHelper whether to also run a count query for the total.
     */
    PageInfo<WandaRhoCompanyPushInfo> getPushData(Integer pageNum, Integer pageSize, boolean isCount);
}
