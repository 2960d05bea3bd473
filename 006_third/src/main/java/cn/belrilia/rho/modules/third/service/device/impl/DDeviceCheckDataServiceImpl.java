/*
 * Pulls device check detail rows from a paged source query, checks each row's required fields,
 * writes passing rows through the mapper's addOrUpdateListData and saves failing rows as
 * FswsErrorDataReturnLog records through IFswsErrorDataReturnLogService. syncDataMain drives this
 * page by page: fetch a page, checkData splits it into two lists, addOrUpdateListData and
 * dealExceptionData consume them, then the page number in WandaSyncParam advances. The param
 * object is shared state that syncDataMain mutates, so the caller sees its page and count flag
 * changed afterwards. updateLatestFlag and updateAfterSync each wrap a single mapper statement.
 */
package cn.belrilia.rho.modules.third.service.device.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaDataDealTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckDataVo;
import cn.belrilia.rho.modules.third.dao.device.DDeviceCheckDataMapper;
import cn.belrilia.rho.modules.third.service.device.IDDeviceCheckDataService;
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

@Service
@Transactional(readOnly = true)
public class DDeviceCheckDataServiceImpl extends ServiceImpl<DDeviceCheckDataMapper, DDeviceCheckData>
    implements IDDeviceCheckDataService {

  /**
   * Persists the log records built from rows that fail checkData.
   */
  @Autowired
  private IFswsErrorDataReturnLogService errorDataReturnLogService;


  @Override
  @Transactional
  public void updateLatestFlag() {
    // Runs writable because the method-level annotation overrides the class-level read-only
    // setting.
    baseMapper.updateLatestFlag();
  }

  /**
   * @description 数据最终表更新
   */
  @Transactional
  public void addOrUpdateListData(List<WandaFswsDeviceCheckDataVo> list) {
    // Returns without starting a batch, which happens on any page where every row failed
    // validation.
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    // Each entity reaches the mapper's addOrUpdateListData through the SqlSession that
    // executeBatch supplies; when called from syncDataMain it runs inside that method's
    // transaction.
    executeBatch(list,
        (sqlSession, entity) -> sqlSession.getMapper(DDeviceCheckDataMapper.class).addOrUpdateListData(entity));
  }

  @Override
  @Transactional
  public void updateAfterSync(WandaSyncParam syncParam) {
    // The whole sync param goes to the mapper, so the statement can use any of its fields.
    baseMapper.updateAfterSync(syncParam);
  }

  @Override
  public PageInfo<WandaFswsDeviceCheckDataVo> getDeviceCheckDataSyncDataFromWanda(WandaSyncParam para) {
    // PageHelper keeps this paging in a thread-local that applies only to the next mapper query,
    // so no other query may run between this line and the next; the count argument decides whether
    // a total count query runs as well.
    PageHelper.startPage(para.getPage(), para.getLimit(), para.getCount());
    // PageInfo wraps the returned rows to expose getPages, getSize and getList; the raw
    // constructor is converted unchecked to the generic return type.
    return new PageInfo(baseMapper.getDeviceCheckDataSyncDataFromWanda(para));
  }

  /**
   * @description 主数据同步
   */
  @Transactional
  @Override
  public void syncDataMain(WandaSyncParam param) {
    // Both lists are reused for every page and cleared after it, so they never hold more than one
    // page of rows.
    List<WandaFswsDeviceCheckDataVo> finalList = new ArrayList<>();
    List<WandaFswsDeviceCheckDataVo> syncExceptionList = new ArrayList<>();
    // Zero means the page total is not yet known.
    int pages = 0;
    // 从万达查询数据
    do {
      PageInfo<WandaFswsDeviceCheckDataVo> page = getDeviceCheckDataSyncDataFromWanda(param);
      // Only the first fetch can carry the count, because count is switched off after the first
      // pass, so the loop bound is taken from that page alone.
      if (pages == 0) {
        pages = page.getPages();
      }
      // An empty page skips the work but still advances the page number.
      if (page.getSize() > 0) {
        checkData(page.getList(), finalList, syncExceptionList);
        addOrUpdateListData(finalList);
        dealExceptionData(syncExceptionList);
        finalList.clear();
        syncExceptionList.clear();
        // Clearing the fetched list drops this page's rows before the next query.
        page.getList().clear();
      }
      // Example: starting at page 1 with limit 100 and 250 matching rows, pages = 3; the loop
      // fetches pages 1, 2 and 3 and stops when the page becomes 4. With no rows, pages stays 0
      // and the loop ends after one fetch.
      param.setPage(param.getPage() + 1);
      // Left set on the caller's param, together with the advanced page, after the method returns.
      param.setCount(false);
    } while (param.getPage() <= pages);
  }

  /**
   * 处理万达同步异常数据
   */
  public void dealExceptionData(List<WandaFswsDeviceCheckDataVo> syncExceptionList) {
    // Null or empty means every row on the page passed.
    if (CollectionUtils.isEmpty(syncExceptionList)) {
      return;
    }
    // 万达同步异常数据保存至异常表
    List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>();
    // One log record per failed row, each with a fresh 32-character UUID id; the table type is the
    // FSWS_DEVICE_CHECK enum value as a string, and the error type and reason are the values
    // checkData set on the row.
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
   * @param list      待校验数据
   * @param finalList 通过校验数据
   * @description 校验数据是否规范
   * 1、字段是否为空
   */
  public void checkData(List<WandaFswsDeviceCheckDataVo> list,
                        List<WandaFswsDeviceCheckDataVo> finalList,
                        List<WandaFswsDeviceCheckDataVo> syncFailData) {
    // Null or empty input leaves both output lists untouched.
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    list.forEach(p -> {
      // Every row gets a new numeric id before validation, whether it passes or fails, so the same
      // source row fetched in a later run gets a different id.
      p.setId(IdWorker.getId());
      // baseColumnsCheck must run first: it always sets a non-null description, and
      // businessColumns passes that description to a StringBuilder constructor that throws on
      // null.
      baseColumnsCheck(p);
      businessColumns(p);
      // One collected message is enough to route the row to the failure list; for example, a blank
      // checkId leaves the message 检测主表id[checkId]不能为空； and the row is marked ERROR and
      // FORMAT_ERROR.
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
  private void baseColumnsCheck(WandaFswsDeviceCheckDataVo p) {
    // Messages are appended in field order, each ending with a full-width semicolon, and the
    // result replaces any description the row already had.
    StringBuilder dataErrDesc = new StringBuilder();
    //主键
    if (p.getSourceId() == null) {
      dataErrDesc.append("主键[id]不能为空；");
    }
    //检测主表ID
    if (StringUtils.isBlank(p.getCheckId())) {
      dataErrDesc.append("检测主表id[checkId]不能为空；");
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
    //设备ID
    if (p.getZwyDeviceId() == null) {
      dataErrDesc.append("设备id[zwyDeviceId]不能为空；");
    }
    //设备型号
    if (StringUtils.isBlank(p.getDeviceModel())) {
      dataErrDesc.append("设备型号[deviceModel]不能为空；");
    }
    //设备出厂编号
    if (StringUtils.isBlank(p.getDeviceNo())) {
      dataErrDesc.append("设备出厂编号[deviceNo]不能为空；");
    }
    //是否含密封源
    if (StringUtils.isBlank(p.getIfSealedSource())) {
      dataErrDesc.append("是否含密封源装置[ifSealedSource]不能为空；");
    } else {
      // sealedSourceId is required only when ifSealedSource is exactly "1"; the else branch
      // ensures the value is non-blank, so equals is never called on null.
      if (p.getIfSealedSource().equals("1") && StringUtils.isBlank(p.getSealedSourceId())) {
        dataErrDesc.append("含密封源装置的装置id[sealedSourceId]不能为空；");
      }
    }
    //是否可移动设备
    if (StringUtils.isBlank(p.getDeviceMoveType())) {
      dataErrDesc.append("是否可移动设备[deviceMoveType]不能为空；");
    }
    //是否床边设备
    if (StringUtils.isBlank(p.getBedsideType())) {
      dataErrDesc.append("是否床边设备[bedsideType]不能为空；");
    }
    //检测结果
    if (StringUtils.isBlank(p.getResult())) {
      dataErrDesc.append("检测结果[result]不能为空；");
    }
    //操作类型
    if (StringUtils.isBlank(p.getOptType())) {
      dataErrDesc.append("操作类型[optType]不能为空；");
    }
    // An empty string here means every checked field was present.
    p.setDataErrDesc(dataErrDesc.toString());
  }

  private void businessColumns(WandaFswsDeviceCheckDataVo p) {
    StringBuilder dataErrDesc = new StringBuilder(p.getDataErrDesc());
    p.setDataErrDesc(dataErrDesc.toString());
  }

}
