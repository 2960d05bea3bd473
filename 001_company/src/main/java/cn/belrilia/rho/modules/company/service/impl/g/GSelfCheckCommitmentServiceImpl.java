/*
 * Looks up a single self-check commitment view for a given cid and keyFactorType through a custom
 * mapper query. Standard create, read, update and delete operations come from the inherited
 * MyBatis-Plus base service.
 */
package cn.belrilia.rho.modules.company.service.impl.g;

import cn.belrilia.rho.modules.company.dao.g.GSelfCheckCommitmentMapper;
import cn.belrilia.rho.modules.company.service.g.IGSelfCheckCommitmentService;
import cn.belrilia.rho.modules.sys.entity.g.GSelfCheckCommitment;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckCommitmentVo;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class GSelfCheckCommitmentServiceImpl extends ServiceImpl<GSelfCheckCommitmentMapper, GSelfCheckCommitment> implements IGSelfCheckCommitmentService {

    @Override
    public GSelfCheckCommitmentVo getOneByCid(Long cid, Integer keyFactorType) {
        // Both arguments go straight to the mapper's selectByCid query without null checks, so the
        // mapped query alone decides the result.
        return this.baseMapper.selectByCid(cid, keyFactorType);
    }
}
