/*
 * Gathers cycle-license rows parsed from an Excel sheet and passes them to an
 * ICycleLicenseProvider in one call after parsing ends. invoke only stamps row numbers and appends
 * each row to an in-memory list, rejecting the sheet once that list exceeds BATCH_COUNT;
 * doAfterAllAnalysed then calls importCycleLicense with everything collected.
 */
package cn.belrilia.rho.modules.supervise.easyexcel;

import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;
import cn.belrilia.rho.modules.sys.provider.company.ICycleLicenseProvider;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CycleLicenseImportListener extends AnalysisEventListener<CycleLicenseImportDto> {

    private static final Logger log = LoggerFactory.getLogger(CycleLicenseImportListener.class);

    /**
     * This is a cap, not a flush size. Exceeding 10000 cached rows throws, so at most 10000 rows are
     * accepted per file.
     */
    private static final int BATCH_COUNT = 10000;

    /**
     * 缓存（用于批量导入）
     */
    private List<CycleLicenseImportDto> cachedDataList = new ArrayList<>();

    /**
     * 数据导入业务类
     */
    private ICycleLicenseProvider cycleLicenseProvider;

    /**
     * 构造
     *
     * @param cycleLicenseProvider
     */
    public CycleLicenseImportListener(ICycleLicenseProvider cycleLicenseProvider) {
        this.cycleLicenseProvider = cycleLicenseProvider;
    }



    @Override
    public void onException(Exception e, AnalysisContext context) throws Exception {
        // The superclass handling lets the exception propagate, so a failed row or the row-cap
        // error stops the read and importCycleLicense is never called.
        super.onException(e, context);

    }

    /**
     * 每解析一行会回调invoke()方法。
     *
     * @param context
     * @param resultInfo 解析数据存储对象
     */
    @Override
    public void invoke(CycleLicenseImportDto resultInfo, AnalysisContext context) {
        // 设置实体类行号和excel行号
        resultInfo.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // A row at reader index 0 gets rowIndex 1 and excelRowIndex 0.
        resultInfo.setExcelRowIndex(context.readRowHolder().getRowIndex());


        cachedDataList.add(resultInfo);

        if (cachedDataList.size() > BATCH_COUNT) {
            // The check follows the add, so row 10001 throws while row 10000 is accepted.
            throw new ServiceException("一次性只能审核" + BATCH_COUNT + "条");
        }
    }


    /**
     * 存储数据
     */
    private void saveData() {
        log.info("{}条数据，开始审核！", cachedDataList.size());

        // Called once with the full list, which is empty when the sheet has no data rows.
        cycleLicenseProvider.importCycleLicense(cachedDataList);

        log.info("存储数据库成功！");
    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        log.info("所有数据解析完成！");
    }
}
