/*
 * Syncs device check header rows: a paged source query feeds checkData, which assigns ids and
 * checks required fields and date formats; passing rows then go to the mapper's
 * addOrUpdateListData and failing rows become FswsErrorDataReturnLog records. syncDataMain repeats
 * these steps page by page inside one write transaction and mutates the shared WandaSyncParam as
 * it advances. updateLatestFlag and updateAfterSync each wrap a single mapper statement.
 */
package cn.belrilia.rho.modules.third.service.device.impl;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaDataDealTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckVo;
import cn.belrilia.rho.modules.third.dao.device.DDeviceCheckMapper;
import cn.belrilia.rho.modules.third.service.device.IDDeviceCheckService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
@Transactional(readOnly = true)
public class DDeviceCheckServiceImpl extends ServiceImpl<DDeviceCheckMapper, DDeviceCheck> implements IDDeviceCheckService {

  /**
   * Persists the log records built from rows that fail checkData.
   */
  @Autowired
  private IFswsErrorDataReturnLogService errorDataReturnLogService;




  @Override
  @Transactional
  public void updateLatestFlag() {
    // Writable because the method-level annotation overrides the class-level read-only setting.
    baseMapper.updateLatestFlag();
  }

  /**
   * @description 数据最终表更新
   */
  @Transactional
  public void addOrUpdateListData(List<WandaFswsDeviceCheckVo> list) {
    // Returns without starting a batch, which happens on any page where every row failed
    // validation.
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    // Each entity reaches the mapper's addOrUpdateListData through the SqlSession that
    // executeBatch supplies; when called from syncDataMain it runs inside that method's
    // transaction.
    executeBatch(list, (sqlSession, entity) -> sqlSession.getMapper(DDeviceCheckMapper.class).addOrUpdateListData(entity));
  }

  @Override
  @Transactional
  public void updateAfterSync(WandaSyncParam syncParam) {
    // The whole sync param goes to the mapper, so the statement can use any of its fields.
    baseMapper.updateAfterSync(syncParam);
  }

  @Override
  public PageInfo<WandaFswsDeviceCheckVo> getDeviceCheckSyncDataFromWanda(WandaSyncParam para) {
    // PageHelper's thread-local paging applies only to the next mapper query, so this call must
    // stay directly before it; count controls whether a total count query also runs.
    PageHelper.startPage(para.getPage(), para.getLimit(), para.getCount());
    // The raw PageInfo constructor is converted unchecked to the generic return type.
    return new PageInfo(baseMapper.getDeviceCheckSyncDataFromWanda(para));
  }

  /**
   * @description 主数据同步
   */
  @Transactional
  @Override
  public void syncDataMain(WandaSyncParam param){
    // Reused for every page and cleared after it, so at most one page of rows is held.
    List<WandaFswsDeviceCheckVo> finalList = new ArrayList<>();
    List<WandaFswsDeviceCheckVo> syncExceptionList = new ArrayList<>();
    // Zero means the page total is not yet known; it is taken from the first fetch, the only one
    // that can run with count on.
    int pages = 0;
    // 从万达查询数据
    do{
      PageInfo<WandaFswsDeviceCheckVo> page = getDeviceCheckSyncDataFromWanda(param);
      if (pages == 0) {
        pages = page.getPages();
      }
      // An empty page skips processing but still advances the page number.
      if (page.getSize() > 0) {
        checkData(page.getList(), finalList, syncExceptionList);
        addOrUpdateListData(finalList);
        dealExceptionData(syncExceptionList);
        finalList.clear();
        syncExceptionList.clear();
        // Drops the fetched rows before the next query.
        page.getList().clear();
      }
      // Example: starting at page 1, limit 50 and 120 matching rows give pages = 3, so pages 1 to
      // 3 are fetched and the loop stops at page 4; with no rows, pages stays 0 and only one fetch
      // happens.
      param.setPage(param.getPage() + 1);
      // Both changes remain on the caller's param after the method returns.
      param.setCount(false);
    }while (param.getPage() <= pages);
  }

