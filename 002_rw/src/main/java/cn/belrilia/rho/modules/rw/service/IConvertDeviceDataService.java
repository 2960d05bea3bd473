package cn.belrilia.rho.modules.rw.service;

/**
 * 原始设备数据转换服务接口
 * 定义设备数据转换和统计的核心功能
 */
public interface IConvertDeviceDataService {

    /**
     * 转换原始设备数据
     * 将原始设备数据转换为标准统计格式
     */
    void convertData();

    /**
     * 统计前一天的检测数据
     */
    void convertDataDayLy();
}
