/*
 * Declares the service for staff archive base records (CStaffBaseInfo): paged listings returned as
 * LayuiGridData, detail and manager lookups, deletion, statistics, ID-card checks, bulk import,
 * and the company id lists a user may view or change. The three getCid methods each take a user id
 * and return a list of company ids, which callers can use to scope the other queries.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChooseListPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCmPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CompanyStaffArchiveStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.OrgStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsCMVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDto;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData31;

import java.util.List;

/**
 * <p>
 * 人员档案基础信息表 服务类
 * </p>
 */
public interface ICStaffBaseInfoService extends IService<CStaffBaseInfo> {

    /**
     * Unlike the other paged methods here, each grid entry is a List of OrgStaffListVo rather than
     * a single row.
     */
    LayuiGridData<List<OrgStaffListVo>> getListForOrg(StaffCmPageParam pageData);

    /**
     * Two listings share the StaffCmPageParam input and the StaffArchiveListVo rows;
     * getPostStaffArchiveList is declared on this same line.
     */
    LayuiGridData<StaffArchiveListVo> getStaffArchiveList(StaffCmPageParam pageData);LayuiGridData<StaffArchiveListVo> getPostStaffArchiveList(StaffCmPageParam pageData);

    void delete(CStaffDeleteParam deleteParam);

    /**
     * getInfo and getRayManagerInfo both map a StaffInfoParam to a StaffArchiveListVo.
     */
    StaffArchiveListVo getInfo(StaffInfoParam staffInfoParam);

    Boolean hasRelatedData(Long id);

    StaffArchiveListVo getRayManagerInfo(StaffInfoParam staffInfoParam);


    /**
     * 获取人员档案统计（医护总量，在职职士，院士，实习生）
     * @return StaffArchiveStatisticsCMVo
     */
    StaffArchiveStatisticsCMVo getStaffArchiveStatistics(StaffStatisticsParam staffStatisticsParam);

    /**
     * 选择人员分页
     * @param pageData StaffChooseListPageParam
     * @return LayuiGridData<StaffChooseListVo>
     */
    LayuiGridData<StaffChooseListVo> getChooseList(StaffChooseListPageParam pageData);

    LayuiGridData<RayStaffListVo> rayStaffList(RayStaffQueryParam rayStaffQueryParam);

    HomeData31 getHomeData31(Long cid);

    StaffAcVo getAcInfo(StaffAcInfoParam staffAcInfoParam);

    /**
     * Company-level counterpart to getStaffArchiveStatistics, taking the same StaffStatisticsParam
     * but returning CompanyStaffArchiveStatisticsVo.
     */
    CompanyStaffArchiveStatisticsVo getCMStaffArchiveStatistics(StaffStatisticsParam staffStatisticsParam);


    /**
     * 检查是否存在身份证件号相同而姓名不相同的员工
     *
     * @param cstaffId 人员档案id
     * @param certNumber  身份证件号
     * @return 是否存在冲突
     */
    boolean hasIdCardConflict(Long cstaffId, String certNumber);

    /**
     * Finds a single base record by ID-card number and returns the entity itself rather than a
     * view object.
     */
    CStaffBaseInfo getOneByIdCard(String idCard);

    /**
     * Resolves a company id from a staff archive id together with a branch cid.
     */
    Long getStaffCid(Long cstaffId, Long branchCid);

    /**
     * 批量导入员工
     */
    void importStaff(List<StaffImportDto> dtoList);

    /**
     * 获取用户有权限查看的人员所属单位cid
     */
    List<Long> getCidListForView(Long userId);

    /**
     * 获取用户有权限新增、删除、调岗的人员所属单位cid
     */
    List<Long> getCidList(Long userId);

    /**
     * A third query from user id to a list of company ids, beside getCidListForView and
     * getCidList, here for the check range.
     */
    List<Long> getCidListForCheckRange(Long userId);
}
