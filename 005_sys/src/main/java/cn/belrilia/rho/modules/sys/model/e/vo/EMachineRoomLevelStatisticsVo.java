/*
 * Holds A, B and C grade counts as primitive ints, so an unset count reads 0 rather than null.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 等级统计
 */
@Data
public class EMachineRoomLevelStatisticsVo implements Serializable {
    private static final long serialVersionUID = 8195400584960196168L;


    /**
     * A等级数量
     */
    private int gradeANum;

    /**
     * B等级数量
     */
    private int gradeBNum;

    /**
     * C等级数量
     */
    private int gradeCNum;



}
