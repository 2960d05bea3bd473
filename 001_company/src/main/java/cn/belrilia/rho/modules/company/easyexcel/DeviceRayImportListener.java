/*
 * Collects every row of a ray-device sheet before anything is checked, tagging each with its
 * one-based row number. After the last row, it passes the full list to the device manage service
 * in a single call, so the batch is judged as a whole. The buffer is never cleared, so each file
 * needs a new listener.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.belrilia.rho.modules.company.service.e.manage.IEDeviceManageService;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceRayImportDto;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 射线装置导入监听器
 * <p>
 * 先缓存整张表，解析完成后一次交给 IEDeviceManageService.importDeviceRay：
 * 由它逐行校验（有错误的行带 rowIndex/errorReason/haveError 随异常返回，整批不保存），全部通过才保存。
 *
 */
@Slf4j
public class DeviceRayImportListener extends AnalysisEventListener<DeviceRayImportDto> {

    /**
     * 缓存的数据
     */
    private final List<DeviceRayImportDto> cachedDataList = new ArrayList<>();

    private final IEDeviceManageService deviceManageService;

    public DeviceRayImportListener(IEDeviceManageService deviceManageService) {
        this.deviceManageService = deviceManageService;
    }

    /**
     * 当有数据解析错误时，抛出异常
     */
    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        super.onException(exception, context);
    }

    @Override
    public void invoke(final DeviceRayImportDto data, AnalysisContext context) {
        // 行号（从 1 开始）
        data.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // Nothing is validated or saved while rows are still arriving.
        cachedDataList.add(data);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.info("射线装置导入：{}条数据，开始校验并存储！", cachedDataList.size());
        // An exception from the import leaves the read here, so the completion log below is then
        // skipped.
        deviceManageService.importDeviceRay(cachedDataList);
        log.info("射线装置导入：所有数据解析完成！");
    }
}
