/*
 * Defines periods for occupational hazard rules, each pairing an amount with a ChronoUnit so the
 * period can be applied as that many units.
 */
package cn.belrilia.rho.modules.sys.enums;

import java.time.temporal.ChronoUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 各种与职业病危害相关的周期
 */
@AllArgsConstructor
@Getter
public enum RhoRiskCycleEnum {

    /**
     *  CM_CERT     院区证书周期
     *  HC          体检周期
     *  DOSE        个人剂量周期
     */
    CM_CERT_1(1L, ChronoUnit.YEARS, "院区证书周期1"),
    CM_CERT_3(3L, ChronoUnit.YEARS, "院区证书周期3"),
    HC(2L, ChronoUnit.YEARS, "体检周期"),
    /**
     * DOSE is counted in seconds, not days, because its amount comes from a seconds value in
     * RhoTimeEnum.
     */
    DOSE(RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS, "个人剂量周期"),
    ;

    private Long cycle;
    private ChronoUnit unit;
    private String name;
}
