/*
 * Copies machine-room (place) rows from the ZWY side into Rho inside one write transaction, in the
 * same two phases as the device sync. Rows to add that lack a cid become error log entries. The
 * rest are converted, given fresh ids and fixed status values, and collected. The error logs are
 * saved in one batch and then the collected rooms in another, after which a second query returns
 * existing rooms, and the outId of each is written back by id.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncPlaceParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyPlaceVo;
import cn.belrilia.rho.modules.third.converter.MachineRoomCommonConverter;
import cn.belrilia.rho.modules.third.dao.room.EMachineRoomThirdMapper;
import cn.belrilia.rho.modules.third.service.room.IEMachineRoomThirdService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 表示ZWY场所数据到第三方同步到rho项目的编辑
 * </p>
 */
@Slf4j
@RequiredArgsConstructor
@Component
@Transactional(readOnly = true)
public class WandaZwyPlaceInfoManager {

    private final IEMachineRoomThirdService machineRoomThirdService;

    /**
     * Supplies both the rows to add, as WandaZwyPlaceVo, and the rooms to update, as EMachineRoom.
     */
    private final EMachineRoomThirdMapper machineRoomThirdMapper;

    private final MachineRoomCommonConverter machineRoomCommonConverter;

    private final IFswsErrorDataReturnLogService errorLogService;

    /**
     * 同步场所数据到rho项目
     *
     * @param param Rho所需的同步参数
     */
    @Transactional
    public void syncWandaZwyPlaceInfoToRho(WandaSyncPlaceParam param) {

        // Rooms are collected here and saved in one batch after the loop, unlike devices, which
        // are saved one at a time; the method-level @Transactional overrides the read-only class
        // default.
        List<EMachineRoom> machineRoomList = new ArrayList<>();
        List<FswsErrorDataReturnLog> errorDataList = new ArrayList<>();

        // A missing searchType is set to 1 on the caller's param object itself, so the add and
        // update queries use the same value.
        if (param.getSearchType() == null) {
            param.setSearchType(1);
        }

        List<WandaZwyPlaceVo> addDataList = machineRoomThirdMapper.listNeedAddZwyPlaceFromWanda(param);

        for (WandaZwyPlaceVo addData : addDataList) {
            // cid 为空时直接记为异常数据
            if (addData.getCid() == null) {
                // 数据异常
                FswsErrorDataReturnLog errorData = new FswsErrorDataReturnLog();
                errorData.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_ZWY_PLACE_INFO.getValue()));
                // A missing cid is the only rejection here; the entry keeps zwyEngineRoomId and
                // loadTime so the rejected row can be traced.
                errorData.setTableId(addData.getZwyEngineRoomId());
                errorData.setBizTime(addData.getLoadTime());
                errorData.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
                errorData.setReason("未查询到zwyHospitalId对应的rhoHospitalId");
                errorDataList.add(errorData);
                continue;
            }

            EMachineRoom machineRoom = machineRoomCommonConverter.wandaVo2Entity(addData);
            // Each room gets a fresh numeric id and a 32-character outId; enableStatus is fixed at
            // 0 and dataSource at 2, and zwyId keeps the source room's id.
            machineRoom.setId(IdWorker.getId());
            machineRoom.setCid(addData.getCid());
            machineRoom.setEnableStatus(0);
            machineRoom.setDataSource(2);
            machineRoom.setZwyId(addData.getZwyEngineRoomId());
            machineRoom.setOutId(IdWorker.get32UUID());

            machineRoomList.add(machineRoom);
        }

        // 保存错误
        errorLogService.saveBatch(errorDataList);

        machineRoomThirdService.saveBatch(machineRoomList);

        // The list is not read again after the batch save.
        machineRoomList.clear();
        // 2.做更新操作
        List<EMachineRoom> updateDataList = machineRoomThirdMapper.listNeedUpdateZwyPlaceFromWanda(param);

        // Runs after the batch insert in the same transaction; each returned room is matched by
        // id, and its outId is set from the value the query returned.
        updateDataList.forEach(machineRoom -> {
            // 仅更新 outId
            machineRoomThirdService.update(machineRoom, Wrappers.<EMachineRoom>lambdaUpdate()
                    .eq(EMachineRoom::getId, machineRoom.getId())
                    .set(EMachineRoom::getOutId, machineRoom.getOutId()));
        });

    }
}
