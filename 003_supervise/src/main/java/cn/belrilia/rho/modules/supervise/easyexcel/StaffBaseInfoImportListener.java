/*
 * Reads staff rows from an Excel sheet in batches of BATCH_COUNT, handing each batch to
 * StaffBaseInfoImportManager.importStaff and gathering any non-blank result messages into a list
 * supplied by the caller. invoke stamps row numbers and flushes when the cache reaches 3000;
 * doAfterAllAnalysed flushes whatever remains.
 */
package cn.belrilia.rho.modules.supervise.easyexcel;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.supervise.manage.staff.StaffBaseInfoImportManager;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportAdminDto;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel导入事件监听类
 * 
 */

public class StaffBaseInfoImportListener extends AnalysisEventListener<StaffImportAdminDto> {
	
	private static final Logger log = LoggerFactory.getLogger(StaffBaseInfoImportListener.class);
	
	private static final int BATCH_COUNT = 3000;
	
    /**
     * 存放执行结果提示信息
     */
    private List<String> resultInfo;
    
	/**
	 * 缓存（用于批量导入）
	 */
	private List<StaffImportAdminDto> cachedDataList = new ArrayList<>();

	/**
	 *  数据导入业务类
	 */
	private StaffBaseInfoImportManager staffImportManager;

	/**
	 *  构造
	 *
	 * @param staffImportManager
	 */
	public StaffBaseInfoImportListener(StaffBaseInfoImportManager staffImportManager, List<String> resultInfo) {
		this.staffImportManager = staffImportManager;
		// The caller keeps this reference and reads the collected messages after the read
		// finishes.
		this.resultInfo = resultInfo;
	}

	@Override
	public void onException(Exception e, AnalysisContext context) throws Exception {
		super.onException(e, context);

	}

	/**
	 * 每解析一行会回调invoke()方法。
	 * 
	 * @param context
	 * @param resultInfo 解析数据存储对象
	 */
	@Override
	public void invoke(StaffImportAdminDto resultInfo, AnalysisContext context) {
		// Logs every parsed row in full as JSON.
		log.info("解析到一条数据:{}", JSON.toJSONString(resultInfo));
		// 设置实体类行号和excel行号
		resultInfo.setRowIndex(context.readRowHolder().getRowIndex()+1);
		resultInfo.setExcelRowIndex(context.readRowHolder().getRowIndex());

		cachedDataList.add(resultInfo);

		// Example: 7000 rows are saved as 3000, 3000, then 1000 in doAfterAllAnalysed; with
		// exactly 6000 rows the final save receives an empty list.
		if (cachedDataList.size() >= BATCH_COUNT) {
			saveData();
			// 存储完成清理 list
			cachedDataList = new ArrayList<>();
		}
	}

	
	/**
	 * 存储数据
	 */
	private void saveData() {
		log.info("{}条数据，开始存储数据库！", cachedDataList.size());
		
		String resultValue = staffImportManager.importStaff(cachedDataList);
		
		// Only non-blank results are recorded, so each batch adds at most one message.
		if (StrUtil.isNotBlank(resultValue)) {
			resultInfo.add(resultValue);
		}
		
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
