/*
 * Collects staff relocation rows from an EasyExcel read and submits the whole file in one call
 * once parsing ends. invoke stamps row numbers, trims and normalises the name and ID card, and
 * caches the row. It rejects the read with a ServiceException as soon as the cache holds more than
 * 3000 rows. doAfterAllAnalysed passes the cached rows and the current login's company id to the
 * relocation provider, appends every returned result to the caller's list, and then empties the
 * cache.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationImportResultVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.staff.StaffRelocationImportDto;
import cn.belrilia.rho.modules.sys.provider.c.IStaffRelocationProvider;
import cn.belrilia.rho.modules.sys.utils.staff.StaffNameStorageUtil;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 员工调动导入监听器
 * <p>
 *
 */
@Slf4j
public class StaffRelocationImportListener extends AnalysisEventListener<StaffRelocationImportDto> {

    /**
     * 一次最多导入的条数
     */
    private static final int BATCH_COUNT = 3000;

    /**
     * 缓存的数据
     */
    private List<StaffRelocationImportDto> cachedDataList = new ArrayList<>();

    /**
     * 结果信息
     */
    private List<StaffRelocationImportResultVo> resultList;

    private IStaffRelocationProvider staffRelocationProvider;

    public StaffRelocationImportListener(IStaffRelocationProvider staffRelocationProvider, List<StaffRelocationImportResultVo> resultInfo) {
        this.staffRelocationProvider = staffRelocationProvider;
        this.resultList = resultInfo;
    }

    /**
     * 当有数据解析错误时，抛出异常
     */
    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        super.onException(exception, context);
    }

    @Override
    public void invoke(final StaffRelocationImportDto data, AnalysisContext context) {
        log.info("解析到一条数据:{}", JSON.toJSONString(data));

        // 行号（从 1 开始）
        data.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // 解析的excel行号（从 0 开始）
        data.setExcelRowIndex(context.readRowHolder().getRowIndex());

        // 去除前后空字符串
        this.trim(data);

        cachedDataList.add(data);
        // Because the check uses >, 3000 rows are accepted and the 3001st row throws. Nothing has
        // been saved at that point, because saving happens only after the last row.
        if (cachedDataList.size() > BATCH_COUNT) {
            throw new ServiceException("一次最多导入3000人");
        }
    }

    private void trim(StaffRelocationImportDto data) {
        // 去除前后空字符串
        data.setName(StrUtil.trim(data.getName()));
        data.setIdcard(StrUtil.trim(data.getIdcard()));
        // 转换姓名
        data.setName(StaffNameStorageUtil.dealName(data.getName()));

        // 身份证号转大写
        data.setIdcard(StrUtil.toUpperCase(data.getIdcard()));
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        saveData();
        // Clearing happens only after saveData returns; if the provider throws, the cached rows
        // stay in the list.
        cachedDataList.clear();
        log.info("所有数据解析完成！");
    }

    /**
     * 保存员工
     */
    private void saveData() {
        log.info("{}条数据，开始存储数据库！", cachedDataList.size());
        // addAll appends this read's results after anything already in the caller's list, rather
        // than replacing it.
        resultList.addAll(staffRelocationProvider.importRelocationStaff(cachedDataList, ShiroUtil.getLoginUserCid()));
        log.info("存储数据库成功！");
    }

}
