/*
 * Declares how company data is pushed out. Three overloads of pushCompanyInfo cover a push after
 * scores are pulled, an edit that adds a company needing scores, and newly added companies. The
 * remaining methods page company push data and update companies by lists of string ids.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业推送数据Provider
 */
public interface ICompanyPushProvider {

    /**
     * 分数拉取完成后，企业相关数据推送
     *
     * @param param
     */
    void pushCompanyInfo(BCompanyPushParam param);

    /**
     * 编辑企业后，新增需要分数的企业，推送相关信息
     *
     * @param oldCompany
     * @param newCompany
     */
    void pushCompanyInfo(BCompany oldCompany, BCompany newCompany);

    /**
     * 新增企业后，推送相关信息
     *
     * @param cachedBatchExecutor
     */
    void pushCompanyInfo(List<BCompany> cachedBatchExecutor);

    void setRhoCompanyNeedFalse(@Param("successIdList") List<String> successIdList);

    void setRhoCompanyException(@Param("successIdList") List<String> successIdList);

    /**
     * Pages company push data by pageNum and pageSize, with the boolean pushAll choosing the
     * selection scope.
     */
    PageInfo<WandaRhoCompanyPushInfo> pageRhoCompanyData(Integer pageNum, Integer pageSize, boolean pushAll);
}
