/*
 * Reads rows chosen from an exported risk list, numbering each from one. After the sheet ends, it
 * passes them with the list's risk type and post type to the risk service for checking. A
 * ServiceException is swallowed when at least one row is flagged with haveError, so every row,
 * errors included, stays available through getList. When no row is flagged, the exception goes to
 * the caller unchanged.
 */
package cn.belrilia.rho.modules.company.easyexcel;

import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseImportDto;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * <p>
 * 风险批量整改选择导入监听器
 * <p>
 * 导入的是风险清单导出表中选出的行。解析完成后交给 IRRiskBasicSourceService.checkRiskBatchChooseImportData 校验，
 * 它为每行补上子风险类型和业务id，有错误的行标记 rowIndex/errorReason/haveError。
 * 不保存任何数据：全部行（含错误行）经 {@link #getList()} 返回给前端选择。
 *
 */
@Slf4j
public class RiskBatchChooseImportListener extends AnalysisEventListener<RiskBatchChooseImportDto> {

    /**
     * 导入的行
     */
    @Getter
    private final List<RiskBatchChooseImportDto> list = new ArrayList<>();

    private final IRRiskBasicSourceService riskBasicSourceService;

    /**
     * 当前风险列表的风险类型
     */
    private final Integer riskType;

    /**
     * 当前体检风险列表的岗位类型（体检风险时）
     */
    private final Integer healthRiskPostType;

    public RiskBatchChooseImportListener(IRRiskBasicSourceService riskBasicSourceService, Integer riskType, Integer healthRiskPostType) {
        this.riskBasicSourceService = riskBasicSourceService;
        this.riskType = riskType;
        this.healthRiskPostType = healthRiskPostType;
    }

    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        // The base listener rethrows, so a cell that cannot be converted ends the read before any
        // checking.
        super.onException(exception, context);
    }

    @Override
    public void invoke(RiskBatchChooseImportDto data, AnalysisContext context) {
        // 行号（从 1 开始）
        data.setRowIndex(context.readRowHolder().getRowIndex() + 1);
        list.add(data);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.info("风险批量整改选择导入：{}条数据，开始校验！", list.size());
        try {
            riskBasicSourceService.checkRiskBatchChooseImportData(list, riskType, healthRiskPostType);
        } catch (ServiceException e) {
            // 行级错误已记在各行上，随列表返回；整批错误（如内容为空、未找到任何风险）照常抛出
            if (list.stream().noneMatch(item -> Boolean.TRUE.equals(item.getHaveError()))) {
                throw e;
            }
            // Reached only when some row has haveError equal to true; a null flag counts as not
            // flagged. The method then returns normally and the caller reads the list.
            log.info("风险批量整改选择导入：存在错误行，{}", e.getMessage());
        }
    }
}