  /**
   * 处理万达同步异常数据
   */
  public void dealExceptionData(List<WandaFswsDeviceCheckVo> syncExceptionList) {
    // Null or empty means every row on the page passed.
    if (CollectionUtils.isEmpty(syncExceptionList)) {
      return;
    }
    // 万达同步异常数据保存至异常表
    List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>();
    // One log record per failed row with a fresh 32-character UUID id, the FSWS_DEVICE_CHECK table
    // type as a string, and the error type and reason that checkData set.
    syncExceptionList.forEach(p -> {
      FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();
      exception.setId(IdWorker.get32UUID());
      exception.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_DEVICE_CHECK.getValue()));
      exception.setErrType(p.getDataErrType());
      exception.setReason(p.getDataErrDesc());
      exceptionList.add(exception);
    });
    // Saved in one batch call per page.
    errorDataReturnLogService.saveBatch(exceptionList);
  }

  /**
   * @param list 待校验数据
   * @param finalList 通过校验数据
   * @description 校验数据是否规范
   * 1、字段是否为空
   * 2、日期格式是否正确
   */
  public void checkData(List<WandaFswsDeviceCheckVo> list, List<WandaFswsDeviceCheckVo> finalList,
                        List<WandaFswsDeviceCheckVo> syncFailData) {
    // Null or empty input leaves both output lists untouched.
    if(CollectionUtils.isEmpty(list)){
      return ;
    }
    list.forEach(p -> {
      // Every row gets a new numeric id before validation, whether it passes or fails, so a row
      // fetched again in a later run gets a different id.
      p.setId(IdWorker.getId());
      // Must run before businessColumns, which wraps the description in a StringBuilder that would
      // throw on null; baseColumnsCheck always sets a non-null string.
      baseColumnsCheck(p);
      businessColumns(p);
      // Any collected message, even one, sends the row to the failure list with ERROR and
      // FORMAT_ERROR codes; an empty description means it passed.
      if (!StringUtils.isBlank(p.getDataErrDesc())) {
        p.setSyncErrType(WandaDataDealTypeEnum.ERROR.getCode());
        p.setDataErrType(FswsErrorDataErrTypeEnum.FORMAT_ERROR.getCode());
          syncFailData.add(p);
          // Leaves the lambda only, so forEach moves on to the next row.
          return;
      }
      finalList.add(p);
    });
  }

  // 检验基础字段是否符合规范
  private void baseColumnsCheck(WandaFswsDeviceCheckVo p) {
    // Messages are appended in field order, each ending with a full-width semicolon, and the
    // result replaces any earlier description on the row.
    StringBuilder dataErrDesc = new StringBuilder();
    //主键
    if (p.getSourceId() == null) {
      dataErrDesc.append("主键[id]不能为空；");
    }
    //检测机构名称
    if (StringUtils.isBlank(p.getOrgName())) {
      dataErrDesc.append("检测机构名称[orgName]不能为空；");
    }
    //检测机构信用代码
    if (StringUtils.isBlank(p.getOrgCode())) {
      dataErrDesc.append("检测机构信用代码[orgCode]不能为空；");
    }
    //放射诊疗机构名称
    if (StringUtils.isBlank(p.getHospitalName())) {
      dataErrDesc.append("放射诊疗机构名称[hospitalName]不能为空；");
    }
    //放射诊疗机构信用代码
    if (StringUtils.isBlank(p.getHospitalCreditCode())) {
      dataErrDesc.append("放射诊疗机构信用代码[hospitalCreditCode]不能为空；");
    }
    //放射诊疗机构ID
    if (p.getZwyHospitalId() == null) {
      dataErrDesc.append("放射诊疗机构id[zwyHospitalId]不能为空；");
    }
    //检测类型
    if (StringUtils.isBlank(p.getCheckType())) {
      dataErrDesc.append("检测类型[checkType]不能为空；");
    }
    //检测时间
    if (StringUtils.isBlank(p.getCheckTime())) {
      dataErrDesc.append("检测时间[checkTime]不能为空；");
    } else {
      // A present checkTime must parse with the pattern yyyy-MM-dd; any exception from parsing is
      // recorded as a format error rather than thrown.
      try {
        DateUtil.parse(p.getCheckTime(), "yyyy-MM-dd");
      } catch (Exception e) {
        dataErrDesc.append("检测时间[checkTime]格式错误；");
      }
    }
    //检测设备数量
    if (StringUtils.isBlank(p.getCheckNum())) {
      // checkNum is checked only for blank and is not parsed as a number.
      dataErrDesc.append("检测设备数量[checkNum]不能为空；");
    }
    //不合格数量
    if (p.getFailNum() == null) {
      dataErrDesc.append("不合格数量[failNum]不能为空；");
    }
    //控评报告出具时间
    if (!StringUtils.isBlank(p.getCvaProjReportTime())) {
      try {
        DateUtil.parse(p.getCvaProjReportTime(), "yyyy-MM-dd");
      } catch (Exception e) {
        dataErrDesc.append("控评报告出具时间[cvaProjReportTime]格式错误；");
      }
    }
    //是否影响报告
    if (StringUtils.isBlank(p.getIsInfulenceReport())) {
      dataErrDesc.append("是否影响报告[isInfulenceReport]不能为空；");
    }
    //处理类型
    if (StringUtils.isNotBlank(p.getIsInfulenceReport()) && p.getIsInfulenceReport().equals("1") && StringUtils.isBlank(p.getDealType())) {
      dataErrDesc.append("处理类型[dealType]不能为空；");
    }
    //操作类型
    if (StringUtils.isBlank(p.getOptType())) {
      dataErrDesc.append("操作类型[optType]不能为空；");
    }
    // An empty string here means every required field was present and every date parsed.
    p.setDataErrDesc(dataErrDesc.toString());
  }

  private void businessColumns(WandaFswsDeviceCheckVo p) {
    StringBuilder dataErrDesc = new StringBuilder(p.getDataErrDesc());
    p.setDataErrDesc(dataErrDesc.toString());
  }

}
