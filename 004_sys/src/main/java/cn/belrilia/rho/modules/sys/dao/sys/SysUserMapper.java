package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;

import java.util.List;

/**
 * <p> 用户 Mapper 接口 </p >
 */
public interface SysUserMapper extends BaseMapper<SysUser> {

    /**
     * (供应商端)信息技术服务单位账号列表
     */
    List<SysUserCompanyListForSupVo> getSysCompanyUserListForSup(SysCompanyUserListParam param);

    /**
     * (公司端)本单位用户列表
     */
    List<SysUserCompanyListForComVo> getSysCompanyUserListForCom(SysCompanyUserListParam param);
}
