/*
 * Serializable holder that gathers the detail view of one device: its base, ray and source views,
 * its sealed and non-sealed source views, its relations, its bound source history and its latest
 * check date and result.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class EDeviceListDetailVo implements Serializable {
    private static final long serialVersionUID = -4927611491232924370L;

    private EDeviceBaseVo deviceBaseVo;
    private EDeviceRayVo deviceRayVo;
    private EDeviceSourceVo deviceSourceVo;
    /**
     * Non-sealed and sealed source views are kept in separate fields.
     */
    private ESourceNonSealedVo sourceNonSealedVo;
    private ESourceSealedVo sourceSealedVo;
    private List<ERelationDto> relationDtoList;
    /**
     * 设备绑定的放射源历史数据
     */
    private List<EDeviceHistorySourceVo> deviceBindSourceList;
    /**
     * 最新检测时间
     */
    private Date lastCheckDate;
    /**
     * 最新检测结果
     */
    private Integer lastCheckResult;
}
