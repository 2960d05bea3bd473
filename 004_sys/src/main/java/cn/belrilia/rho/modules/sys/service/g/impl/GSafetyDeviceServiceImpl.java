/*
 * Serves GSafetyDeviceSelfCheck data through the inherited baseMapper and follows the same pattern
 * as the protective-equipment service. The list query sets only
 * RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS on a fresh parameter and lets the mapper do the
 * selection. The detail lookup reads one view by id and then resolves its certificate and
 * commitment file ids through the Dubbo file provider, which adds two remote calls to each lookup.
 */
package cn.belrilia.rho.modules.sys.service.g.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.g.GSafetyDeviceSelfCheckMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.g.param.GSelfCheckNeedRenRiskParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.service.g.IGSafetyDeviceService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GSafetyDeviceServiceImpl extends ServiceImpl<GSafetyDeviceSelfCheckMapper, GSafetyDeviceSelfCheck> implements IGSafetyDeviceService {

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @Override
    public List<GSelfCheckNeedRenRiskVo> selectNeedToGenRiskId() {
        GSelfCheckNeedRenRiskParam param = new GSelfCheckNeedRenRiskParam();
        // Only the risk type differs from the protective-equipment version, so the shared
        // parameter and result types let one mapper query shape serve both services.
        param.setRiskType(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue());

        return baseMapper.selectNeedToGenRiskId(param);
    }

    @Override
    public GSafetyDeviceSelfCheckOneVo getOneById(Long id) {
        GSafetyDeviceSelfCheckOneVo vo = baseMapper.selectVoById(id);

        // Each stored file id goes to its own provider call, and the returned SysFileVo objects
        // are set on the view in a single chained call.
        SysFileVo certificateFile = sysFileProvider.getFileById(vo.getCertificateFile());
        SysFileVo commitmentFile = sysFileProvider.getFileById(vo.getCommitmentFile());
        vo.setCertificateFileVo(certificateFile)
                .setCommitmentFileVo(commitmentFile);

        return vo;
    }
}
