package cn.belrilia.rho.modules.company.service.g;

import cn.belrilia.rho.modules.sys.entity.g.GSelfCheckCommitment;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckCommitmentVo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 自查、承诺书 服务类
 */
public interface IGSelfCheckCommitmentService extends IService<GSelfCheckCommitment> {

    /**
     * 根据cid获取自查、承诺书信息
     *
     * @param cid
     * @return
     */
    GSelfCheckCommitmentVo getOneByCid(Long cid, Integer type);

}
