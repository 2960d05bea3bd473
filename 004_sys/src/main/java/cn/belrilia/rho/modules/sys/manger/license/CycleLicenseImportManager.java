/*
 * Approves cycle license records in bulk from imported spreadsheet rows keyed by device factory
 * number. checkImportInfo runs first. It rejects the whole import if any device number appears
 * more than once, then sorts the remaining rows into importable rows and error rows, putting the
 * reasons on each error row. For each importable row, LicenseCycleByImporting finds the device
 * again and marks every license record returned for it as approved, with status 1, the current
 * time and the current user. All updates run in one write transaction.
 */
package cn.belrilia.rho.modules.sys.manger.license;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;
import cn.belrilia.rho.modules.sys.service.b.IBCycleLicenseService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@Slf4j
public class CycleLicenseImportManager {

    @Autowired
    private IBCycleLicenseService cycleLicenseService;

    @Autowired
    private IEDeviceCommonService deviceService;

    @Transactional
    public void LicenseCycleByImporting(List<CycleLicenseImportDto> importDtoList) {
        List<CycleLicenseImportDto> canImportDtoList = new ArrayList<>();
        List<BaseImportDto> errorDtoList = new ArrayList<>();
        this.checkImportInfo(importDtoList, canImportDtoList, errorDtoList);

        for (CycleLicenseImportDto dto : canImportDtoList) {
            // This lookup cannot return null here, because checkImportInfo only accepts rows whose
            // device lookup succeeded and whose license list was non-empty.
            EDevice device = deviceService.getByFactoryNo(dto.getDeviceNo());
            List<BCycleLicense> cycleLicenseList = cycleLicenseService.getForImportLicense(device.getId());
            for (BCycleLicense db : cycleLicenseList) {
                BCycleLicense upEntity = new BCycleLicense();
                upEntity.setId(db.getId());
                // This uses the same value 1 that CycleLicenseManager.licenseCycle accepts as a
                // result, so every record for the device gets the same approval.
                upEntity.setAdminLicenseStatus(1);
                upEntity.setAdminLicenseTime(LocalDateTime.now());
                upEntity.setAdminLicenseId(ShiroCommonUtil.getJWTUserId());
                cycleLicenseService.updateById(upEntity);
            }
        }
    }

    private void checkImportInfo(
            List<CycleLicenseImportDto> importDtoList,
            List<CycleLicenseImportDto> canImportDtoList,
            List<BaseImportDto> errorDtoList
    ) {
        if (CollUtil.isEmpty(importDtoList)) {
            throw new ServiceException("数据不可为空");
        }

        // 验证重复编号
        StringBuilder sbPre = new StringBuilder();
        // Duplicates are found before any row-level check. For example, two rows with the same
        // device number form one group of size 2 and add one message. All duplicate numbers go
        // into a single exception.
        Map<String, List<CycleLicenseImportDto>> deviceNoGroup = importDtoList.stream().collect(Collectors.groupingBy(v -> v.getDeviceNo()));
        deviceNoGroup.forEach((deviceNo, list) -> {
            if (list.size() >= 2) {
                sbPre.append("设备编号").append(deviceNo).append("excel中存在重复填写的编号。");
            }
        });
        if (sbPre.length() > 0) {
            throw new ServiceException(sbPre.toString());
        }

        // Each row gathers every problem it has into one reason string, so a single row can report
        // both a blank number and a missing device.
        for (CycleLicenseImportDto dto : importDtoList) {
            StringBuilder sb = new StringBuilder();
            if (StrUtil.isBlank(dto.getDeviceNo())) {
                sb.append("设备编号不能为空");
            }
            // The lookup still runs for a blank number, so a blank row usually also gets the
            // missing-device reason.
            EDevice device = deviceService.getByFactoryNo(dto.getDeviceNo());
            if (device == null) {
                sb.append("设备不存在");
            } else {
                // This is the same query the import loop runs later, so a row is accepted only if
                // it will update at least one record.
                List<BCycleLicense> cycleLicenseList = cycleLicenseService.getForImportLicense(device.getId());
                if (CollUtil.isEmpty(cycleLicenseList)) {
                    sb.append("设备无许可校验数据");
                }
            }

            // A row with any reason is flagged and skipped. Rows without a reason continue to the
            // import.
            if (sb.length() > 0) {
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorDtoList.add(dto);
                continue;
            }

            canImportDtoList.add(dto);
        }
    }
}
