/*
 * Declares access to liveness records: the inherited base operations plus one change-log query
 * whose filters are the properties of its param object.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BLiveness;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyLivenessIChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyLivenessChangeLogVo;

import java.util.List;

public interface BLivenessMapper extends BaseMapper<BLiveness> {

    /**
     * 人脸采集信息变更记录
     */
    List<CompanyLivenessChangeLogVo> getLivenessChangeLog(CompanyLivenessIChangeLogParam param);
}
