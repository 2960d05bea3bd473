/*
 * Collects company rows parsed from an Excel sheet, normalizes each one, and hands the whole set
 * to an ICompanyProvider once parsing ends. The reader calls invoke once per row, which stamps row
 * numbers, fills defaults, trims identifiers, adds a province prefix to area fields and appends
 * the row to an in-memory list. doAfterAllAnalysed then passes that list to importCompany in a
 * single call. Rows are held in an instance field, so each import needs a fresh listener.
 */
package cn.belrilia.rho.modules.supervise.easyexcel;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel导入事件监听类
 *
 */

public class CompanyImportListener extends AnalysisEventListener<CompanyImportDto> {

    private static final Logger log = LoggerFactory.getLogger(CompanyImportListener.class);

    /**
     * This is a row cap, not a flush size. The 10001st row throws, so one file can import at most
     * 10000 rows.
     */
    private static final int BATCH_COUNT = 10000;

    /**
     * 缓存（用于批量导入）
     */
    private List<CompanyImportDto> cachedDataList = new ArrayList<>();

    /**
     * 数据导入业务类
     */
    private ICompanyProvider companyImportManager;

    /**
     * 构造
     *
     * @param companyImportManager
     */
    public CompanyImportListener(ICompanyProvider companyImportManager) {
        this.companyImportManager = companyImportManager;
    }



    @Override
    public void onException(Exception e, AnalysisContext context) throws Exception {
        // Keeping the superclass handling lets the exception propagate, so a failing row,
        // including the row-cap error, ends the read before anything is imported.
        super.onException(e, context);

    }

    /**
     * 每解析一行会回调invoke()方法。
     *
     * @param context
     * @param resultInfo 解析数据存储对象
     */
    @Override
    public void invoke(CompanyImportDto resultInfo, AnalysisContext context) {
        // 设置实体类行号和excel行号
        resultInfo.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // Example: a row the reader reports at index 5 gets rowIndex 6 and excelRowIndex 5.
        resultInfo.setExcelRowIndex(context.readRowHolder().getRowIndex());

        if (StrUtil.isBlank(resultInfo.getIsTestRun())) {
            resultInfo.setIsTestRun("否");
        }

        // The fallback copies the name before it is trimmed below, so the hospital name keeps any
        // surrounding spaces.
        if (StrUtil.isBlank(resultInfo.getHospitalName())) {
            resultInfo.setHospitalName(resultInfo.getName());
        }


        resultInfo.setName(StrUtil.trim(resultInfo.getName()));
        resultInfo.setCreditCode(StrUtil.trim(resultInfo.getCreditCode()));
        resultInfo.setMedicalNucode(StrUtil.trim(resultInfo.getMedicalNucode()));

        // Non-blank areas without 省 gain the 浙江省> prefix, so 杭州市 becomes 浙江省>杭州市; blank values are
        // left as they are.
        resultInfo.setArea(StrUtil.isNotBlank(resultInfo.getArea()) && !StrUtil.contains(resultInfo.getArea(), "省") ? "浙江省>" + resultInfo.getArea() : resultInfo.getArea());
        resultInfo.setRegisterArea(StrUtil.isNotBlank(resultInfo.getRegisterArea()) && !StrUtil.contains(resultInfo.getRegisterArea(), "省") ? "浙江省>" + resultInfo.getRegisterArea() : resultInfo.getRegisterArea());
        // Runs after the prefix step, so a blank or null register area ends up as just 浙江省>.
        resultInfo.setRegisterArea(StrUtil.isBlank(resultInfo.getRegisterArea()) ? "浙江省>" : resultInfo.getRegisterArea());

        cachedDataList.add(resultInfo);

        if (cachedDataList.size() > BATCH_COUNT) {
            throw new ServiceException("一次性只能导入" + BATCH_COUNT + "条");
        }
    }


    /**
     * 存储数据
     */
    private void saveData() {
        log.info("{}条数据，开始存储数据库！", cachedDataList.size());

        // All rows go in one call; with an empty sheet the provider still receives an empty list.
        companyImportManager.importCompany(cachedDataList);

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
