package cn.belrilia.rho.modules.company.service.e.manage;

import cn.belrilia.rho.modules.sys.model.easyexcel.device.MachineRoomImportDto;

import java.util.List;

/**
 * Excel 导入机房的服务层
 */
public interface IEMachineRoomManageService {

    /**
     * 导入 设备机房信息
     *
     * @param machineRoomList 机房集合
     */
    void importMachineRoom(List<MachineRoomImportDto> machineRoomList);
}
