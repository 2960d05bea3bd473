/*
 * Declares company queries beyond the inherited base operations, each backed by a statement in the
 * SQL mapping. The methods that return a single object give one row, or null when nothing matches.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginByCreditCodeVo;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.CompanyBatchVo;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyInfoChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyCampusVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyChangeLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BCompanyMapper extends BaseMapper<BCompany> {

	BCompanyVo getBaseInfo(Long id);

	List<CompanyChangeLogVo> getChangeLog(CompanyInfoChangeLogParam param);

	List<CompanyBatchVo> getCompanyBatchChooseList(Long cid);

	List<BCompanyCampusVo> getBranchList(BCompanyInfoParam param);

	List<BCompanyCampusVo> getBranchListForStaffArchive(Long cid);

	BCompany getByNameAndBranchCid(@Param("name") String name, @Param("branchCid") Long branchCid);

    /**
     * Returns a list, so several matches for one credit code come back together, and no match
     * gives an empty list.
     */
    List<LoginByCreditCodeVo> getLoginByCreditCode(@Param("creditCode") String creditCode);
}
