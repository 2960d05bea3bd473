/*
 * Parameters for generating a change license for a company: the target, sub-type, device ids, an
 * attached file, relation entries and an admin license status, set through chained setters.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BChangeLicenseGenParam implements Serializable {
    private static final long serialVersionUID = -2159774594197248877L;

    private Long id;
    private Long cid;
    /**
     * 子类型(DURATION（时长），CYCLE（按周期），NEVER(一次性)
     */
    private String subType;
    /**
     * 目标id
     */
    private Long targetId;
    /**
     * 添加的设备id
     */
    private List<Long> deviceIdList;
    /**
     * 文件id
     */
    private Long fileId;
    List<ERelationDto> relationDtoList;
    private Integer adminLicenseStatus;
}
