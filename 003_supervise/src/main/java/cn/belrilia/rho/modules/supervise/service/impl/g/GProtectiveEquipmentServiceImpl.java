/*
 * Service for protective equipment self-check records that reads one record as a view object and
 * updates its approval status. It extends MyBatis-Plus's own ServiceImpl and declares no
 * transaction annotation, so each update runs in whatever transaction the caller supplies, or
 * none. A commitment mapper arrives through the constructor and a system provider through Dubbo.
 */
package cn.belrilia.rho.modules.supervise.service.impl.g;

import cn.belrilia.rho.modules.supervise.dao.g.GEquipmentSelfCheckMapper;
import cn.belrilia.rho.modules.supervise.dao.g.GSelfCheckCommitmentMapper;
import cn.belrilia.rho.modules.supervise.service.g.IGProtectiveEquipmentService;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysCommonProvider;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @description 劳动防护用品自查台账
 */
@Service
public class GProtectiveEquipmentServiceImpl extends ServiceImpl<GEquipmentSelfCheckMapper, GEquipmentSelfCheck> implements IGProtectiveEquipmentService {

    /**
     * Set once by the constructor, which Spring uses for injection since it is the only one.
     */
    private final GSelfCheckCommitmentMapper gSelfCheckCommitmentMapper;

    @DubboReference
    private ISysCommonProvider sysCommonProvider;

    @Override
    public void updateStatusById(Long businessId, Integer status) {
        //更新审批状态
        LambdaUpdateWrapper<GEquipmentSelfCheck> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(GEquipmentSelfCheck::getId, businessId).set(GEquipmentSelfCheck::getStatus, status);
        this.baseMapper.update(updateWrapper);
    }

    @Override
    public GEquipmentSelfCheckOneVo getOneById(Long id) {
        // A null id is rejected with a ServiceException before any query runs.
        if (id == null) {
            throw new ServiceException("参数为空");
        }
        return this.baseMapper.selectVoById(id);
    }

    public GProtectiveEquipmentServiceImpl(GSelfCheckCommitmentMapper gSelfCheckCommitmentMapper) {
        this.gSelfCheckCommitmentMapper = gSelfCheckCommitmentMapper;
    }
}
