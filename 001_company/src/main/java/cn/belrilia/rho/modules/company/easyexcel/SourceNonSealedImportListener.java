/*
 * Keeps every row of a non-sealed nuclide sheet, tagged with its one-based row number. When the
 * sheet is done, it sends the full list once to the device manage service, so rows are judged as
 * one batch. The list is never reset, so each file needs its own listener instance.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.belrilia.rho.modules.company.service.e.manage.IEDeviceManageService;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceNonSealedImportDto;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 非密封放射性核素导入监听器
 * <p>
 * 先缓存整张表，解析完成后一次交给 IEDeviceManageService.importSourceNonSealed：
 * 由它逐行校验（有错误的行带 rowIndex/errorReason/haveError 随异常返回，整批不保存），全部通过才保存。
 *
 */
@Slf4j
public class SourceNonSealedImportListener extends AnalysisEventListener<SourceNonSealedImportDto> {

    /**
     * 缓存的数据
     */
    private final List<SourceNonSealedImportDto> cachedDataList = new ArrayList<>();

    private final IEDeviceManageService deviceManageService;

    public SourceNonSealedImportListener(IEDeviceManageService deviceManageService) {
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
    public void invoke(final SourceNonSealedImportDto data, AnalysisContext context) {
        // 行号（从 1 开始）
        data.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // Rows are only gathered; validation happens after the last one is read.
        cachedDataList.add(data);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.info("非密封放射性核素导入：{}条数据，开始校验并存储！", cachedDataList.size());
        // Should the import throw, the exception leaves the read and the completion log is
        // skipped.
        deviceManageService.importSourceNonSealed(cachedDataList);
        log.info("非密封放射性核素导入：所有数据解析完成！");
    }
}
