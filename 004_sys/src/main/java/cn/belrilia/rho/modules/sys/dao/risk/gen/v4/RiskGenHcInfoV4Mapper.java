package cn.belrilia.rho.modules.sys.dao.risk.gen.v4;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.ibatis.annotations.Param;

/**
 * 体检风险V4 - 体检数据查询
 */
public interface RiskGenHcInfoV4Mapper extends BaseMapper<CHealthCheckData> {

    /**
     * 岗前：startTime之后最近一次体检数据，无则返回null
     */
    CHealthCheckData getLastHealthCheckDataForGenRiskPreJobV4(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                              @Param("startTime") LocalDateTime startTime);

    /**
     * 在岗：最近一次体检数据，无则返回null
     */
    CHealthCheckData getLastHealthCheckDataForGenRiskOnJobV4(@Param("staffBaseInfoId") Long staffBaseInfoId);

    /**
     * 异常（复查、职业禁忌症）：startTime之后最近一次体检数据，无则返回null
     */
    CHealthCheckData getLastHealthCheckDataForGenRiskExceptionV4(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                                 @Param("startTime") LocalDateTime startTime);

    /**
     * 离岗：startTime至endTime之间最近一次体检数据，无则返回null
     */
    CHealthCheckData getLastDtHealthCheckDataForRiskDtJobV4(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                            @Param("startTime") LocalDateTime startTime,
                                                            @Param("endTime") LocalDateTime endTime);

    /**
     * 获取可做风险评估的体检数据（加密字段不解密）
     */
    CHealthCheckData getInfoExEnForRisk(Long id);

    /**
     * 复查风险化解：startTime至endTime之间最近一次体检数据，无则返回null
     */
    CHealthCheckData getValidForDefusingFcRisk(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                               @Param("startTime") LocalDate startTime,
                                               @Param("endTime") LocalDate endTime);
}
