/*
 * One input type for creating and editing a protective equipment self-check, with files passed as
 * ids; checkTime is the only NotNull field, so bean validation rejects a request without it while
 * id, files and contact fields may be absent. Fields match GSafetyDeviceSelfCheckEditParam
 * exactly.
 */
package cn.belrilia.rho.modules.sys.model.g.param;

import java.io.Serializable;
import java.time.LocalDateTime;

import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 个人防护用品自检 新增/编辑参数
 */
@Data
public class GEquipmentSelfCheckEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 自检id（新增时为空）
     */
    private Long id;

    /**
     * 企业id（取登录用户）
     */
    private Long cid;

    /**
     * 自检时间
     */
    @NotNull(message = "自检时间不能为空")
    private LocalDateTime checkTime;

    /**
     * 佐证材料文件id
     */
    private Long certificateFile;

    /**
     * 联系人姓名
     */
    private String name;

    /**
     * 联系人电话
     */
    private String phone;

    /**
     * 承诺书文件id
     */
    private Long commitmentFile;
}
