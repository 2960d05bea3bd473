/*
 * Checks an imported spreadsheet of staff relocation rows and turns the rows marked "是" into
 * preview results. importRelation calls checkData first. checkData collects every row's problems
 * and throws a single exception carrying the bad rows as JSON. Only if it passes does genResult
 * look up the staff, companies, org and post for each relocation row. The class runs in a
 * read-only transaction, and nothing here writes data.
 */
package cn.belrilia.rho.modules.sys.manger.staff.relocation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.rho.modules.sys.converter.c.CStaffBaseInfoConverter;
import cn.belrilia.rho.modules.sys.converter.c.CStaffConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationImportResultVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.staff.StaffRelocationImportDto;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Component
@Slf4j
public class StaffRelocateImportManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private ICStatisticService statisticService;
    @Autowired
    private IRiskBasicSourceCommonService riskBasicSourceService;
    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private ICStaffService staffService;
    @Autowired
    private IBOrgService orgService;
    @Autowired
    private IBPostService postService;
    @Autowired
    @Lazy
    private StaffRelocateImportManager self;
    @Autowired
    private CStaffConverter converter;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private ICStaffErrorService staffErrorService;
    @Autowired
    private ICHealthCheckDataService healthCheckDataService;
    @Autowired
    private ICDoseDataService doseDataService;
    @Autowired
    private ICTrainingCertService trainingCertService;
    @Autowired
    private CStaffBaseInfoConverter cStaffBaseInfoConverter;

    /**
     * checkData must run first: genResult dereferences the base info, staff and company lookups
     * without null checks, and it relies on checkData having rejected rows where any of them was
     * not found.
     */
    public List<StaffRelocationImportResultVo> importRelation(List<StaffRelocationImportDto> dtoList, Long currCid) {
        checkData(dtoList, currCid);
        return genResult(dtoList, currCid);
    }

    /**
     * Builds one preview row per relocation row: person from stored base info, from/to companies
     * by name, and post status, post and org from the staff record in currCid.
     */
    private List<StaffRelocationImportResultVo> genResult(List<StaffRelocationImportDto> dtoList, Long currCid) {
        // Rows not marked "是" are dropped here; checkData only checked them for a filled target
        // company.
        dtoList = dtoList.stream().filter(v -> StrUtil.equals(v.getNeedRelocation(), "是")).collect(Collectors.toList());
        List<StaffRelocationImportResultVo> resultList = new ArrayList<>();
        for (StaffRelocationImportDto dto : dtoList) {
            String idcard = dto.getIdcard();
            String beCompanyName = dto.getBeCompanyName();
            String toCompanyName = dto.getToCompanyName();
            CStaffBaseInfo oneByIdCard = staffBaseInfoService.getOneByIdCard(idcard);
            BCompany beCompany = companyService.getByName(beCompanyName);
            BCompany toCompany = companyService.getByName(toCompanyName);
            CStaff staff = staffService.getByBaseIdAndCidForStaffRelocation(oneByIdCard.getId(), currCid);
            // The org may be missing; it is checked before use below.
            BOrg org = orgService.getById(staff.getOrgId());
            // Sex and age come from the card when it passes the 15- or 18-digit check, otherwise
            // from stored base info.
            boolean validCard = IdcardUtil.isValidCard15(oneByIdCard.getIdcard()) || IdcardUtil.isValidCard18(idcard);
            Integer sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : oneByIdCard.getSex();
            Integer age = validCard ? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard)) : oneByIdCard.getAge();
            StaffRelocationImportResultVo result = new StaffRelocationImportResultVo();
            // Both id fields hold the base info id; the name and card shown come from the stored
            // record, not from the file.
            result.setId(oneByIdCard.getId());
            result.setStaffBaseInfoId(oneByIdCard.getId());
            result.setName(oneByIdCard.getName());
            result.setIdcard(oneByIdCard.getIdcard());
            result.setSex(sex);
            result.setAge(age);
            result.setBeCid(beCompany.getId());
            result.setBeCompanyName(beCompany.getName());
            result.setToCid(toCompany.getId());
            result.setToCompanyName(toCompany.getName());
            result.setPost(staff.getPost());
            result.setPostStatus(staff.getPostStatus());
            BPost postDB = postService.getById(staff.getPost());
            // The post id may not resolve, in which case the post name is left null.
            result.setPostName(postDB == null ? null : postDB.getName());
            if (org != null) {
                result.setOrgId(org.getId());
                result.setOrgName(org.getName());
            }
            resultList.add(result);
        }
        return resultList;
    }


    /**
     * Throws on a missing login company, an empty list, or no "是" rows. Otherwise it validates
     * every row and throws once if any row has errors.
     */
    private void checkData(List<StaffRelocationImportDto> dtoList, Long currCid) {
        if (currCid == null) {
            throw new ServiceException("无法识别登录院区，导入失败");
        }
        if (CollUtil.isEmpty(dtoList)) {
            throw new ServiceException("未发现可导入的数据，请检查文件内容。");
        }
        List<StaffRelocationImportDto> tempList = dtoList.stream().filter(v -> StrUtil.equals(v.getNeedRelocation(), "是")).collect(Collectors.toList());
        if (CollUtil.isEmpty(tempList)) {
            throw new ServiceException("未发现需要迁移的记录，请检查文件内容。");
        }
        List<StaffRelocationImportDto> errorInfoList = new ArrayList<>();
        // Iterates over all rows, not just "是" rows, so a row with a target company but no
        // relocation flag is also reported.
        for (StaffRelocationImportDto dto : dtoList) {
            StringBuilder sb = new StringBuilder();
            String name = dto.getName();
            String idcard = dto.getIdcard();
            String beCompanyName = dto.getBeCompanyName();
            String toCompanyName = dto.getToCompanyName();
            String needRelocation = dto.getNeedRelocation();
            if (!StrUtil.equals(needRelocation, "是")) {
                if (StrUtil.isNotBlank(toCompanyName)) {
                    sb.append("目标院区已填写，但“是否迁移”为“否”或为空。");
                }
            } else {
                if (StrUtil.isBlank(name)) {
                    sb.append("姓名不能为空。");
                }
                // Stays null when the card is blank or not found, which skips the staff and name
                // checks below.
                CStaffBaseInfo oneByIdCard = null;
                if (StrUtil.isBlank(idcard)) {
                    sb.append("身份证号不能为空。");
                } else {
                    oneByIdCard = staffBaseInfoService.getOneByIdCard(idcard);
                    if (oneByIdCard == null) {
                        sb.append("人员不存在。");
                    }
                }
                if (oneByIdCard != null) {
                    CStaff staff = staffService.getByBaseIdAndCidForStaffRelocation(oneByIdCard.getId(), currCid);
                    if (staff == null) {
                        sb.append("人员不存在!");
                    } else if (StrUtil.isNotBlank(name) && !name.equals(oneByIdCard.getName())) {
                        sb.append("姓名填写错误。");
                    }
                }
                BCompany beCompany = null;
                if (StrUtil.isBlank(beCompanyName)) {
                    sb.append("当前院区不能为空。");
                } else {
                    beCompany = companyService.getByName(beCompanyName);
                    if (beCompany == null) {
                        sb.append("当前院区不存在。");
                    } else if (!beCompany.getId().equals(currCid)) {
                        sb.append("当前院区与登录院区不一致。");
                    }
                }
                BCompany toCompany = null;
                if (StrUtil.isBlank(toCompanyName)) {
                    sb.append("目标院区不能为空。");
                } else {
                    toCompany = companyService.getByName(toCompanyName);
                    if (toCompany == null) {
                        sb.append("目标院区不存在。");
                    }
                }
                // Compares the names as text, independently of whether the lookups succeeded.
                if (StrUtil.isAllNotBlank(beCompanyName, toCompanyName) && StrUtil.equals(beCompanyName, toCompanyName)) {
                    sb.append("当前院区和目标院区不能相同。");
                }
                // Relocation is allowed only between companies with the same non-blank credit
                // code. Example: codes A and A pass; A and B, or a blank code, add an error.
                if (beCompany != null && toCompany != null) {
                    if (StrUtil.isBlank(beCompany.getCreditCode()) || StrUtil.isBlank(toCompany.getCreditCode())) {
                        sb.append("院区缺失社会信用代码，无法迁移。");
                    } else {
                        if (!beCompany.getCreditCode().equals(toCompany.getCreditCode())) {
                            sb.append("当前院区与目标院区信用代码不相同，无法迁移。");
                        }
                    }
                }
            }
            // Messages accumulate in check order, so a row with a blank name and a blank target
            // gets "姓名不能为空。目标院区不能为空。". Name and card are cleared before the row is returned in the
            // error payload.
            if (sb.length() > 0) {
                dto.setName(null);
                dto.setIdcard(null);
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorInfoList.add(dto);
            }
        }
        if (errorInfoList.size() > 0) {
            // Thrown once after the loop, so the user sees every bad row at once as a JSON array
            // of the flagged rows.
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败·，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }
}
