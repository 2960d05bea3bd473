/*
 * Data-access interface for SupervisionSupInfo records, adding a filtered list query and a
 * single-record detail lookup by id, both returning SupervisionListVo.
 */
package cn.belrilia.rho.modules.supervise.dao.s;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupervisionSupInfoMapper extends BaseMapper<SupervisionSupInfo> {

    List<SupervisionListVo> getSupervisionInfoList(SupervisionLawSearchParam supervisionLawSearchParam);

    SupervisionListVo getDetail(@Param("id") Long id);
}
