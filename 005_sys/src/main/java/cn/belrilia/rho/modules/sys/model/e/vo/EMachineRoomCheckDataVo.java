/*
 * Room inspection result and time, tied to an inspection record through checkId; checkTime is a
 * java.util.Date, not a java.time type.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 场所检测数据
 */
@Data
public class EMachineRoomCheckDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 检测记录id
     */
    private Long checkId;

    /**
     * 检测结果
     */
    private Integer checkResult;

    private Date checkTime;
}
