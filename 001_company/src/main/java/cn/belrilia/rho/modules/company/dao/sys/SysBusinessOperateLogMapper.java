package cn.belrilia.rho.modules.company.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateLogParam;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysBusinessOperateLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 业务操作日志表 Mapper 接口
 * </p>
 *
 */
public interface SysBusinessOperateLogMapper extends BaseMapper<SysBusinessOperateLog> {

    /**
     * 某条业务记录（id）的操作日志，新的在前
     */
    @Select("SELECT id, cid, module, business_id AS businessId, type, operator,"
            + " operator_company_name AS operatorCompanyName, reason, create_date AS createDate"
            + " FROM sys_business_operate_log"
            + " WHERE business_id = #{id}"
            + " ORDER BY create_date DESC, id DESC")
    List<SysBusinessOperateLogVo> selectListById(ProtectEqExceptionDateLogParam param);
}
