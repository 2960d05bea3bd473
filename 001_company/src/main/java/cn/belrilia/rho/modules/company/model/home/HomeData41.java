/*
 * Carries one license's data for display: its id and name, the validity period as begin and end
 * date-times, and the last and next verification dates. Lombok generates the getters and setters,
 * and the class is serializable.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 许可证信息
 */
@Data
public class HomeData41 implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * 许可证id
     */
    @ApiModelProperty("许可证id")
    private Long id;

    /**
     * 名称
     */
    @ApiModelProperty("名称")
    private String name;

    /**
     * 有效期开始
     */
    @ApiModelProperty("有效期开始")
    private LocalDateTime beginDate;

    /**
     * 有效期结束
     */
    @ApiModelProperty("有效期结束")
    private LocalDateTime endDate;

    /**
     * 上次校验日期
     */
    @ApiModelProperty("上次校验日期")
    private LocalDateTime lastVerificationDate;

    /**
     * 下次校验日期
     */
    @ApiModelProperty("下次校验日期")
    private LocalDateTime nextVerificationDate;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String r;
}
