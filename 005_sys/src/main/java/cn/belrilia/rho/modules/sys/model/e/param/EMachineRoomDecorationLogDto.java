/*
 * Input for adding a renovation record to the room given by rid; it has the same fields as
 * EMachineRoomDecorationLogVo except the record id.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 场所装修记录 新增参数
 */
@Data
public class EMachineRoomDecorationLogDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 场所id
     */
    private Long rid;

    /**
     * 操作人
     */
    private String operator;

    /**
     * 装修日期
     */
    private Date decorationDate;

    /**
     * 装修内容
     */
    private String content;
}
