/*
 * Maps b_company_error_device, where each row records one error code against a company and a
 * device.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 单位设备错误信息
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@TableName("b_company_error_device")
public class BCompanyErrorDevice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 设备id
     */
    private Long did;

    /**
     * 错误码
     */
    private Integer errCode;

    public BCompanyErrorDevice(Long cid, Long did, Integer errCode) {
        this.cid = cid;
        this.did = did;
        this.errCode = errCode;
    }
}
