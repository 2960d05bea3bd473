/*
 * Pulls place check-data rows from the Wanda source page by page, validates each row, upserts the
 * valid ones and logs the invalid ones as error returns. syncDataMain drives the loop. For each
 * page, checkData splits the rows into a valid list and a failed list. addOrUpdateListData then
 * writes the valid rows in one batch, and dealExceptionData saves one log entry per failed row.
 * Validation relies on baseColumnsCheck always setting a non-null error description, which
 * businessColumns builds on and checkData tests for blankness.
 */
package cn.belrilia.rho.modules.third.service.room.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaDataDealTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaoptTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsPlaceCheckDataVo;
import cn.belrilia.rho.modules.third.dao.room.DLocationCheckDataMapper;
import cn.belrilia.rho.modules.third.service.room.IDLocationCheckDataService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 场所检测数据 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class DLocationCheckDataServiceImpl extends ServiceImpl<DLocationCheckDataMapper, DLocationCheckData> implements IDLocationCheckDataService {

    @Autowired
    private IFswsErrorDataReturnLogService errorDataReturnLogService;

    @Override
    @Transactional
    public void updateLatestFlag() {
        baseMapper.updateLatestFlag();
    }

    @Transactional
    public void addOrUpdateListData(List<WandaFswsPlaceCheckDataVo> list){
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Runs the mapper's addOrUpdateListData once per row through a batch session instead of
        // separate calls. A null or empty list returns before any batch is started.
        this.executeBatch(list, (sqlSession, entity) -> sqlSession.getMapper(DLocationCheckDataMapper.class).addOrUpdateListData(entity));
    }

    @Override
    @Transactional
    public void updateAfterSync(WandaSyncParam syncParam) {
        baseMapper.updateAfterSync(syncParam);
    }

    @Override
    public PageInfo<WandaFswsPlaceCheckDataVo> getPlaceCheckDataSyncDataFromWanda(WandaSyncParam param) {
        // PageHelper pages only the next query issued on this thread, so startPage must stay
        // directly before the mapper call. The third argument decides whether a total-count query
        // runs.
        PageHelper.startPage(param.getPage(), param.getLimit(), param.getCount());
        return new PageInfo(baseMapper.getPlaceCheckDataSyncDataFromWanda(param));
    }

    @Override
    @Transactional
    public void syncDataMain(WandaSyncParam param) {
        List<WandaFswsPlaceCheckDataVo> finalList = new ArrayList<>();
        List<WandaFswsPlaceCheckDataVo> syncExceptionList = new ArrayList<>();
        // Holds the total page count from the first read. Later reads skip counting, so this value
        // alone bounds the loop.
        int pages = 0;
        do{
            //循环分页读取万达方场所检测数据
            PageInfo<WandaFswsPlaceCheckDataVo> page = this.getPlaceCheckDataSyncDataFromWanda(param);
            if(pages == 0){
                pages = page.getPages();
            }

            // Each page is validated, stored and logged before the buffers are cleared, so rows
            // from one page are never written again with the next page. Clearing the page list
            // also releases its rows once they are handled.
            if(page.getSize() > 0){
                this.checkData(page.getList(), finalList, syncExceptionList);
                this.addOrUpdateListData(finalList);
                this.dealExceptionData(syncExceptionList);
                finalList.clear();
                syncExceptionList.clear();
                page.getList().clear();
            }
            // Example: starting at page 1 with 3 pages, pages 1, 2 and 3 are read, and the loop
            // stops when the page reaches 4. If the first read reports 0 pages, the loop ends
            // after that single read.
            param.setPage(param.getPage() + 1);
            // Only the first read needs the total, so later reads turn counting off.
            param.setCount(false);
        }while (param.getPage() <= pages);
    }

    /**
     * 处理异常数据
     * @param syncExceptionList
     */
    public void dealExceptionData(List<WandaFswsPlaceCheckDataVo> syncExceptionList){
        // Builds one error-return log per failed row and saves them all in one batch. An empty or
        // null list does nothing.
        if(CollectionUtils.isEmpty(syncExceptionList)){
            return;
        }
        List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>();
        syncExceptionList.forEach(item -> {
            FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();
            // Each log gets a fresh 32-character UUID. Its error type and reason come from the
            // values checkData and baseColumnsCheck set on the row.
            exception.setId(IdWorker.get32UUID());
            exception.setTableType(FswsErrorDataTableTypeEnum.FSWS_DEVICE_CHECK.getName());
            exception.setErrType(item.getDataErrType());
            exception.setReason(item.getDataErrDesc());
            exceptionList.add(exception);
        });
        errorDataReturnLogService.saveBatch(exceptionList);
    }

    /**
     * 检测数据完整性和数据校验
     * @param list
     */
    public void checkData(List<WandaFswsPlaceCheckDataVo> list, List<WandaFswsPlaceCheckDataVo> finalList, List<WandaFswsPlaceCheckDataVo> syncFailData){
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.forEach(item -> {
            // Every row, valid or not, first gets a newly generated numeric id and is then
            // checked.
            item.setId(IdWorker.getId());
            //基本信息校验
            this.baseColumnsCheck(item);

            //业务字段完整性校验
            this.businessColumns(item);

            // A blank description means every check passed. Otherwise the row is marked as an
            // error with a format-error type and goes only to the failure list, and return moves
            // on to the next row.
            if (!StringUtils.isBlank(item.getDataErrDesc())) {
                //数据处理状态设为错误
                item.setSyncErrType(WandaDataDealTypeEnum.ERROR.getCode());
                //设置错误类型为格式错误
                item.setDataErrType(FswsErrorDataErrTypeEnum.FORMAT_ERROR.getCode());
                syncFailData.add(item);
                return;
            }
            finalList.add(item);
        });
    }

    /**
     * 基本信息校验
     * @param item
     */
    private void baseColumnsCheck(WandaFswsPlaceCheckDataVo item){
        // Each failed rule appends its own message, so one row can carry several reasons. The
        // result is always a non-null string, which is empty when all rules pass.
        StringBuilder dataErrDesc = new StringBuilder();
        if(item.getSourceId() == null){
            dataErrDesc.append("主键[id]不能为空；");
        }
        if(StringUtils.isBlank(item.getCheckId())){
            dataErrDesc.append("检测主表id[checkId]不能为空；");
        }
        if(StringUtils.isBlank(item.getHospitalName())){
            dataErrDesc.append("放射诊疗机构名称[hospitalName]不能为空；");
        }
        if(StringUtils.isBlank(item.getHospitalCreditCode())){
            dataErrDesc.append("放射诊疗机构信用代码[hospitalCreditCode]不能为空；");
        }
        if(StringUtils.isBlank(item.getZwyHospitalId())){
            dataErrDesc.append("放射诊疗机构id[zwyHospitalId]不能为空；");
        }
        if(StringUtils.isBlank(item.getZwyEngineRoomId())){
            dataErrDesc.append("场所id[zwyEngineRoomId]不能为空；");
        }
        if(StringUtils.isBlank(item.getEngineRoom())){
            dataErrDesc.append("场所名称[engineRoom]不能为空；");
        }
        if(StringUtils.isBlank(item.getEngineRoomCode())){
            dataErrDesc.append("场所编号[engineRoomCode]不能为空；");
        }
        // The non-sealed source id is required only when ifNoSealedSource equals "1". A blank flag
        // is reported on its own and skips this second check.
        if(StringUtils.isBlank(item.getIfNoSealedSource())){
            dataErrDesc.append("是否使用非密封型放射性同位素[ifNoSealedSource]不能为空；");
        }else if(item.getIfNoSealedSource().equals("1") && StringUtils.isBlank(item.getNoSealedSourceId())){
            dataErrDesc.append("非密封型放射性同位素id[sealedSourceId]不能为空；");
        }
        if(StringUtils.isBlank(item.getResult())){
            dataErrDesc.append("检测结果[result]不能为空；");
        }
        if(StringUtils.isBlank(item.getCheckReportName())){
            dataErrDesc.append("检测报告名称[checkReportName]不能为空；");
        }
        if(StringUtils.isBlank(item.getCheckReportNo())){
            dataErrDesc.append("检测报告编号[checkReportNo]不能为空；");
        }
        if(StringUtils.isBlank(item.getIsInfulenceReport())){
            dataErrDesc.append("是否影响报告[isInfulenceReport]不能为空；");
        }
        // dealType is required only when isInfulenceReport equals "1".
        if(StringUtils.isNotBlank(item.getIsInfulenceReport()) && item.getIsInfulenceReport().equals("1") && StringUtils.isBlank(item.getDealType())){
            dataErrDesc.append("处理类型[dealType]不能为空；");
        }
        if(StringUtils.isBlank(item.getOptType())){
            dataErrDesc.append("操作类型[optType]不能为空；");
        }
        // For any operation type other than ADD, both oldSourceId and optReason are required. A
        // non-ADD row missing both therefore gets two messages.
        if(StringUtils.isNotBlank(item.getOptType()) && !item.getOptType().equals(WandaoptTypeEnum.ADD.getValue()) && item.getOldSourceId() == null){
            dataErrDesc.append("旧源ID[oldSourceId]不能为空；");
        }
        if(StringUtils.isNotBlank(item.getOptType()) && !item.getOptType().equals(WandaoptTypeEnum.ADD.getValue()) && StringUtils.isBlank(item.getOptReason())){
            dataErrDesc.append("操作原因[optReason]不能为空；");
        }

        item.setDataErrDesc(dataErrDesc.toString());
    }

    /**
     * 业务字段完整性校验
     * @param item
     */
    private void businessColumns(WandaFswsPlaceCheckDataVo item){
        // Starts from the description baseColumnsCheck left, which is never null, so this must run
        // after it.
        StringBuilder dataErrDesc = new StringBuilder(item.getDataErrDesc());


        item.setDataErrDesc(dataErrDesc.toString());
    }
}
