/*
 * Validates and stores organization users read from an Excel sheet, one row at a time as EasyExcel
 * parses it. invoke checks that the required cells are filled and that the phone number is well
 * formed, gives each row a generated id and its sheet row number, and files it as valid or
 * erroneous. Every 3000 parsed rows, and once more after the last row, saveData checks the batch
 * against existing organizations, users and phone accounts and imports it. Any failure throws a
 * ServiceException carrying the error rows, after asking the user service to roll back the ids
 * accepted so far. The row counter, id list and error list are never reset, so each import needs a
 * fresh listener.
 */
package cn.belrilia.rho.modules.supervise.easyexcel;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.ExcelUtils;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.sys.UserRolesEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 组织单位-用户信息Excel解析数据校验监听器
 * </p>
 */
public class SysOrganizationUserImportListener extends AnalysisEventListener<OrganizationUserV3ImportDto> {

    private static final Logger log = LoggerFactory.getLogger(SysOrganizationUserImportListener.class);

    /**
     * 每隔3000条存储数据库，然后清理list ，方便内存回收
     */
    private static final int BATCH_COUNT = 3000;

    /**
     * 角色类型
     */
    private static final Map<String, Boolean> roleMap = new HashMap<>();

    static {
        // Keys are the only role texts accepted in the role column; the value is the admin flag
        // passed to the UserRolesEnum lookup in saveData.
        roleMap.put("管理员", true);
        roleMap.put("普通用户", false);
    }

    /**
     * 组织单位-用户信息服务
     */
    private final IOrganizationUserService organizationUserService;

    /**
     * 组织单位服务
     */
    private final IOrganizationService organizationService;

    /**
     * 当前登录用户ID
     */
    private final Long loginUserId;

    /**
     * 缓存的数据
     */
    private final List<OrganizationUserV3ImportDto> dataList = new ArrayList<>();

    /**
     * 存在错误的数据
     */
    private final List<OrganizationUserV3ImportDto> errDataList = new ArrayList<>();

    /**
     * 校验通过的所有ID
     */
    private final List<Long> idList = new ArrayList<>();

    /**
     * 已累计的数据条数
     */
    private int dataCount = 0;

    /**
     * 数据对应的行号(excel表中)
     */
    private int rowIndex = 3;

    /**
     * 每次创建Listener的时候需要把spring管理的类传进来。
     *
     * @param service            组织单位-用户信息服务
     * @param organizationService 组织单位服务
     * @param loginUserId        当前用户ID
     */
    public SysOrganizationUserImportListener(IOrganizationUserService service, IOrganizationService organizationService, Long loginUserId) {
        // loginUserId is stamped onto each accepted row and passed to every rollback call.
        this.organizationUserService = service;
        this.organizationService = organizationService;
        this.loginUserId = loginUserId;
    }

