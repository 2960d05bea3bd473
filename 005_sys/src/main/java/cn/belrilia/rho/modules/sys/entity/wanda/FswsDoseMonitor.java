/*
 * Holds one personal dose monitoring record as a serializable Lombok data bean. Lombok generates
 * the accessors, except that the organization code and hospital credit code have hand-written
 * getters that return upper-cased values while the stored fields keep the case they were set with.
 */
package cn.belrilia.rho.modules.sys.entity.wanda;

import cn.hutool.core.util.StrUtil;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 个人剂量监测实体对象
 *
 */
@Data
public class FswsDoseMonitor implements Serializable {


  private String uniqueid;

  private String id;

  /** 机构名称 */
  private String orgName;

  /** 机构编码，读取时转为大写 */
  private String orgCode;

  /** 卫生机构ID */
  private String zwyHospitalId;

  /** 平台卫生机构ID */
  private String rhoHospitalId;

  /** 医院名称 */
  private String hospitalName;

  /** 医院信用代码，读取时转为大写 */
  private String hospitalCreditCode;

  /** 医院类型 */
  private String hospitalType;

  /** 报告编号 */
  private String reportNo;

  /** 报告地址 */
  private String reportUrl;

  /** 周期天数 */
  private String cycleDays;

  /** 开始日期 */
  private String beginDate;

  /** 结束日期 */
  private String endDate;

  private String op;

  /** 操作类型 */
  private String optType;

  /** 原数据源ID */
  private String oldSourceId;

  /** 操作原因 */
  private String optReason;

  /** 加载时间 */
  private LocalDateTime loadTime;

  /** 是否最新数据 */
  private Boolean latestFlag;

  /**
   * Upper-cases on read, so "ab12" reads as "AB12". Lombok's generated equals and hashCode go
   * through getters by default, so two records whose codes differ only in case compare equal.
   */
  public String getOrgCode() {
    return StrUtil.toUpperCase(this.orgCode);
  }

  /**
   * Applies the same read-time upper-casing as the organization code, and has the same effect on
   * equality.
   */
  public String getHospitalCreditCode() {
    return StrUtil.toUpperCase(this.hospitalCreditCode);
  }
}
