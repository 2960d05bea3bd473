/*
 * Exposes staff relocation as a Dubbo service. Batch relocation goes to the relocate manager, and
 * imported spreadsheet rows go to the import manager together with the current company id. Log
 * paging goes to the relocation log service. Each method makes one forwarding call, and the class
 * keeps no state of its own.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.manger.staff.relocation.StaffRelocateImportManager;
import cn.belrilia.rho.modules.sys.manger.staff.relocation.StaffRelocateManager;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateBatchParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationImportResultVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.staff.StaffRelocationImportDto;
import cn.belrilia.rho.modules.sys.service.c.ICStaffRelocationLogService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class StaffRelocationProviderImpl implements IStaffRelocationProvider {

    @Autowired
    private StaffRelocateManager relocateManager;

    @Autowired
    private ICStaffRelocationLogService staffRelocationLogService;

    @Autowired
    private StaffRelocateImportManager staffRelocateImportManager;

    /**
     * 人员关联,调动到新公司
     *
     * @param param 参数
     */
    @Override
    public void relocate(StaffRelocateBatchParam param) {
        // Nothing is returned, so the caller learns of a failed batch only through an exception.
        relocateManager.relocate(param);
    }

    /**
     * 导入人员调动人员
     *
     * @param dtoList
     */
    @Override
    public List<StaffRelocationImportResultVo> importRelocationStaff(List<StaffRelocationImportDto> dtoList, Long currCid) {
        // Returns the manager's list of import results unchanged, with currCid passed as the
        // second argument.
        return staffRelocateImportManager.importRelation(dtoList, currCid);
    }

    /**
     * 获取人调动数据
     *
     * @param param 参数
     * @return 人员调动列表数据
     */
    @Override
    public LayuiGridData<StaffRelocationLogVo> getStaffRelocationLogList(StaffRelocateLogQueryParam param) {
        return staffRelocationLogService.getStaffRelocationLogList(param);
    }
}