    /**
     * Each failed check sets haveError and appends a message naming the column letter from
     * ExcelUtils.getExcelColName, so one row can collect several messages.
     */
    @Override
    public void invoke(OrganizationUserV3ImportDto data, AnalysisContext context) {
        log.debug("解析到一条数据:{}", data);
        // 组织所属单位
        if (StrUtil.isBlank(data.getOname())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，用户所在单位为必填项，不能为空！",
                    ExcelUtils.getExcelColName(1)));
        }

        // 角色
        if (StrUtil.isBlank(data.getRoleName())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，角色为必填项，不能为空！",
                    ExcelUtils.getExcelColName(2)));
        }

        // 用户名
        if (StrUtil.isBlank(data.getUsername())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，用户名为必填项，不能为空！",
                    ExcelUtils.getExcelColName(3)));
        }

        // 姓名
        if (StrUtil.isBlank(data.getFullName())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，姓名为必填项，不能为空！",
                    ExcelUtils.getExcelColName(4)));
        }

        // 手机号
        if (Objects.isNull(data.getTel())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，手机号为必填项，不能为空！",
                    ExcelUtils.getExcelColName(5)));
        } else if (!PhoneUtil.isMobile(data.getTel())) {
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason(data.getErrorReason() + String.format("第%s列，手机号格式不正确！",
                    ExcelUtils.getExcelColName(5)));
        }

        // The id is assigned before the row is stored so that it can be recorded in idList and
        // rolled back later. rowIndex starts at 3, so the first data row is reported as row 3, the
        // next as row 4, and so on.
        data.setId(IdWorker.getId());
        data.setRowIndex(rowIndex);
        rowIndex++;

        // The count covers error rows as well, so a batch closes after 3000 parsed rows. For
        // example, 2990 valid rows plus 10 error rows reach 3000 and call saveData, which then
        // throws because errDataList is not empty.
        dataCount++;
        if (Boolean.TRUE.equals(data.getHaveError())) {
            errDataList.add(data);
        } else {
            dataList.add(data);
        }

        // dataList is cleared only when saveData returns normally; errDataList is never cleared,
        // and saveData throws whenever it holds anything.
        if (dataCount >= BATCH_COUNT) {
            saveData();
            dataList.clear();
            dataCount = 0;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        log.debug("所有数据解析完成！");
        // With exactly 3000 rows, dataList is empty here, but idList is not, so no empty-import
        // error is raised and the storing block is skipped.
        saveData();
    }

    /**
     * 存储数据
     */
    private void saveData() {
        // 之前批次已存储过数据时不视为空导入
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList) && CollUtil.isEmpty(idList)) {
            // This is reached only when no row was parsed at all. Because idList is empty, there
            // is nothing to roll back.
            OrganizationUserV3ImportDto errData = new OrganizationUserV3ImportDto();
            errData.setHaveError(Boolean.TRUE);
            errData.setErrorReason("导入数据为空");
            errDataList.add(errData);
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
        }

        // Rows that failed the cell checks in invoke stop the whole import before this batch is
        // stored or checked further.
        if (CollUtil.isNotEmpty(errDataList)) {
            // 发生异常时回滚已导入的数据
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
        }

        log.debug("{}条数据，开始存储数据库！", dataList.size());

        try {
            if (CollUtil.isNotEmpty(dataList)) {

                // 获取導入用戶名稱，判断excel数据内是否重复
                Set<String> usernameSet = dataList.stream().map(OrganizationUserV3ImportDto::getUsername).collect(Collectors.toSet());
                // This compares only the rows of the current batch. For example, 5 rows with 4
                // distinct usernames give a set of size 4, which is less than 5, so the batch is
                // rejected.
                if (usernameSet.size() < dataList.size()) {
                    OrganizationUserV3ImportDto errData = new OrganizationUserV3ImportDto();
                    errData.setHaveError(Boolean.TRUE);
                    errData.setErrorReason("Excel列表中存在重复用户名");
                    errDataList.add(errData);
                    throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
                }

                // 获取所有单位信息
                List<Organization> allOrgList = organizationService.getAllOrg();
                // Organizations are grouped by name; if several share a name, the first one in the
                // list supplies the oid and the level.
                Map<String, List<Organization>> allOrgMap = new HashMap<>();
                if (CollUtil.isNotEmpty(allOrgList)) {
                    allOrgMap = allOrgList.stream().collect(Collectors.groupingBy(Organization::getName));
                }

                // 获取所有已存在的用户
                OrganizationUserV3ListParam allParam = new OrganizationUserV3ListParam();
                // A single page of Integer.MAX_VALUE rows with counting turned off fetches every
                // existing user in one call, grouped by username for the lookups below.
                allParam.setPage(1);
                allParam.setRows(Integer.MAX_VALUE);
                allParam.setCount(Boolean.FALSE);
                List<OrganizationUserV3ListVo> organizationUserV3AllList = organizationUserService.getOrganizationUserList(allParam).getRows();
                Map<String, List<OrganizationUserV3ListVo>> organizationUserV3UsernameAllMap = new HashMap<>();
                if (CollUtil.isNotEmpty(organizationUserV3AllList)) {
                    organizationUserV3UsernameAllMap = organizationUserV3AllList.stream().collect(Collectors.groupingBy(OrganizationUserV3ListVo::getUsername));
                }

                // The loop does not stop at the first bad row, so every failing row of the batch
                // is collected before the exception is thrown.
                for (OrganizationUserV3ImportDto userAccountDto : dataList) {
                    // 判断单位
                    List<Organization> orgList = allOrgMap.get(userAccountDto.getOname());
                    if (CollUtil.isEmpty(orgList)) {
                        userAccountDto.setHaveError(Boolean.TRUE);
                        userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，该组织单位名称不存在！",
                                ExcelUtils.getExcelColName(1)));
                    }else {
                        // 存入单位ID
                        userAccountDto.setOid(orgList.get(0).getId());
                    }

                    // 判断角色
                    if (!roleMap.containsKey(userAccountDto.getRoleName())) {
                        userAccountDto.setHaveError(Boolean.TRUE);
                        userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，该角色不存在！",
                                ExcelUtils.getExcelColName(2)));
                    } else if (CollUtil.isNotEmpty(orgList)){
                        // The role is resolved from the organization level, narrowed to a byte,
                        // together with the admin flag of the role text. A null result is reported
                        // as a general error in the role column.
                        UserRolesEnum rolesEnum = UserRolesEnum.getByAreaLevelAndIsAdminLte10(orgList.get(0).getLevel().byteValue(), roleMap.get(userAccountDto.getRoleName()));
                        if (Objects.nonNull(rolesEnum)) {
                            userAccountDto.setIsManger(rolesEnum.isAdmin());
                            userAccountDto.setRole(rolesEnum.getValue().longValue());

                            // 判定单位是否重复添加管理员
                            if (Objects.nonNull(userAccountDto.getOid()) && Boolean.TRUE.equals(userAccountDto.getIsManger())) {
                                // An admin row is rejected if any existing user of the same
                                // organization is already flagged as a manager; this makes one
                                // service call per admin row.
                                List<OrganizationUser> userList = organizationUserService.getUserInfoListByOid(userAccountDto.getOid());
                                if (CollUtil.isNotEmpty(userList) && userList.stream().anyMatch(i -> Boolean.TRUE.equals(i.getIsManger()))) {
                                    userAccountDto.setHaveError(Boolean.TRUE);
                                    userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，该组织单位已存在管理员用户！",
                                            ExcelUtils.getExcelColName(2)));
                                }
                            }

                        } else {
                            userAccountDto.setHaveError(Boolean.TRUE);
                            userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，出现异常了，请联系系统管理人员确认！",
                                    ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // 判断用户名是否重复
                    List<OrganizationUserV3ListVo> organizationUserV3ListVos1 = organizationUserV3UsernameAllMap.get(userAccountDto.getUsername());
                    if (CollUtil.isNotEmpty(organizationUserV3ListVos1)) {
                        userAccountDto.setHaveError(Boolean.TRUE);
                        userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，该用户名已被其他人使用！",
                                ExcelUtils.getExcelColName(3)));
                    }

                    // 判断手机号是否可以绑定
                    Long accountId = organizationUserService.getAccountIdByTel(userAccountDto.getTel());
                    if (Objects.isNull(accountId)) {
                        userAccountDto.setHaveError(Boolean.TRUE);
                        userAccountDto.setErrorReason(userAccountDto.getErrorReason() + String.format("第%s列，无法绑定未授权的浙政钉手机号！",
                                ExcelUtils.getExcelColName(5)));
                    }

                    // Ids of valid rows go into idList before the batch is stored, so a failure
                    // later in this batch or in a later one includes them in the rollback.
                    if (Boolean.TRUE.equals(userAccountDto.getHaveError())) {
                        errDataList.add(userAccountDto);
                    } else {
                        // 记录當前用戶id
                        userAccountDto.setLoginUserId(loginUserId);
                        // 添加至校验通过可存储id
                        idList.add(userAccountDto.getId());
                    }
                }
                if (CollUtil.isNotEmpty(errDataList)) {
                    // This exception is caught just below, so the rollback also covers the ids
                    // this loop has just added, even though the batch was never imported.
                    throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
                }
                // 批量存储数据
                organizationUserService.importOrganizationUserData(dataList);
            }
        } catch (Exception e) {
            // 发生异常时回滚已导入的数据
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            // Every exception raised inside the try, including the validation ServiceExceptions
            // above, leads to a rollback of all ids accepted so far and is then rethrown
            // unchanged.
            throw e;
        }

        log.debug("存储数据库成功！");
    }
}
