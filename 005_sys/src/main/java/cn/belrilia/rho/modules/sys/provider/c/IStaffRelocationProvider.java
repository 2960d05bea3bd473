package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateBatchParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationImportResultVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.staff.StaffRelocationImportDto;

import java.util.List;

/**
 * 人员调动 提供者
 */
public interface IStaffRelocationProvider {

    /**
     * 进行人员调动处理
     */
    void relocate(StaffRelocateBatchParam dto);

    /**
     * 导入人员调动
     *
     * @param importList
     * @param companyId
     * @return
     */
    List<StaffRelocationImportResultVo> importRelocationStaff(List<StaffRelocationImportDto> importList, Long companyId);

    /**
     * 获取 调动日志的 人员列表
     *
     * @param logQueryDTO
     * @return
     */
    LayuiGridData<StaffRelocationLogVo> getStaffRelocationLogList(StaffRelocateLogQueryParam logQueryDTO);

}
