/*
 * MyBatis mapper for phone-binding log rows. Its two list queries each take one param object.
 */
package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBindLog;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindRecordParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealRecordVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;

import java.util.List;

/**
 * <p> 用户手机号绑定记录 Mapper 接口 </p >
 */
public interface SysUserBindLogMapper extends BaseMapper<SysUserBindLog> {

    /**
     * Appeal records for rebinding, filtered by the properties of a ContactRebindRecordParam.
     */
    List<ContactRebindAppealRecordVo> getRebindAppealRecord(ContactRebindRecordParam param);

    /**
     * evidenceFileUrl 返回文件的 oss_url，访问地址由服务层补全
     */
    List<ContactRebindHistoryVo> getRebindHistory(ContactRebindHistoryParam param);
}
