/*
 * Receives staff rows one at a time from an EasyExcel read, normalises each row and hands the rows
 * to the staff provider in batches. invoke stamps row numbers, trims and converts fields, pads the
 * on-post date and caches the row. Once 3000 rows are cached, saveData sends them with the current
 * login's company id and a new list is started. doAfterAllAnalysed sends whatever remains after
 * the last row. Non-blank messages returned by the provider are appended to the caller-supplied
 * resultInfo list, which the caller reads after the read ends.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDtoV2;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.utils.staff.StaffNameStorageUtil;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 员工导入监听器V2
 * <p>
 *
 */
@Slf4j
public class StaffImportListenerV2 extends AnalysisEventListener<StaffImportDtoV2> {

    /**
     * 每隔3000条数据，存储一次数据库
     */
    private static final int BATCH_COUNT = 3000;

    /**
     * 缓存的数据
     */
    private List<StaffImportDtoV2> cachedDataList = new ArrayList<>();

    /**
     * 结果信息
     */
    private List<String> resultInfo;

    private IStaffProvider staffProvider;

    /**
     * The caller's list is stored by reference, so import messages added here become visible to
     * the caller through that same list.
     */
    public StaffImportListenerV2(IStaffProvider staffProvider, List<String> resultInfo) {
        this.staffProvider = staffProvider;
        this.resultInfo = resultInfo;
    }

    /**
     * 当有数据解析错误时，抛出异常
     */
    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        super.onException(exception, context);
    }

    @Override
    public void invoke(final StaffImportDtoV2 data, AnalysisContext context) {
        log.info("解析到一条数据:{}", JSON.toJSONString(data));

        // 行号（从 1 开始）
        data.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        // 解析的excel行号（从 0 开始）
        data.setExcelRowIndex(context.readRowHolder().getRowIndex());

        // 去除前后空字符串
        this.trim(data);
        // 处理上岗时间
        data.setPostStartTime(this.dealTime(data.getPostStartTime()));

        // Rows are flushed exactly when the cache reaches 3000. Assigning a new list, instead of
        // clearing the old one, leaves the batch just passed to the provider untouched by later
        // rows.
        cachedDataList.add(data);
        if (cachedDataList.size() >= BATCH_COUNT) {
            saveData();
            // 存储完成清理 list
            cachedDataList = new ArrayList<>();
        }
    }

    /**
     * Trimming runs before dealTime, so the date split never sees surrounding spaces. The name is
     * trimmed first and then passed through StaffNameStorageUtil, and the ID card is upper-cased
     * only after trimming.
     */
    private void trim(StaffImportDtoV2 data) {
        // 去除前后空字符串
        data.setName(StrUtil.trim(data.getName()));
        data.setPhone(StrUtil.trim(data.getPhone()));
        data.setIdcard(StrUtil.trim(data.getIdcard()));
        data.setSex(StrUtil.trim(data.getSex()));
        data.setAge(StrUtil.trim(data.getAge()));
        data.setRaType(StrUtil.trim(data.getRaType()));
        data.setOrgName(StrUtil.trim(data.getOrgName()));
        data.setPostName(StrUtil.trim(data.getPostName()));
        data.setPostStartTime(StrUtil.trim(data.getPostStartTime()));
        data.setWorkNo(StrUtil.trim(data.getWorkNo()));

        // 转换姓名
        data.setName(StaffNameStorageUtil.dealName(data.getName()));

        // 身份证号转大写
        data.setIdcard(StrUtil.toUpperCase(data.getIdcard()));
    }

    /**
     * 保存员工
     */
    private void saveData() {
        log.info("{}条数据，开始存储数据库！", cachedDataList.size());

        // The company id is read from the current login at each flush, so every batch of one read
        // is saved under that login's company.
        String importResult = staffProvider.companyImportStaff(cachedDataList, ShiroUtil.getLoginUserCid());
        if (StrUtil.isNotBlank(importResult)) {
            resultInfo.add(importResult);
        }

        log.info("存储数据库成功！");
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // This also runs when the final batch is empty, for example on a sheet of exactly 3000
        // rows, so the provider then receives an empty list.
        saveData();
        log.info("所有数据解析完成！");
    }

    /**
     * 处理上岗时间
     *
     * @param time 上岗时间
     * @return {@link String}
     */
    public String dealTime(String time) {
        // 空值返回 null
        if (StrUtil.isBlank(time)) {
            return null;
        }

        // Only a value with exactly three slash-separated parts is rewritten; for example
        // '2023-1-5' or '2023/1' is returned unchanged.
        List<String> strings = StrUtil.split(time, "/");
        if (strings.size() != 3) {
            return time;
        }

        String year = strings.get(0);
        String month = strings.get(1);
        String day = strings.get(2);

        // Single-character parts get a leading zero, so '2023/1/5' becomes '2023/01/05', while
        // '2023/12/25' is rebuilt unchanged.
        month = StrUtil.length(month) == 2 ? month : "0" + month;

        day = StrUtil.length(day) == 2 ? day : "0" + day;

        return year + "/" + month + "/" + day;
    }
}
