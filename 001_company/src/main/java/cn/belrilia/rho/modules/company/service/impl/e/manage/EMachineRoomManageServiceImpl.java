/*
 * Imports machine-room spreadsheet rows for the logged-in user's company while holding a Redisson
 * lock keyed to that company, so two imports for the same company never run at once.
 * importMachineRoom takes the lock and hands off to importMachineRoomLock, which runs three steps
 * in order. It validates every row, converts the rows to add DTOs with fresh ids, and then saves
 * each one through the machine-room service. Validation resolves company and address names to ids
 * and writes them onto the rows before conversion reads them. Any invalid row aborts the import
 * before anything is saved.
 */
package cn.belrilia.rho.modules.company.service.impl.e.manage;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.EMachineRoomConverter;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.company.service.e.manage.IEMachineRoomManageService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.MachineRoomImportDto;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class EMachineRoomManageServiceImpl implements IEMachineRoomManageService {
    private final RedissonClient redissonClient;

    @Autowired
    private IEmachineRoomService machineRoomService;

    @Autowired
    private IBCompanyService companyService;

    @Autowired
    private EMachineRoomConverter machineRoomConverter;

    @Autowired
    private IBCompanyAddressProvider companyAddressProvider;

    @Override
    @Transactional
    public void importMachineRoom(List<MachineRoomImportDto> importDataList) {
        // The lock name is the batch-import key followed by the login company id, so the lock only
        // blocks imports for that one company.
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_MACHINE_ROOM_BATCH.getKey()).append(ShiroUtil.getLoginUserCid());
        // 获取锁
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 60 minutes to acquire the lock and holds it for a 60-minute lease, after
            // which Redisson releases it even if the import is still running.
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt during the wait arrives here before the lock is held, so nothing needs
            // releasing.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // 上锁之后处理业务
                this.importMachineRoomLock(importDataList);
            } catch (Exception e) {
                log.error(e.getMessage());
                // The exception is rethrown after logging so that importMachineRoom's transaction
                // rolls back and no partial batch is kept.
                throw e;
            } finally {
                // The lease may already have expired, and calling unlock on a lock this thread no
                // longer holds would throw. The lock is kept until the transaction has ended, so
                // the next import of the company sees this one's rooms.
                LockUtils.unlockAfterTransaction(lock);
            }
        } else {
            // Reached only after waiting the full 60 minutes without getting the lock.
            log.error(sb + "：Pending lock timeout，method:importStaff()");
            throw new ServiceException("整体超时");
        }
    }

    /**
     * Expects the caller to already hold the per-company lock. Validation must finish before
     * conversion because it sets cid and addrId on the import rows.
     */
    @Transactional
    public void importMachineRoomLock(List<MachineRoomImportDto> importDataList) {
        // 校验数据
        this.checkMachineRoomImportInfoList(importDataList);
        // 转换dto
        List<EMachineRoomDto> machineRoomDtoList = this.transformImportInfoList(importDataList);
        // 逐条导入
        for (EMachineRoomDto machineRoomDto : machineRoomDtoList) {
            // Rows are saved one by one, and an exception on any row propagates up and rolls back
            // the rows saved before it.
            machineRoomService.addMachineRoomDetail(machineRoomDto);
        }
    }

    /**
     * 校验导入的数据
     */
    public void checkMachineRoomImportInfoList(List<MachineRoomImportDto> importList) {
        // Reassigned on every row that has a company name and read only right after that lookup,
        // so an earlier row's company never leaks into a later row.
        BCompany company = null;
        List<BaseImportDto> errorInfoList = new ArrayList<>();
        // The first list item is reported as row 4, so the third item is reported as row 6.
        int rowIndex = 4;
        for (MachineRoomImportDto importDto : importList) {
            // Messages for one row are appended with no separator, so a row missing both its name
            // and the onboard flag gets two messages run together.
            StringBuilder sb = new StringBuilder();
            if (StrUtil.isBlank(importDto.getName())) {
                sb.append(String.format("第%s行，场所名称不能为空", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getCompanyName())) {
                sb.append(String.format("第%s行，所在附属对象不能为空", rowIndex));
            } else {
                // 对象存在判断
                company = this.judgeCompanyExistByName(importDto.getCompanyName());
                if (company == null) {
                    sb.append(String.format("第%s行，所在附属对象不存在", rowIndex));
                } else {
                    importDto.setCid(company.getId());
                    // 判断执业地址名称
                    if (!StrUtil.isBlank(importDto.getAddrName())) {
                        // The address lookup is scoped to the resolved company id, so an address
                        // name that exists only under another company counts as missing.
                        BCompanyAddress address = companyAddressProvider.getAddressByName(importDto.getAddrName(), company.getId());
                        if (address == null) {
                            sb.append(String.format("第%s行，执业地址名称不存在", rowIndex));
                        } else {
                            importDto.setAddrId(address.getId());
                        }
                    }
                }
            }
            if (StrUtil.isBlank(importDto.getIsOnboardStr())) {
                sb.append(String.format("第%s行，是否为车载机房不能为空", rowIndex));
            }
            // Only rows that have at least one message get their row index, error flag and reason
            // set.
            if (sb.length() > 0) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // Every row is checked before this throw, so the JSON payload lists all failing rows at
        // once rather than only the first.
        if (errorInfoList.size() > 0) {
            // 提示错误信息
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败·，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * 将导入的数据转换为新增dto
     */
    public List<EMachineRoomDto> transformImportInfoList(List<MachineRoomImportDto> importList) {
        List<EMachineRoomDto> resultList = new ArrayList<>();
        for (MachineRoomImportDto importDto : importList) {
            // 和addDto保持一致
            EMachineRoomDto machineRoomDto = machineRoomConverter.importDto2AddDto(importDto);
            // id
            machineRoomDto.setId(IdWorker.getId());
            resultList.add(machineRoomDto);
        }
        return resultList;
    }

    /**
     * 判断对象是否存在
     */
    public BCompany judgeCompanyExistByName(String companyName) {
        // The name is matched only within the login user's company id passed as the branch cid, so
        // an identical name under a different company is not found.
        return companyService.getByNameAndBranchCid(companyName, ShiroUtil.getLoginUserCid());
    }

}
