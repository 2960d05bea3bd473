/*
 * Stores cycle licence records and answers three lookups on them: one active record for a device
 * and deduction expiry date, a device's records for licence import, and a paged list for the grid
 * view. The single-record lookup builds a MyBatis-Plus condition and runs it through the service's
 * own proxy. The other two delegate to custom mapper queries.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BCycleLicenseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBCycleLicenseService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class BCycleLicenseServiceImpl extends ServiceImpl<BCycleLicenseMapper, BCycleLicense> implements IBCycleLicenseService {

    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCertService cmCertService;
    @Autowired
    private IEDeviceCommonService deviceService;
    @Autowired
    private IEMachineRoomCommonService roomService;
    @Autowired
    @Lazy
    private IBCycleLicenseService self;


    @Override
    public BCycleLicense getForGenCycleLicense(Long deviceId, LocalDateTime deductionExpiredDate) {
        QueryWrapper<BCycleLicense> wrapper = new QueryWrapper<>();
        // Matches on device id and the exact expiry date, and keeps only rows with dataState 1 and
        // isValid 1. The raw "limit 1" caps the result at one row, so getOne gets a single row
        // even when several records match.
        wrapper.lambda().eq(BCycleLicense::getDeviceId, deviceId).eq(BCycleLicense::getDeductionExpiredDate, deductionExpiredDate)
                .eq(BCycleLicense::getDataState, 1).eq(BaseEntity::getIsValid, 1).last("limit 1");
        return self.getOne(wrapper);
    }


    /**
     * 获取设备用来导入许可证的周期许可证
     */
    @Override
    public List<BCycleLicense> getForImportLicense(Long deviceId) {
        return this.baseMapper.getForImportLicense(deviceId);
    }

    @Override
    public LayuiGridData<CycleLicenseListVo> getCycleLicenseList(CycleLicenseParam param) {
        // PageHelper.startPage binds paging to the next mapper query on this thread, so it must
        // run immediately before getCycleLicenseList. That query then returns a PageHelper Page,
        // which is why the cast on the next lines holds and total counts reach LayuiGridData.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CycleLicenseListVo> list = this.baseMapper.getCycleLicenseList(param);
        return new LayuiGridData<>(((Page<CycleLicenseListVo>) list), param);
    }
}
