/*
 * Manages company user accounts in sys_user. It serves paged supplier and company lists, lookups
 * that see only valid rows through validQuery, username checks, edits, enabling and disabling,
 * password reset and change, and soft deletion through deleteWrapper. It creates accounts for
 * single sign-on, supplier, company and Wanda sources, and addUserForSup also creates the branch,
 * its main address and its supervising organisation link. Every password write goes through
 * fillPassword, which salts the md5 password and sets the default flag and the change time that
 * updatePassStateThreeMonth reads.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.belrilia.rho.modules.sys.converter.sys.SysUserConverter;
import cn.belrilia.rho.modules.sys.dao.sys.SysUserMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.enums.sys.RhoUserRolesEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserCreateEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysRoleDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> 用户 服务实现类 </p >
 * Passwords arrive md5-hashed from the client and are stored as CommonsUtils.encryptPassword(md5, salt),
 * the form the company login checks. Roles are the comma-separated role ids in role_ids.
 */
@Service
@RequiredArgsConstructor
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserService {

    /**
     * 默认密码（设置 sys.defaultPassword），新建的账号使用（监管端创建账号后返回给前端的即为此密码）；重置的账号各得一个随机密码
     */
    @Value("${sys.defaultPassword}")
    private String defaultPassword;

    /**
     * Role ids are stored as a comma-separated string, so the manager role id is kept as text,
     * both for FIND_IN_SET and for the role_ids of new manager accounts.
     */
    private static final String SUPER_ADMIN_ROLE_ID = String.valueOf(RhoUserRolesEnum.RHO_COMPANY_SUPER_ADMIN.getRoleId());

    private final SysUserConverter converter;

    /**
     * These company services serve addUserForSup and the batch account creation: the branch record
     * and company lookups, the main address, pushing the company info, and error maintenance.
     */
    private final IBCompanyService companyService;

    private final IBCompanyAddressService companyAddressService;

    private final IBCompanyPushService companyPushService;

    private final IBCompanyErrorService companyErrorService;

    /**
     * Remote Dubbo area service; checkArea reads the level from its result, and addUserForSup
     * reads the city, province and area ids.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Remote Dubbo service that gives the supervising organisation for an area id; addUserForSup
     * allows it to return none.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @Override
    public Page<SysUserCompanyListForSupVo> getSysCompanyUserListForSup(SysCompanyUserListParam param) {
        // startPage applies to the next query on this thread, which is the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast holds because PageHelper returns a Page for the intercepted mapper query.
        return (Page<SysUserCompanyListForSupVo>) baseMapper.getSysCompanyUserListForSup(param);
    }

    @Override
    public Page<SysUserCompanyListForComVo> getSysCompanyUserListForCom(SysCompanyUserListParam param) {
        // Pages the company-side mapper query the same way as the supplier list.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return (Page<SysUserCompanyListForComVo>) baseMapper.getSysCompanyUserListForCom(param);
    }

    @Override
    public SysUser getUserById(Long userId) {
        // validQuery excludes soft-deleted rows, so a deleted user looks missing to resetPassword,
        // changePassword and modifyPasswordByPhone.
        return userId == null ? null : this.getOne(validQuery().eq(SysUser::getId, userId));
    }

    @Override
    public List<SysUser> getUserListByCid(Long cid) {
        return this.list(validQuery().eq(SysUser::getCid, cid));
    }

    @Override
    public SysUser getManagerUserByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        // FIND_IN_SET matches the manager role id as one whole item of the comma list, not as a
        // substring. Ordering by id with limit 1 picks the oldest manager when a company has
        // several.
        return this.getOne(validQuery().eq(SysUser::getCid, cid)
                .apply("FIND_IN_SET({0}, role_ids) > 0", SUPER_ADMIN_ROLE_ID)
                .orderByAsc(SysUser::getId)
                .last("limit 1"));
    }

    @Override
    public SysUser getUserByUsername(String username) {
        // limit 1 stops getOne from throwing if duplicate usernames exist.
        return this.getOne(validQuery().eq(SysUser::getUsername, username).last("limit 1"));
    }

    @Override
    public boolean checkUsername(String username, Long id) {
        // Counts the valid users with this name other than id; with a null id, as for a new
        // account, all of them count. A count of 0 means the name is free.
        return this.count(validQuery().eq(SysUser::getUsername, username)
                .ne(id != null, SysUser::getId, id)) == 0;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateSysCompanyUserEditForCom(SysCompanyUserEditForComParam param) {
        // A blank username skips the check, and the check counts only other users, so keeping
        // one's own name passes.
        if (StrUtil.isNotBlank(param.getUsername()) && !this.checkUsername(param.getUsername(), param.getId())) {
            throw new ServiceException("用户名已存在！");
        }
        SysUser user = converter.sysCompanyUserEditForComParam2Entity(param);
        // joinRoleIds gives null for an empty role list.
        user.setRoleIds(this.joinRoleIds(param.getRoleList()));
        user.setUpdateBy(param.getLoginUserId());
        user.setUpdateDate(LocalDateTime.now());
        // Returns whether a row was updated.
        return this.updateById(user);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateSysCompanyUserStatueForSup(SysCompanyUserStatueEditForSupParam param) {
        // param.id is the company id here: all valid users of that company get the same forbidden
        // state in one update, with the time of that change recorded.
        return this.update(new LambdaUpdateWrapper<SysUser>()
                .eq(SysUser::getCid, param.getId())
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .set(SysUser::getIsForbidden, param.getIsForbidden())
                .set(SysUser::getForbiddenUpdateTime, LocalDateTime.now())
                .set(BaseEntity::getUpdateBy, param.getLoginUserId())
                .set(BaseEntity::getUpdateDate, LocalDateTime.now()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateSysCompanyUserStatueForCom(SysCompanyUserStatueEditForComParam param) {
        // Matches by user id alone, without the valid-flag condition used in the company-wide
        // variant.
        return this.update(new LambdaUpdateWrapper<SysUser>()
                .eq(SysUser::getId, param.getUserId())
                .set(SysUser::getIsForbidden, param.getIsForbidden())
                .set(SysUser::getForbiddenUpdateTime, LocalDateTime.now())
                .set(BaseEntity::getUpdateBy, param.getLoginUserId())
                .set(BaseEntity::getUpdateDate, LocalDateTime.now()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String resetPassword(IdParam param) {
        // Checked first, so a deleted or unknown id fails with a message instead of making an
        // update that matches nothing.
        if (this.getUserById(param.getId()) == null) {
            throw new ServiceException("该用户已经不存在");
        }
        // The plain password is only returned, never stored. The stored value is the salted hash
        // of its md5, flagged as a default password.
        String password = CommonsUtils.randomPassword();
        SysUser user = new SysUser();
        user.setId(param.getId());
        this.fillPassword(user, SecureUtil.md5(password), true);
        user.setUpdateBy(param.getLoginUserId());
        user.setUpdateDate(LocalDateTime.now());
        // null tells the caller that no row was updated.
        return this.updateById(user) ? password : null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changePassword(Long userId, String oldPassword, String newPassword) {
        SysUser db = this.getUserById(userId);
        if (db == null) {
            throw new ServiceException("用户不存在！");
        }
        // Salts the given md5 with the stored salt and compares the result with the stored hash.
        if (!CommonsUtils.encryptPassword(oldPassword, db.getSalt()).equals(db.getPassword())) {
            throw new ServiceException("原密码错误！");
        }
        // modifyPassword sets a new salt and clears the default-password flag.
        this.modifyPassword(userId, newPassword);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyPasswordByPhone(Long userId, String newPassword) {
        if (this.getUserById(userId) == null) {
            throw new ServiceException("用户不存在！");
        }
        // Follows the same write path as changePassword but skips the old-password check.
        this.modifyPassword(userId, newPassword);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public SysUser addUserForSuperCas(Long cid, String username, String nickname, Long roleId) {
        // Single sign-on users log in through the supervise platform, so they get no usable
        // password and no second factor.
        SysUser user = new SysUser();
        user.setCid(cid);
        user.setUsername(username);
        user.setNickname(nickname);
        // The role string is the single given role id. The saved user is returned carrying its
        // generated id.
        user.setRoleIds(String.valueOf(roleId));
        user.setSalt(RandomUtil.randomString(16));
        user.setIsForbidden(Constant.ACTIVE_NO);
        user.setIsDefaultPwd(Constant.ACTIVE_NO);
        user.setTwoFactorCheck((byte) 0);
        this.save(user);
        return user;
    }

    /**
     * Creates a hospital branch with the given area settings, then its manager account. The area
     * rules follow the supervisor-side edit of the same record.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addUserForSup(SysCompanyUserCreateEditParam param) {
        // Trims and upper-cases the credit code; a null code becomes an empty string before it is
        // stored.
        param.setCreditCode(StrUtil.nullToEmpty(StrUtil.toUpperCase(StrUtil.trim(param.getCreditCode()))));
        // A duplicate branch name fails before anything is written.
        if (companyService.isHaveThisBranchName(param.getBranchName(), null)) {
            throw new ServiceException("该院区名称已存在");
        }
        if (StrUtil.isNotBlank(param.getUsername()) && !this.checkUsername(param.getUsername(), null)) {
            throw new ServiceException("用户名已存在！");
        }
        // Only a single-address company under local jurisdiction is counted in its own area;
        // otherwise the statistics area is the company's area.
        boolean byOwnArea = param.getAddressType() == 0 && param.getSupervisoryJurisdictionType() == 0;
        Long companyAreaId = byOwnArea ? param.getAreaId() : param.getStatisticsAreaId();
        // A single-address company outside local jurisdiction still has its own area checked,
        // although the statistics area is what gets stored. For example, address type 0 with
        // jurisdiction 1 checks areaId as 所在行政区划 and statisticsAreaId as 统计地址, while address type
        // 1 checks only the statistics area.
        if (param.getAddressType() == 0 && !byOwnArea) {
            this.checkArea(param.getAreaId(), "所在行政区划");
        }
        // checkArea requires an existing area at level 4 or deeper, and its result feeds the
        // organisation lookup.
        SysAreaV3OneVo area = this.checkArea(companyAreaId, byOwnArea ? "所在行政区划" : "统计地址");

        Long orgAreaId;
        // The supervising organisation is looked up at the city, the province or the area itself,
        // according to the belong type.
        if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
            orgAreaId = area.getCityId();
        } else if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
            orgAreaId = area.getProvinceId();
        } else {
            orgAreaId = area.getAreaId();
        }
        Organization org = organizationService.getOrganizationByAreaId(orgAreaId);

        BCompany company = new BCompany();
        company.setHospitalName(param.getHospitalName());
        company.setName(param.getBranchName());
        company.setCreditCode(param.getCreditCode());
        company.setBelongType(param.getBelongType());
        company.setIsTest(param.getIsTest() == null ? 0 : param.getIsTest());
        company.setAddressType(param.getAddressType());
        company.setSupervisoryJurisdictionType(param.getSupervisoryJurisdictionType());
        company.setAreaId(companyAreaId);
        // With no matching organisation, the supervision unit and supervision area stay unset.
        if (Objects.nonNull(org)) {
            company.setSupervisionUnit(org.getId());
            company.setSupervisionAreaId(org.getAreaId());
        }
        company.setSource(CmSourceEnum.RHO_ADMIN.getValue());
        company.setBusinessStatus(BusinessStatusEnum.NORMAL.getValue());
        company.setEntryTime(LocalDateTime.now());
        // The outer id is a fresh 32-character UUID from IdWorker.
        company.setOutId(IdWorker.get32UUID());
        // save fills in the generated company id, which the address, manager account, push and
        // error steps below all use.
        companyService.save(company);

        // Only single-address companies get a main address here, and it uses their own area even
        // when the statistics area differs.
        if (param.getAddressType() == 0) {
            // 主执业地址
            BCompanyAddressEditParam address = new BCompanyAddressEditParam();
            address.setCid(company.getId());
            address.setName(company.getName());
            address.setAreaId(param.getAreaId());
            address.setIsMain(1);
            companyAddressService.saveBatch(CollUtil.toList(address));
        }

        // A blank username falls back to the company id as the login name.
        this.addManagerUser(company, StrUtil.isBlank(param.getUsername()) ? String.valueOf(company.getId()) : param.getUsername(),
                param.getLoginUserId());
        //推送单位信息
        companyPushService.pushCompanyInfo(CollUtil.toList(company));
        //手动维护异常管理
        companyErrorService.manualMaintenanceOne(company.getId());
        // Any failure throws, which rolls back the company, address and account writes together.
        return Boolean.TRUE;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addUserByCidListForSup(IdsParam param) {
        // Handles each company on its own. Companies that already have a manager, have no record,
        // or whose id is already taken as a username are skipped without notice.
        for (Long cid : param.getIdList()) {
            // Companies that already have a manager account keep it.
            if (this.getManagerUserByCid(cid) != null) {
                continue;
            }
            BCompany company = companyService.getById(cid);
            if (company == null || !this.checkUsername(String.valueOf(cid), null)) {
                continue;
            }
            // The account name defaults to the company id, which is also what the cid login uses.
            this.addManagerUser(company, String.valueOf(cid), param.getLoginUserId());
        }
        // Returns TRUE even when every company was skipped.
        return Boolean.TRUE;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addUserForCom(SysCompanyUserAddForComParam param) {
        if (!this.checkUsername(param.getUsername(), null)) {
            throw new ServiceException("用户名已存在！");
        }
        SysUser user = converter.sysCompanyUserAddForComParam2Entity(param);
        // The company is the logged-in user's company, which overrides any cid the converter set.
        user.setCid(param.getLoginCid());
        user.setRoleIds(this.joinRoleIds(param.getRoleList()));
        user.setIsForbidden(Constant.ACTIVE_NO);
        // New company users start with the two-factor check on and the default-password flag set.
        user.setTwoFactorCheck((byte) 1);
        // Hashes the configured plain default password with md5, so it matches the md5 form that
        // fillPassword expects.
        this.fillPassword(user, SecureUtil.md5(defaultPassword), true);
        user.setCreateBy(param.getLoginUserId());
        return this.save(user);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addUserForWanda(Long cid, String name, Long roleId, String medicalNucode) {
        // Hospitals synced from Wanda log in with their medical institution code.
        if (StrUtil.isBlank(medicalNucode) || !this.checkUsername(medicalNucode, null)) {
            // A blank or already used code returns without notice, so rerunning the sync adds no
            // duplicates.
            return;
        }
        SysUser user = new SysUser();
        user.setCid(cid);
        user.setUsername(medicalNucode);
        user.setNickname(name);
        user.setMedicalNucode(medicalNucode);
        user.setRoleIds(String.valueOf(roleId));
        user.setIsForbidden(Constant.ACTIVE_NO);
        user.setTwoFactorCheck((byte) 1);
        this.fillPassword(user, SecureUtil.md5(defaultPassword), true);
        this.save(user);
    }

    @Override
    public void initHospitalAccountBatch() {
        // Fetches the ids of valid companies only; select limits the columns to the id.
        List<Long> cidList = companyService.list(Wrappers.lambdaQuery(BCompany.class)
                        .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                        .select(BCompany::getId))
                .stream().map(BCompany::getId).collect(Collectors.toList());
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        IdsParam param = new IdsParam();
        param.setIdList(cidList);
        // Reuses the supplier batch, so companies that already have a manager, or whose id is
        // already a username, are skipped.
        this.addUserByCidListForSup(param);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean delUserExcludeSingleUserByCidList(IdsParam param) {
        // Rejects an empty selection. A user is kept when role_ids holds the manager role as one
        // list item. The isNull branch is needed because FIND_IN_SET on a NULL role_ids gives
        // NULL, not 0; users with no roles are therefore also deleted.
        if (CollUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("请选择要删除的医院");
        }
        // The manager account of each company stays; every other account is soft deleted.
        this.update(this.deleteWrapper(param.getLoginUserId())
                .in(SysUser::getCid, param.getIdList())
                .and(w -> w.isNull(SysUser::getRoleIds)
                        .or().apply("FIND_IN_SET({0}, role_ids) = 0", SUPER_ADMIN_ROLE_ID)));
        // The update count is not checked, so TRUE comes back even when nothing matched.
        return Boolean.TRUE;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delUserByCidList(List<Long> cidList, Long loginUserId) {
        if (CollUtil.isEmpty(cidList)) {
            throw new ServiceException("请选择要删除的医院");
        }
        // Soft deletes all users of the companies, managers included.
        this.update(this.deleteWrapper(loginUserId).in(SysUser::getCid, cidList));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean delUserByUserId(Long userId, Long loginUserId) {
        // Returns whether a row matched. The valid flag is not filtered, so a user that is already
        // deleted is stamped again.
        return this.update(this.deleteWrapper(loginUserId).eq(SysUser::getId, userId));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePassStateThreeMonth() {
        // Matches valid, unflagged users whose last change is more than three months old. For
        // example, on a given day a user who last changed the password four months earlier is
        // flagged, while one who changed it two months earlier is not. A null change date never
        // matches, since NULL < x is not true in SQL.
        this.update(new LambdaUpdateWrapper<SysUser>()
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .eq(SysUser::getIsDefaultPwd, Constant.ACTIVE_NO)
                .lt(SysUser::getChangePwDate, LocalDateTime.now().minusMonths(3))
                .set(SysUser::getIsDefaultPwd, Constant.ACTIVE_YES));
    }

    /**
     * The base filter for reads, valid rows only, built fresh on each call.
     */
    private LambdaQueryWrapper<SysUser> validQuery() {
        return Wrappers.lambdaQuery(SysUser.class).eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
    }

    /**
     * Soft delete that marks rows invalid and stamps the update time and operator; callers add the
     * conditions that choose the rows.
     */
    private LambdaUpdateWrapper<SysUser> deleteWrapper(Long loginUserId) {
        return new LambdaUpdateWrapper<SysUser>()
                .set(BaseEntity::getIsValid, Constant.ACTIVE_NO)
                .set(BaseEntity::getUpdateDate, LocalDateTime.now())
                .set(BaseEntity::getUpdateBy, loginUserId);
    }

    /**
     * Handles passwords the user chose: the user is recorded as its own updater, and the
     * default-password flag is cleared.
     */
    private void modifyPassword(Long userId, String newPassword) {
        SysUser user = new SysUser();
        user.setId(userId);
        this.fillPassword(user, newPassword, false);
        user.setUpdateBy(userId);
        user.setUpdateDate(LocalDateTime.now());
        this.updateById(user);
    }

    /**
     * Sets a new salt and the salted hash of the md5 password, and records the change time.
     */
    private void fillPassword(SysUser user, String md5Password, boolean isDefault) {
        // Draws a fresh 16-character salt on every change, so the same password gives a different
        // stored hash each time.
        String salt = RandomUtil.randomString(16);
        user.setSalt(salt);
        user.setPassword(CommonsUtils.encryptPassword(md5Password, salt));
        user.setIsDefaultPwd(isDefault ? Constant.ACTIVE_YES : Constant.ACTIVE_NO);
        // updatePassStateThreeMonth compares this change time against three months.
        user.setChangePwDate(LocalDateTime.now());
    }

    /**
     * Creates a manager account whose role_ids holds only the manager role, with the company name
     * as nickname. It starts with the configured default password, flagged as default, and with
     * the two-factor check on.
     */
    private void addManagerUser(BCompany company, String username, Long loginUserId) {
        SysUser user = new SysUser();
        user.setCid(company.getId());
        user.setUsername(username);
        user.setNickname(company.getName());
        user.setMedicalNucode(company.getMedicalNucode());
        user.setRoleIds(SUPER_ADMIN_ROLE_ID);
        user.setIsForbidden(Constant.ACTIVE_NO);
        user.setTwoFactorCheck((byte) 1);
        this.fillPassword(user, SecureUtil.md5(defaultPassword), true);
        user.setCreateBy(loginUserId);
        this.save(user);
    }

    /**
     * The name goes into the error text; for example, a null area with 统计地址 gives 请选择统计地址. An area
     * at level 3 fails with the 需精确到乡镇街道 message.
     */
    private SysAreaV3OneVo checkArea(Long areaId, String name) {
        if (Objects.isNull(areaId)) {
            throw new ServiceException("请选择" + name);
        }
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(areaId);
        if (Objects.isNull(area)) {
            throw new ServiceException(name + "不存在");
        }
        if (area.getLevel() < 4) {
            throw new ServiceException(name + "需精确到乡镇街道");
        }
        return area;
    }

    /**
     * Joins role ids with commas in list order, so roles 2 and 5 give "2,5"; a null or empty list
     * gives null.
     */
    private String joinRoleIds(List<SysRoleDto> roleList) {
        return CollUtil.isEmpty(roleList) ? null
                : roleList.stream().map(role -> String.valueOf(role.getRoleId())).collect(Collectors.joining(","));
    }
}
