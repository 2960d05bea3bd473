package cn.belrilia.rho.modules.company.service.e.manage;

import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceRayImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceSourceImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceNonSealedImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceSealedImportDto;

import java.util.List;

/**
 * Excel 导入设备的服务层
 */
public interface IEDeviceManageService {

    /**
     * 判断该设备编号是否存在
     *
     * @param factoryNo 设备编号
     */
    Boolean judgeDeviceExistByFactoryNo(String factoryNo);

    /**
     * 导入射线装置
     *
     * @param deviceRayList 射线装置集合
     */
    void importDeviceRay(List<DeviceRayImportDto> deviceRayList);

    /**
     * 导入放射源
     *
     * @param deviceSourceList 放射源集合
     */
    void importDeviceSource(List<DeviceSourceImportDto> deviceSourceList);

    /**
     * 导入非密封源
     *
     * @param sourceNonSealedList 非密封源集合
     */
    void importSourceNonSealed(List<SourceNonSealedImportDto> sourceNonSealedList);

    /**
     * 导入密封源
     *
     * @param sourceSealedList 密封源集合
     */
    void importSourceSealed(List<SourceSealedImportDto> sourceSealedList);
}
