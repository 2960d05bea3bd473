/*
 * Matches each row of an uploaded device sheet against a caller-supplied map of this
 * organization's licensable devices, keyed by device id. A row whose id is missing or absent from
 * the map goes to the fail list as read. A matched row adds the system's own device record to the
 * success list, once per id. Nothing is saved; after the read the caller takes both lists through
 * the getters.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseDeviceParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 许可变更：反馈设备编号导入监听器
 * <p>
 * 读取由“导出设备”得到的设备清单（按 ID 列识别设备）。ID 在本单位可许可设备中的，取系统中的设备信息放入成功列表；
 * 否则原行放入失败列表。不保存任何数据。
 *
 */
@Slf4j
public class DeviceForLicenseImportListener extends AnalysisEventListener<EDeviceForLicenseVo> {

    private final IEdeviceService deviceService;

    /**
     * 查询可许可设备时用的参数（含 cid）
     */
    private final BChangeLicenseDeviceParam param;

    /**
     * 本单位可许可设备，按设备id
     */
    private final Map<Long, EDeviceForLicenseVo> deviceMap;

    /**
     * 已识别的设备
     */
    @Getter
    private final List<EDeviceForLicenseVo> successList = new ArrayList<>();

    /**
     * 无法识别的行
     */
    @Getter
    private final List<EDeviceForLicenseVo> failList = new ArrayList<>();

    /**
     * Ids already put into successList; the boolean from Set.add decides whether a repeated row is
     * skipped.
     */
    private final Set<Long> addedIds = new HashSet<>();

    public DeviceForLicenseImportListener(IEdeviceService deviceService, BChangeLicenseDeviceParam param, Map<Long, EDeviceForLicenseVo> deviceMap) {
        this.deviceService = deviceService;
        this.param = param;
        this.deviceMap = deviceMap;
    }

    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        // The base listener rethrows, so a cell that cannot be converted ends the whole read.
        super.onException(exception, context);
    }

    @Override
    public void invoke(EDeviceForLicenseVo data, AnalysisContext context) {
        // A null id skips the map lookup and counts as a failed row.
        EDeviceForLicenseVo device = data.getId() == null ? null : deviceMap.get(data.getId());
        if (device == null) {
            // Adding 1 turns the zero-based row index into a one-based row number for the log.
            log.info("反馈设备编号：单位{}，第{}行设备不在可许可设备中，id={}", param.getCid(), context.readRowHolder().getRowIndex() + 1, data.getId());
            failList.add(data);
        } else if (addedIds.add(device.getId())) {
            // 同一设备出现多行时只取一次
            successList.add(device);
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.info("反馈设备编号：识别{}台，失败{}行", successList.size(), failList.size());
    }
}
