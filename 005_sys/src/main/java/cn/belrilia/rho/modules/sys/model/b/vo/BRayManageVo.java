/*
 * Serializable record of one managed entry: its owner ids, a staff contact, attached files and
 * linked organisations, each held both as a list and as plain strings. Two fields carry the
 * framework's encryption annotation.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BRayManageVo implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id;

  private Long cid;

  private String name;

  private Long staffId;

  /**
   * The encryption framework acts on this marker, with the ACCURATE processing type, and the same
   * setting is repeated on tel.
   */
  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String staffName;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String tel;


  private String file;

  /**
   * Package-private like orgVos; Lombok still generates accessors for both lists.
   */
  List<SysFileVo> sysFileVos;

  List<BOrgVo> orgVos;

  /**
   * Organisations appear both as the orgVos list and as these strings, and nothing here keeps the
   * two in step.
   */
  private String orgIds;

  private String orgNames;

  private LocalDateTime editTime;

  private Integer ifLeave;
}
