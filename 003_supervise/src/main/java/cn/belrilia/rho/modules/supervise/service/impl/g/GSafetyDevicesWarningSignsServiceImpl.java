/*
 * Service for safety facility and warning sign self-check records, built like the protective
 * equipment service: a null-checked single-record view lookup and a status-only update, with no
 * transaction annotation of its own.
 */
package cn.belrilia.rho.modules.supervise.service.impl.g;

import cn.belrilia.rho.modules.supervise.dao.g.GSafetyDeviceSelfCheckMapper;
import cn.belrilia.rho.modules.supervise.service.g.IGSafetyDevicesWarningSignsService;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysCommonProvider;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @description 安全设施安全警示标志自查台账表 服务实现类
 */
@Service
public class GSafetyDevicesWarningSignsServiceImpl extends ServiceImpl<GSafetyDeviceSelfCheckMapper, GSafetyDeviceSelfCheck> implements IGSafetyDevicesWarningSignsService {
    /**
     * Remote system provider resolved by Dubbo rather than by Spring's own injection.
     */
    @DubboReference
    private ISysCommonProvider sysCommonProvider;

    @Override
    public GSafetyDeviceSelfCheckOneVo getOneById(Long id) {
        if (id == null) {
            throw new ServiceException("参数为空");
        }
        return this.baseMapper.selectVoById(id);
    }

    @Override
    public void updateStatusById(Long businessId, Integer status) {
        //更新审批状态
        LambdaUpdateWrapper<GSafetyDeviceSelfCheck> updateWrapper = new LambdaUpdateWrapper<>();
        // Writes only the status column of the row whose id equals businessId; an unknown id
        // changes no row.
        updateWrapper.eq(GSafetyDeviceSelfCheck::getId, businessId).set(GSafetyDeviceSelfCheck::getStatus, status);
        this.baseMapper.update(updateWrapper);
    }
}
