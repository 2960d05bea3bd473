package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceErrorInfoVo;

import java.util.List;

/**
 * 单位非三委设备异常记录Service
 */
public interface IBCompanyErrorDeviceService extends IService<BCompanyErrorDevice> {

    /**
     * 单位，非三委设备，异常信息列表
     */
    List<EDeviceErrorInfoVo> listErrorInfoForDevice(EDeviceListParam pageData);

    /**
     * 单位，非三委设备，异常信息列表
     */
    List<EDeviceErrorInfoVo> listErrorInfoForDevice(Long deviceId);

    /**
     * 检查非三委设备是否存在异常信息，如果有，则更新异常信息
     */
    Boolean checkErrorForDevice(EDevice deviceInfo);

    /**
     * 删除非三委设备的全部异常记录
     */
    void delErrorForDevice(Long deviceId);

    /**
     * 删除指定设备，指定异常编码的异常记录
     */
    void delErrorByDeviceAndErrorCode(Long deviceId, Integer errorCode);

    /**
     * 新增一条异常记录
     */
    void addErrorForDevice(Long cid, Long deviceId, Integer errorCode);
}
