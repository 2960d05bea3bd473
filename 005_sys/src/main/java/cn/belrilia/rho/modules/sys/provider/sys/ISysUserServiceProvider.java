package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserCreateEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditByCidListForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;

import java.util.List;

/**
 * 用户服务层
 */
public interface ISysUserServiceProvider {

    /**
     * 分页获取 SysCompanyUserVo 列表
     * @param param
     * @return
     */
    LayuiGridData<SysUserCompanyListForSupVo> getSysCompanyUserListForSup(SysCompanyUserListParam param);
    /**
     * 分页获取 getSysCompanyUserListForCom 列表
     * @param param
     * @return
     */
    LayuiGridData<SysUserCompanyListForComVo> getSysCompanyUserListForCom(SysCompanyUserListParam param);
    /**
     * getSysUserCompanyOneForSup获取单个企业用户
     * @param id
     */
    SysUserCompanyOneForSupVo getSysUserCompanyByCidForSup(Long id);

    /**
     * 获取单个企业用户
     * @param userId
     */
    SysUserCompanyOneForComVo getSysUserCompanyByUserIdForCom(Long userId);

    /**
     * 编辑用户信息
     * @param param
     * @return
     */
    Boolean updateSysCompanyUserEditForSup(SysCompanyUserEditForSupParam param);
    /**
     * 编辑用户信息
     * @param param
     * @return
     */
    Boolean updateSysCompanyUserEditForCom(SysCompanyUserEditForComParam param);

    /**
     *编辑用户信息状态E
     * @param param
     * @return
     */
    Boolean updateSysCompanyUserStatueForSup(SysCompanyUserStatueEditForSupParam param);

    /**
     * 编辑用户信息状态
     * @param param
     * @return
     */
    Boolean updateSysCompanyUserExcludeSingleUserStatueByCidListForSup(SysCompanyUserStatueEditByCidListForSupParam param);
    /**
     *编辑用户信息状态E
     * @param param
     * @return
     */
    Boolean updateSysCompanyUserStatueForCom(SysCompanyUserStatueEditForComParam param);

    /**
     * 重置用户密码
     * @param cid
     * @return 新的随机密码，未保存时为null
     */
    String resetPasswordForSup(IdParam cid);

    /**
     * 重置用户密码
     * @param userId
     * @return 新的随机密码，未保存时为null
     */
    String resetPasswordForCom(IdParam userId);

    /**
     * 根据用户ID 获取用户
     * @param id 用户ID
     * @return
     */
    SysUser getUserById(Long id);

    /**
     * 根据企业cid 获取用户集合
     * @param id 企业ID
     * @return
     */
    List<SysUser> getUserListByCid(Long id);

    /**
     * 根据企业cid 获取管理员
     * @param id 企业ID
     * @return
     */
    SysUser getManagerUserByCid(Long id);

    /**
     * 根据username 获取用户
     * @param username 用户名
     * @return
     */
    SysUser getUserByUsername(String username);

    /**
     * 保存用户的密码
     * @param userId 用户ID
     * @param newPassword 修改的密码
     */
    void changePassword(Long userId, String newPassword,String phone);

    /**
     * adduser,同时也新增cas
     * @param phone
     * @param cid
     * @return
     */
    SysUser addUserForSuperCas(Long id,String phone,String name ,Long cid );

    /**
     * 根据Cid 添加用户/管理员
     * @param param
     * @return
     */
    Boolean addUserForSup(SysCompanyUserCreateEditParam param);

    /**
     * 业务平台新增用户
     * @param param
     * @return
     */
    Boolean addUserByCidListForSup(IdsParam param);
    /**
     * 根据Cid 添加用户/管理员
     * @param param
     * @return
     */
    Boolean addUserForCom(SysCompanyUserAddForComParam param);

    /**
     * 删除企业用户
     * @param ids
     * @return
     */
    Boolean deleteSysCompanyUserByCidListForSup(IdsParam ids);

    /**
     * 删除企业用户和企业和Cas
     * @param ids
     * @return
     */
    Boolean deleteSysCompanyUserAndCompanyByCidListForSup(IdsParam ids);

    /**
     * 删除企业用户
     * @param userId
     * @return
     */
    Boolean deleteSysCompanyUserByUserIdForCom(IdParam userId);

    /**
     * 获取用户有没改过密码  3 个月的更新下状态
     */
    void updatePassStateThreeMonth();


    /**
     * 用户自己修改手机号
     * @param userId
     * @param phone
     */
    void modifyPasswordByPhone(Long userId, String phone);
}
