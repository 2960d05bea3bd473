/*
 * Holds one certificate record as a MyBatis-Plus entity mapped to table c_cert, with the id field
 * as primary key column "id" and every other field left to the framework's default column mapping.
 * Lombok's @Data generates accessors, equals, hashCode and toString, and @Accessors(chain = true)
 * makes each setter return this, so setters can be chained. The holder's name and ID card number
 * carry the framework's EncryptField annotation with the ACCURATE processing type, and the ID card
 * number is also marked for ID_CARD desensitization. Those annotations only take effect through
 * the framework components that read them.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 证书对象 c_cert
 */
@Data
@Accessors(chain = true)
@TableName("c_cert")
public class CCert extends BaseEntity implements Serializable {

  /**
   * Java serialization compares this value when reading a stored or transmitted CCert, so changing
   * it makes previously serialized instances fail with InvalidClassException, while adding fields
   * alone keeps them readable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 主键ID
   */
  @TableId(value = "id")
  private Long id;

  /**
   * 基础信息ID
   */
  private Long baseId;

  /**
   * 区域ID
   */
  private Long qxAreaId;

  /**
   * 城市简称拼音
   */
  private String cityShortNamePy;

  /**
   * 地区简称拼音
   */
  private String areaShortNamePy;

  /**
   * 流水年份
   */
  private Integer serialYear;

  /**
   * 流水编号
   */
  private Integer serialNo;

  /**
   * 证书编号
   */
  private String raCert;

  /**
   * 证书链接
   */
  private String raCertUrl;

  /**
   * 证书文件ID
   */
  private Long raCertFileId;

  /**
   * 证书类型
   */
  private String raType;

  /**
   * 姓名
   */
  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String name;

  /**
   * 身份证号
   */
  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  @Desensitization(type = DesensitizationType.ID_CARD)
  private String idcard;

  /**
   * 生日
   */
  private LocalDate birthday;

  /**
   * 性别
   */
  private Integer sex;

  /**
   * 头像ID
   */
  private Long headId;

  /**
   * 头像链接
   */
  private String headUrl;

  /**
   * 体检时间
   */
  private LocalDate healthCheckTime;

  /**
   * 剂量检测时间
   */
  private LocalDate doseCheckTime;

  /**
   * 剂量检测开始时间
   */
  private LocalDate doseBeginTime;

  /**
   * 剂量检测结束时间
   */
  private LocalDate doseEndTime;

  /**
   * 培训时间
   */
  private LocalDate trainingTime;

  /**
   * 类别ID
   */
  private Long cid;

  /**
   * 类别名称
   */
  private String cname;

  /**
   * 主类别ID
   */
  private Long mainCid;

  /**
   * 子类别ID
   */
  private Long branchCid;

  /**
   * 主类别名称
   */
  private String mainCname;

  /**
   * 子类别名称
   */
  private String branchCname;

  /**
   * 签发单位ID
   */
  private Long issueUnitId;

  /**
   * 签发单位名称
   */
  private String issueUnitName;

  /**
   * 签发时间
   */
  private LocalDate issueTime;

  /**
   * 修改时间
   */
  private LocalDateTime editTime;

}
