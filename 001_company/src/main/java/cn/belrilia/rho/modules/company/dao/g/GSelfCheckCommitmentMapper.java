/*
 * MyBatis mapper for GSelfCheckCommitment that adds one lookup, returning a single view object for
 * a company id and a second Integer argument.
 */
package cn.belrilia.rho.modules.company.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSelfCheckCommitment;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckCommitmentVo;

public interface GSelfCheckCommitmentMapper extends BaseMapper<GSelfCheckCommitment> {

	GSelfCheckCommitmentVo selectByCid(Long cid, Integer commitErcommit0_issign1);

}
