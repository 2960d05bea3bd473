/*
 * Receives staff rows from an EasyExcel read, stamps each with its row numbers and hands them to
 * StaffImportManager in batches of up to 3000. Each batch's non-blank result string is appended to
 * the resultInfo list the caller passed in, so the caller reads the collected messages after the
 * read ends. The listener holds its row buffer as state, so each read needs its own instance.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.company.manage.staff.StaffImportManager;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDto;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaffImportListener  extends AnalysisEventListener<StaffImportDto> {
	private static final Logger log = LoggerFactory.getLogger(StaffImportListener.class);
	
	/**
     * 每隔3000条存储数据库，然后清理list，方便内存回收
     */
    private static final int BATCH_COUNT = 3000;
    /**
     * 缓存的数据
     */
    private List<StaffImportDto> cachedDataList = new ArrayList<>();
    /**
     * 员工导入管理器，负责存储数据
     */
    private StaffImportManager staffManage;
    
    /**
     * 错误信息
     */
    private List<String> resultInfo;
    /**
     * 如果使用了spring,请使用这个构造方法。每次创建Listener的时候需要把spring管理的类传进来
     *
     */
    public StaffImportListener(StaffImportManager staffManage, List<String> resultInfo) {
        this.staffManage = staffManage;
        this.resultInfo = resultInfo;
    }
    
    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        super.onException(exception, context);
    }
    
    /**
     * 这个每一条数据解析都会来调用
     *
     * @param data
     *            one row value. Is is same as {@link AnalysisContext#readRowHolder()}
     * @param context
     */
    @Override
    public void invoke(StaffImportDto data, AnalysisContext context) {
        // A row at holder index 4 gets rowIndex 5 and excelRowIndex 4.
        log.info("解析到一条数据:{}", JSON.toJSONString(data));
        //加上数据的序号,渲染Excel的时候根据这个判断是否是导入错误的数据
        data.setRowIndex(context.readRowHolder().getRowIndex()+1);
        //这里设置Excel真实的行号
        data.setExcelRowIndex(context.readRowHolder().getRowIndex());
        cachedDataList.add(data);
        // 达到BATCH_COUNT了，需要去存储一次数据库，防止数据几万条数据在内存，容易OOM
        if (cachedDataList.size() >= BATCH_COUNT) {
            // Replacing the list rather than clearing it leaves the batch just passed to
            // importStaff untouched.
            saveData();
            // 存储完成清理 list
            cachedDataList = new ArrayList<>();
        }
    }
    
    /**
     * 存储缓存的数据，并记录返回的错误信息
     */
    private void saveData() {
        log.info("{}条数据，开始存储数据库！", cachedDataList.size());
        // Also runs from doAfterAllAnalysed with whatever rows remain, so an import of exactly
        // 3000 rows, or of none, ends with a call on an empty list.
        String result = staffManage.importStaff(cachedDataList);
        if(StrUtil.isNotBlank(result)) {
        	resultInfo.add(result);
        }
        log.info("存储数据库成功！");
    }
    
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        log.info("所有数据解析完成！");
    }

}
