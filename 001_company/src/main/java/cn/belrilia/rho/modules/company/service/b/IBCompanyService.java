package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginByCreditCodeVo;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.CompanyBatchVo;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyInfoChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyCampusVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyChangeLogVo;

import java.util.List;

/**
 * <p>
 * 单位表 服务类
 * </p>
 */
public interface IBCompanyService extends IService<BCompany> {

    /**
     * 获取基础信息
     *
     * @param infoParam cid
     * @return		BCompanyVo
     */
    BCompanyVo getBaseInfoById(BCompanyInfoParam infoParam);


    /**
     * 更新单位信息
     *
     * @param editParam	参数
     * @return		BCompany
     */
    BCompany editBaseInfo(BCompanyEditParam editParam);


    /**
     * 查询变更信息
     */
    LayuiGridData<CompanyChangeLogVo> getChangeLog(CompanyInfoChangeLogParam changeLog);

    /**
     * 查询用户能够查看的单位列表
     * @param userId
     * @return
     */
    List<CompanyBatchVo> getCompanyBatchChooseList(Long userId);

    /**
     * 获取单位下的院区列表
     */
    List<BCompanyCampusVo> getBranchListForCompany(BCompanyInfoParam param);

    /**
     * 获取人员所在单位下的院区有哪些 - 此处需要编辑到日志、档案、风险评级等
     */
    List<BCompanyCampusVo> getBranchListForStaffArchive(Long staffId);

    /**
     * 判断两个单位是否属于同一集团
     */
    boolean isSameHospital(Long cid1, Long cid2);

    /**
     * 根据单位名称及院区id查询院区信息
     *
     * @param companyName
     * @param branchCid
     * @return
     */
    BCompany getByNameAndBranchCid(String companyName, Long branchCid);

    /**
     * 根据单位名称查询单位信息
     *
     * @param companyName
     * @return
     */
    BCompany getCompanyByName(String companyName);

    /**
     * 根据统一信用代码查询对应单位信息
     * @param unifiedSocialCreditCode
     * @return
     */
    List<LoginByCreditCodeVo> getLoginByCreditCode(String unifiedSocialCreditCode);
}
