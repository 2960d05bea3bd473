/*
 * Lists and reads device checks, and saves a manually entered check together with its per-device
 * data rows. Paged lists go through PageHelper and the mapper's own query, and the detail view is
 * a plain primary-key lookup. The manual add writes the check header first. It then stamps each
 * data row with the header's new id and shared fields and batch-saves the rows through the device
 * check data service, all in one read-write transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.d;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.d.DDeviceCheckMapper;
import cn.belrilia.rho.modules.company.service.d.IDDeviceCheckDataService;
import cn.belrilia.rho.modules.company.service.d.IDDeviceCheckService;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.AddDeviceCheckVo;
import cn.belrilia.rho.modules.sys.model.d.vo.DDeviceCheckVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 设备检测
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class DDeviceCheckServiceImpl extends ServiceImpl<DDeviceCheckMapper, DDeviceCheck>
        implements IDDeviceCheckService {

    @Autowired
    private IDDeviceCheckDataService deviceCheckDataService;

    @Override
    public LayuiGridData<DDeviceCheckVo> getCheckList(DDeviceCheckQueryParam param) {
        // Must stay directly before the mapper call: PageHelper pages only the next query on this
        // thread and returns it as a Page, which the cast depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<DDeviceCheckVo> page = (Page<DDeviceCheckVo>) baseMapper.getCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public DDeviceCheck getCheckDetail(Long checkId) {
        return getById(checkId);
    }

    /**
     * Overrides the class's read-only default. A RuntimeException thrown below also rolls back the
     * header insert, so a data row without deviceId leaves nothing saved.
     */
    @Transactional
    @Override
    public void addDeviceCheckByManual(AddDeviceCheckVo param) {
        DDeviceCheck deviceCheck = param.getDeviceCheck();
        if (deviceCheck.getCid() == null
                || deviceCheck.getCheckTime() == null
                || deviceCheck.getHospitalCode() == null) {
            throw new RuntimeException("参数错误！cid/checkTime/hospitalCode不能为空！");
        }

        // Clearing the id makes save insert a new row. The data rows then read the id that save
        // set on deviceCheck, e.g. a header saved as id 100 with cid 7 gives every row checkId 100
        // and cid 7.
        deviceCheck.setId(null);
        save(deviceCheck);

        List<DDeviceCheckData> deviceCheckDataList = param.getDeviceCheckDataList();
        // Each row inherits cid, hospitalCode, hospital and checkTime from the header, overwriting
        // whatever the client sent.
        for (DDeviceCheckData deviceCheckData : deviceCheckDataList) {
            if (deviceCheckData.getDeviceId() == null) {
                throw new RuntimeException("参数错误！deviceId不能为空！");
            }
            deviceCheckData.setId(null);
            deviceCheckData.setCheckId(deviceCheck.getId());
            deviceCheckData.setCid(deviceCheck.getCid());
            deviceCheckData.setHospitalCode(deviceCheck.getHospitalCode());
            deviceCheckData.setHospital(deviceCheck.getHospital());
            deviceCheckData.setCheckTime(deviceCheck.getCheckTime());
        }
        deviceCheckDataService.saveBatch(deviceCheckDataList);
    }
}
