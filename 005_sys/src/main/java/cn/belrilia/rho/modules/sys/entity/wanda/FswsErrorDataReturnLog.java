/*
 * Holds one log entry for erroneous data being returned, as a serializable Lombok data bean. Its
 * unique id is built from other fields each time it is read, and its push flag reads as 0 when
 * unset.
 */
package cn.belrilia.rho.modules.sys.entity.wanda;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import lombok.Data;

/**
 * 错误数据回传日志实体
 *
 */
@Data
public class FswsErrorDataReturnLog implements Serializable {

  /** 主键ID */
  private String id;

  /** 表类型 */
  private String tableType;

  /** 表ID */
  private String tableId;

  /** 业务时间 */
  private LocalDateTime bizTime;

  /** 【可空】回传错误类型 */
  private Integer errType;

  /** 【可空】数据不合格原因 */
  private String reason;

  /** 【可空】加载时间 */
  private LocalDateTime loadTime;

  /** 唯一标识，读取时由推送标志、表类型、表ID和业务时间拼接而成 */
  private String uniqueid;

  /** 【可空】是否需要推送，为空时视为0 */
  private Integer needPush;

  /** 上次推送时间 */
  private LocalDateTime lastPushDate;

  /**
   * Ignores the stored uniqueid field and concatenates the fields on every read. For example,
   * needPush null, tableType "T", tableId "5" and bizTime null give "0:T:5:null".
   */
  public String getUniqueid() {
    return this.getNeedPush() + ":" + this.tableType + ":" + this.tableId + ":" + this.bizTime;
  }

  /**
   * Substitutes 0 for null, so the push flag never reads as null and the unique id prefix is
   * always a number.
   */
  public Integer getNeedPush() {
    return Objects.isNull(this.needPush) ? 0 : this.needPush;
  }
}
