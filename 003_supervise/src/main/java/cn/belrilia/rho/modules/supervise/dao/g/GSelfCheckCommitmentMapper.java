package cn.belrilia.rho.modules.supervise.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSelfCheckCommitment;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckCommitmentVo;

/**
 * 隐患自查核实与承诺表对应的 Mapper
 */
public interface GSelfCheckCommitmentMapper extends BaseMapper<GSelfCheckCommitment> {

    /**
     * 查询返回的数据
     *
     * @param id
     * @return
     */
    GSelfCheckCommitmentVo selectByCid(Long id);
}
