/*
 * Declares user account operations for the supplier and company screens. It offers paged company
 * user lists, lookups by id, company or username, and username checks. It also covers edits,
 * enabling and disabling, password reset and change, account creation for several sources, soft
 * deletion, and the periodic flag that forces a password change. Passwords passed to the change
 * methods are md5 hashes, which the implementation salts and stores.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserCreateEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;

import com.github.pagehelper.Page;

import java.util.List;

/**
 * <p> 用户 服务类 </p >
 */
public interface ISysUserService extends IService<SysUser> {

    /**
     * (供应商端)分页获取信息技术服务单位账号列表
     */
    Page<SysUserCompanyListForSupVo> getSysCompanyUserListForSup(SysCompanyUserListParam param);

    /**
     * (公司端)分页获取本单位用户列表
     */
    Page<SysUserCompanyListForComVo> getSysCompanyUserListForCom(SysCompanyUserListParam param);

    /**
     * Sees only valid, not soft-deleted, users; a null id gives null.
     */
    SysUser getUserById(Long userId);

    /**
     * Returns every valid user of the company, the manager included.
     */
    List<SysUser> getUserListByCid(Long cid);

    /**
     * 单位的超级管理员账号，无则返回null
     */
    SysUser getManagerUserByCid(Long cid);

    /**
     * Returns the first valid user with this username, or null.
     */
    SysUser getUserByUsername(String username);

    /**
     * @return true 用户名未被其他用户(id以外)使用
     */
    boolean checkUsername(String username, Long id);

    /**
     * Rejects a non-blank username that another valid user already holds, and replaces role_ids
     * with the given role list.
     */
    Boolean updateSysCompanyUserEditForCom(SysCompanyUserEditForComParam param);

    /**
     * (供应商端)启用/禁用单位(param.id为cid)的全部用户
     */
    Boolean updateSysCompanyUserStatueForSup(SysCompanyUserStatueEditForSupParam param);

    /**
     * (公司端)启用/禁用单个用户
     */
    Boolean updateSysCompanyUserStatueForCom(SysCompanyUserStatueEditForComParam param);

    /**
     * 重置为随机密码(param.id为用户id)，返回新密码，未保存时为null
     */
    String resetPassword(IdParam param);

    /**
     * oldPassword and newPassword are md5 hashes. The call fails when the user is missing or when
     * the old password does not match the stored salted hash.
     */
    void changePassword(Long userId, String oldPassword, String newPassword);

    /**
     * Sets a new password with no old-password check.
     */
    void modifyPasswordByPhone(Long userId, String newPassword);

    /**
     * 监管端单点登录用户首次进入时注册
     */
    SysUser addUserForSuperCas(Long cid, String username, String nickname, Long roleId);

    /**
     * (供应商端)为单位添加管理员账号
     */
    Boolean addUserForSup(SysCompanyUserCreateEditParam param);

    /**
     * (供应商端)为尚无管理员账号的单位添加管理员账号
     */
    Boolean addUserByCidListForSup(IdsParam param);

    /**
     * (公司端)添加本单位用户
     */
    Boolean addUserForCom(SysCompanyUserAddForComParam param);

    /**
     * 万达同步的医院注册账号
     */
    void addUserForWanda(Long cid, String name, Long roleId, String medicalNucode);

    /**
     * 为全部尚无管理员账号的医院添加管理员账号
     */
    void initHospitalAccountBatch();

    /**
     * 删除单位的用户，单位管理员账号保留
     */
    Boolean delUserExcludeSingleUserByCidList(IdsParam param);

    /**
     * Soft deletes every user of the given companies, manager accounts included; an empty list is
     * rejected.
     */
    void delUserByCidList(List<Long> cidList, Long loginUserId);

    /**
     * Soft deletes one user and returns whether a row was updated.
     */
    Boolean delUserByUserId(Long userId, Long loginUserId);

    /**
     * 三个月未修改密码的用户，更新为需修改密码状态
     */
    void updatePassStateThreeMonth();
}
