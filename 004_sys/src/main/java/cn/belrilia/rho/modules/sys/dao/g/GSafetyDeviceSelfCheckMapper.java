/*
 * Query methods bound to SQL for safety device self-check rows, alongside the inherited base
 * mapper.
 */
package cn.belrilia.rho.modules.sys.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GSelfCheckNeedRenRiskParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;

import java.util.List;

/**
 * <p>
 * 安全防护设备自查 Mapper 接口
 * </p>
 */
public interface GSafetyDeviceSelfCheckMapper extends BaseMapper<GSafetyDeviceSelfCheck> {
    /**
     * 查询出需要生成风险的数据
     *
     * @param vo 查询参数
     * @return
     */
    List<GSelfCheckNeedRenRiskVo> selectNeedToGenRiskId(GSelfCheckNeedRenRiskParam vo);

    /**
     * With one unannotated argument, the mapped SQL can refer to the id under any placeholder
     * name; when no row matches, MyBatis returns null.
     */
    GSafetyDeviceSelfCheckOneVo selectVoById(Long id);
}
