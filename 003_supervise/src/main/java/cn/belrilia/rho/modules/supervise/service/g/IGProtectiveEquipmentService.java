package cn.belrilia.rho.modules.supervise.service.g;

import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * G-作业场所防护设施设备自检记录表 服务类
 * </p>
 */
public interface IGProtectiveEquipmentService extends IService<GEquipmentSelfCheck> {
    /**
     * 根据id获取 自检记录 信息
     *
     * @param id
     * @return
     */
    GEquipmentSelfCheckOneVo getOneById(Long id);

    /**
     * 审核
     * @param id
     * @param auditStatus
     */
    void updateStatusById(Long id, Integer auditStatus);
}
