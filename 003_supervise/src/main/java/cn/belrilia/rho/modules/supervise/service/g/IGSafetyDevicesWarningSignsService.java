package cn.belrilia.rho.modules.supervise.service.g;

import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

import com.baomidou.mybatisplus.extension.service.IService;

import jakarta.validation.constraints.NotNull;

/**
 * <p>
 * G-作业场所安全设施设备标识牌自检记录表 服务类
 * </p>
 */
public interface IGSafetyDevicesWarningSignsService extends IService<GSafetyDeviceSelfCheck> {
    /**
     * 获取 自检 信息
     *
     * @param id
     * @return
     */
    GSafetyDeviceSelfCheckOneVo getOneById(@NotNull(message = "自检id不能为空") Long id);

    /**
     * 审核
     * @param id
     * @param auditStatus
     */
    void updateStatusById(Long id, Integer auditStatus);
}
